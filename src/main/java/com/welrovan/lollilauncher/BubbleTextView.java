/*
 * Shows an item as an icon above a single-line label and tags the view with that item.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An item's icon with its label below, tagged with the item it shows.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centres icon and label across the width, aligned to the top, with the label held to one
        // line.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
    }

    public void applyFromShortcutInfo(ItemInfo info, IconCache iconCache) {
        // The icon goes in the top compound slot at its intrinsic size, so it sits above the text.
        setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(getResources(), info.getIcon(iconCache)), null, null);
        setText(info.title);
        // The tag lets a click handler get the item back from the view.
        setTag(info);
    }
}
