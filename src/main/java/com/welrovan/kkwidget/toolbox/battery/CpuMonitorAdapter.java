/*
 * Binds the activity's list of per-process CPU items to list rows. Count and items are read
 * straight from the activity's items list, so that list's current order is the display order. Each
 * row shows a label, icon, process name and rate text, and is tinted by rate. Its stop control
 * opens that app's system details screen.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

final class CpuMonitorAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    final CPUMonitorActivity activity;
    
    /**
     * 渲染每项中的数据到view中
     * @param activity
     * @param context
     */
    public CpuMonitorAdapter(final CPUMonitorActivity activity,final Context context){
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return activity.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
	public final View getView(final int position,View convertView, final ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new one only when convertView is
        // null, so every field below must be set on each call.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.cpu_monitor_list_item,null);
        }
        final CpuMonitorItem item = activity.items.get(position);
        
        final TextView labelView = (TextView)convertView.findViewById(R.id.app_name);
        final TextView pkgNameView = (TextView)convertView.findViewById(R.id.app_process_name);
        final ImageView iconView = (ImageView)convertView.findViewById(R.id.app_icon);
        final TextView rateView = (TextView)convertView.findViewById(R.id.app_rate);
        
        // Falls back to the process name when no app label was found.
        labelView.setText(item.label!=null ? item.label : item.processName);
        iconView.setImageDrawable(item.icon);
        pkgNameView.setText(item.processName);
        rateView.setText(item.rateText);

        final TextView appStopView = (TextView)convertView.findViewById(R.id.app_stop);
        
        //CPU使用单项占用达到2%后背景标红
        if(item.rate >= 2){
            convertView.setBackgroundColor(activity.getResources().getColor(android.R.color.holo_red_light));
        }else{
            convertView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        }

        // A new listener is attached on every bind, so a recycled row always opens the item it
        // currently shows.
        appStopView.setOnClickListener(new AppDetailsClickListener(this,item));
        return convertView;
    }

}
