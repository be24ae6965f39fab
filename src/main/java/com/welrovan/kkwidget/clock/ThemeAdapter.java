/*
 * Shows each ClockThemeItem in a grid cell made from kk_clock_theme_list_item. The theme preview
 * goes into the kk_clock_info frame, the more entry gets a selector background, and the selected
 * entry shows the apply icon. The items list is shared with the caller; release empties it and the
 * items it held, after which getCount reports 0.
 */
package com.welrovan.kkwidget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.lollilauncher.R;

import java.util.List;

public final class ThemeAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private LayoutInflater themeInflater;

    public ThemeAdapter(LayoutInflater inflater, List items, LayoutInflater themeInfLayoutInflaterflater) {
        this.items = items;
        this.inflater = inflater;
        this.themeInflater = themeInfLayoutInflaterflater;
    }

    /**
     * Clears every item's fields and then the list itself; because the list belongs to the caller,
     * the caller sees it emptied too.
     */
    public final void release() {
        inflater = null;
        themeInflater = null;
        if (items != null) {
            for (Object obj : items) {
                ClockThemeItem item = (ClockThemeItem) obj;
                item.key = null;
                item.layoutId = 0;
                item.selected = false;
                item.view = null;
                item.fromThemePackage = false;
            }
            items.clear();
            items = null;
        }
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return (ClockThemeItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Cells are recycled, so the frame is emptied below and a reused cell keeps no earlier
        // preview.
        if (convertView == null) {
            v = inflater.inflate(R.layout.kk_clock_theme_list_item, parent, false);
        } else {
            v = convertView;
        }
        FrameLayout infoLayout = (FrameLayout) v.findViewById(R.id.kk_clock_info);
        infoLayout.removeAllViews();
        ClockThemeItem item = (ClockThemeItem) items.get(position);
        // A view can have only one parent, so a prepared preview is detached from its old cell
        // before it is added; e.g. when item 3 scrolls into a new cell, its view moves there.
        if (item.view != null) {
            ViewGroup parentView = (ViewGroup) item.view.getParent();
            if (parentView != null) {
                parentView.removeView(item.view);
            }
            infoLayout.addView(item.view);
        } else {
            // Without a prepared view, the preview is inflated fresh, from the theme package for
            // package themes.
            if (item.fromThemePackage) {
                infoLayout.addView(themeInflater.inflate(item.layoutId, null));
            } else {
                infoLayout.addView(inflater.inflate(item.layoutId, null));
            }
        }
        View infoView = v.findViewById(R.id.kk_clock_info_view);
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            infoView.setBackgroundResource(R.drawable.switcher_kk_clock_more_selector);
        } else {
            // Other entries clear the background, so a recycled more cell does not keep the
            // selector.
            infoView.setBackgroundDrawable(null);
        }
        // The cell's tag is the theme key.
        v.setTag(item.key);
        ImageView ivApplyIcon = (ImageView) v.findViewById(R.id.kk_clock_apply_icon);
        if (item.selected) {
            ivApplyIcon.setVisibility(View.VISIBLE);
            ivApplyIcon.setImageResource(R.drawable.theme_apply_icon);
        } else {
            ivApplyIcon.setVisibility(View.GONE);
        }
        return v;
    }
}
