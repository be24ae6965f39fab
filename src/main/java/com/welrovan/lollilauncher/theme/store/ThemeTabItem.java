/*
 * Builds one theme-store tab label: a view inflated from theme_tab_item that holds a text label
 * and an image strip. Only the constructor taking an id and a title fills both fields. initView
 * then shows the title. setSelected later recolors the text and tints the strip's background.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

public class ThemeTabItem extends FrameLayout {
    private Context context;

    private TextView textView;

    private ImageView imageView;

    private String title;
    
    private int tabId;

    /**
     * Clears the earlier filter first, so only the latest color applies. MULTIPLY scales the
     * drawable's own colors by the given color.
     */
    private static void applyTint(ImageView imageView, int color){
        Drawable d = imageView.getBackground();
        d.clearColorFilter();
        d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

    }

    public ThemeTabItem(Context context, int tabId, String title) {
        super(context);
        this.context = context;
        this.tabId = tabId;
        this.title = title;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.theme_tab_item, this, true);
        textView = (TextView) findViewById(R.id.textview);
        textView.setText(title);
        imageView = (ImageView) findViewById(R.id.imageview);
    }

    /**
     * Returns the tabId given to the three-argument constructor, not the view id. The
     * attribute-set constructors never set tabId, so they report 0.
     */
    @Override
    public int getId() {
        return tabId;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            textView.setTextColor(0xff88b500);
            imageView.setBackgroundResource(R.drawable.tab_item_line);
            applyTint(imageView, 0xff8dbc00);
        } else {
            textView.setTextColor(0xff9a9a9a);
            imageView.setBackgroundResource(R.drawable.tab_item_line);
            applyTint(imageView, 0xffd7d7d7);
        }
    }
}
