/*
 * Supplies hibernate list rows from the activity's displayItems, which mixes app rows (type 0) and
 * notice rows (type 1) sharing one layout. A tap on a notice row opens an explanatory dialog. App
 * rows show an icon and a checkbox whose state the click listeners write back to the item. The
 * pinned-section list treats type 1 as the pinned type.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

final class HibernateAdapter extends BaseAdapter implements PinnedSectionListAdapter
{
    /**
     * Indexed by runningState modulo the array length. A state of 1 picks green_light, and a state
     * of 5 wraps to green_light as well.
     */
    public final int colors[] = {
            R.color.orange_light,
            R.color.green_light,
            R.color.blue_light,
            R.color.red_light
    };
    final HibernateActivity activity;
    private LayoutInflater inflater;

    public HibernateAdapter(HibernateActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean isItemViewTypePinned(int position)
    {
        // Returns true only when the argument equals 1, the same value getItemViewType reports for
        // notice rows.
        return position == 1;
    }

    @Override
    public final int getCount() {
        return activity.displayItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
	public final int getItemViewType(int position)
    {
        // Returns the item's type, 0 or 1. Each value must stay below getViewTypeCount, which is
        // 2, or the list cannot recycle views by type.
        return activity.displayItems.get(position).type;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        // Both row types use one layout, so each branch must set the visibility of every view it
        // relies on, because a recycled view may come from the other type.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.hibernate_list_item, null);
        HibernateItem item;
        item = activity.displayItems.get(position);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.app_icon);
        TextView labelView = (TextView)convertView.findViewById(R.id.app_name);
        final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.item_check);
        RelativeLayout checkLayout = (RelativeLayout)convertView.findViewById(R.id.item_check_layout);
        final ImageView noticeView = (ImageView)convertView.findViewById(R.id.hibernate_notice);
        labelView.setText(item.label);
        // A notice row hides its icon and checkbox and builds a dialog whose message depends on
        // runningState. A state of 0 gets the running text, a state of 1 gets the not-running
        // text, and any other state gets only a title and button.
        if (item.type == 1)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            iconView.setVisibility(View.INVISIBLE);
            noticeView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            builder.setTitle(activity.getString(R.string.hibernate_notice));
            builder.setPositiveButton(activity.getString(R.string.hibernate_notice_get), null);
            if (item.runningState == 0)
                builder.setMessage(activity.getString(R.string.hibernate_running_notice));
            else if (item.runningState == 1)
                builder.setMessage(activity.getString(R.string.hibernate_no_running_notice));
            checkLayout.setOnClickListener(new NoticeClickListener(this,builder));
            convertView.setBackgroundColor(activity.getResources().getColor(colors[item.runningState % colors.length]));
        }
        else
        {
            iconView.setImageDrawable(item.icon);
            noticeView.setVisibility(View.INVISIBLE);
            // Apps with runningState 1 get no checkbox. The row listener is still attached, but it
            // ignores taps while the checkbox is hidden.
            if (item.runningState == 1)
            {
                checkBox.setVisibility(View.INVISIBLE);
            } else
            {
                checkBox.setVisibility(View.VISIBLE);
                // Restores the item's saved selection onto a possibly recycled checkbox before its
                // listener is attached.
                checkBox.setChecked(item.selected);
                checkBox.setOnClickListener(new CheckBoxClickListener(this,item));
            }
            checkLayout.setOnClickListener(new RowClickListener(this,checkBox,item));
        }
    return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
