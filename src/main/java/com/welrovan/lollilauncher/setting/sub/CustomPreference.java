/*
 * A Preference that can place a caller-supplied preview view inside its bound row and that
 * notifies a PreviewCallback every time its row view is produced. onBindView records the bound
 * row. setPreviewView then finds a container in that row, sizes the preview as a square from a
 * dimension resource and makes it the container's only child. As a result, setPreviewView has an
 * effect only after the row has been bound at least once.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.lollilauncher.R;

public class CustomPreference extends Preference {
    private PreviewCallback previewCallback;
    private View previewView;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until onBindView has stored a row, or when the row lacks a container with that
     * id; otherwise any earlier preview is removed so the container holds only this view.
     */
    public final void setPreviewView(View view) {
        if (previewView != null) {
            ViewGroup widget = (ViewGroup) previewView.findViewById(16908312);
            if (widget != null) {
                widget.setVisibility(View.VISIBLE);
                // Width and height both come from the same dimension, so the preview slot is
                // square.
                int size = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
                int childCount = widget.getChildCount();
                if (childCount > 0) {
                    widget.removeViews(0, childCount);
                }
                widget.addView(view, params);
            }
        }
    }

    public final void setPreviewCallback(PreviewCallback availabilityCallback) {
        previewCallback = availabilityCallback;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        if (previewCallback != null) {
            // This runs after super.getView, which binds the row through onBindView, so a callback
            // that calls setPreviewView finds previewView already set.
            previewCallback.onPreviewRequested();
        }
        return view;
    }

    @Override
    protected void onBindView(View view) {
        previewView = view;
        super.onBindView(view);
    }
}
