/*
 * Shows the options of a VoteActivity vote as radio-button rows and keeps at most one of them
 * chosen. Clicks on a row's radio button or on its text both go through selectSingle, which writes
 * the chosen index into the activity's tempItems list, later read by SubmitClickListener, and
 * updates each item's selected flag.
 */
package com.welrovan.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

public final class SingleChoiceAdapter extends BaseAdapter {
    final VoteActivity activity;

    public SingleChoiceAdapter(VoteActivity voteActivity) {
        this.activity = voteActivity;
    }

    public final int getCount() {
        return this.activity.items.size();
    }

    public final Object getItem(int i) {
        return this.activity.items.get(i);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * tempItems ends up holding only this position, e.g. [3], and the loop sets only item 3's flag
     * true.
     */
    protected final void selectSingle(int position) {
        activity.tempItems.clear();
        activity.tempItems.add(Integer.valueOf(position));
        for (int i = 0; i < activity.items.size(); i++) {
            activity.items.get(i).selected = (position == i);
        }

        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.vote_list_item, null, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(activity.items.get(position).text);

        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.check);
        radioButton.setChecked(activity.items.get(position).selected);
        // New listeners are attached on every call so that a recycled row reports its current
        // position, not the one it was first built for.
        radioButton.setOnClickListener(new RadioClickListener(this,
                radioButton, position));

        textView.setOnClickListener(new LabelClickListener(this,
                radioButton, position));

        radioButton.setTag(position);
        return convertView;
    }
}
