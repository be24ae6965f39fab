/*
 * Makes an image button that opens a ListPopupWindow of MenuAdapter rows when it is tapped. A tap
 * calls showPopup, which builds a fresh popup anchored on the view. Picking a row closes the popup
 * and passes that row's MenuItem to the MenuItemListener. The adapter must be set before the first
 * tap, while the listener may stay unset.
 */
package com.welrovan.lollilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

/**
 * A menu button: a tap drops down its menu, and a tapped entry goes to the listener.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MenuAdapter adapter;
    private MenuItemListener listener;
    private ListPopupWindow popup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own clicks, so every tap goes through onClick to showPopup.
        setOnClickListener(this);
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    public void setMenuItemListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        showPopup(this);
    }

    public void showPopup(View anchor) {
        // Any open popup is closed first, so repeated calls never leave two menus on screen.
        dismissPopup();
        popup = new ListPopupWindow(getContext());
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        // A modal popup takes touches outside it, which dismisses it rather than passing them to
        // the views below.
        popup.setModal(true);
        popup.setOnItemClickListener(this);
        popup.show();
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before the listener runs, so the listener may open another popup at
        // once.
        dismissPopup();
        if (listener != null) {
            // The item is read from the adapter by the clicked position.
            listener.onMenuItemClick(adapter.getItem(position));
        }
    }
}
