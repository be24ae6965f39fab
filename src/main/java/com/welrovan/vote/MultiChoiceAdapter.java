/*
 * Feeds a VoteTab's options to a list, drawing each as a radio-button row when the vote is
 * single-choice or a check-box row otherwise. The rows read and write state owned by the VoteTab:
 * each option's selected flag and the list of chosen positions. Clicks go to ItemClickListener,
 * which calls selectSingle, or to CheckBoxClickListener, which toggles one option within the
 * vote's limit; when the vote is not enabled no click listener is attached and the row is drawn
 * disabled and greyed.
 */
package com.welrovan.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

public final class MultiChoiceAdapter extends BaseAdapter {
    final VoteTab activity;

    public MultiChoiceAdapter(VoteTab voteTab) {
        this.activity = voteTab;
    }

    public final int getCount() {
        return activity.options.size();
    }

    public final Object getItem(int i) {
        return this.activity.options.get(i);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the chosen list with this one position and sets each option's flag to match; e.g.
     * position 2 of four options gives list [2] and flags false, false, true, false. The
     * activity's adapter is then told to redraw so the radio buttons follow the flags.
     */
    protected final void selectSingle(int position) {
        activity.selected.clear();
        activity.selected.add(Integer.valueOf(position));
        for (int i = 0; i < activity.options.size(); i++) {
            activity.options.get(i).selected = (position == i);
        }

        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (activity.singleChoice) {
            // A recycled row is reused as is; its text and check state are set again below for the
            // new position.
            if (convertView == null) {
                convertView = activity.inflater.inflate(R.layout.vote_list_item, null, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(activity.options.get(position).text);
            ((RadioButton) convertView.findViewById(R.id.check)).setChecked(activity.options.get(position).selected);
            if (activity.enabled) {
                convertView.setOnClickListener(new ItemClickListener(this, position));
            } else {
                convertView.setEnabled(false);
                textView.setTextColor(activity.context.getResources().getColor(R.color.vote_disenable_color));
            }
        } else {
            if (convertView == null) {
                convertView = activity.inflater.inflate(
                        R.layout.vote_checkbox_list_item, null, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(activity.options.get(position).text);

            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check);
            checkBox.setChecked(activity.options.get(position).selected);
            if (activity.enabled) {
                convertView.setOnClickListener(new CheckBoxClickListener(this, checkBox, position));
            } else {
                convertView.setEnabled(false);
                textView.setTextColor(activity.context.getResources().getColor(R.color.vote_disenable_color));
            }
        }

        return convertView;
    }
}
