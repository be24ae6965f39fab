/*
 * Sidebar page with settings and theme buttons. setupView inflates the layout, adds the
 * not-full-screen left padding to the body when needed and attaches the two click listeners, the
 * settings one also receiving the context. closeMenu posts message 4097 to the stored handler and
 * does nothing when that handler is null, as it is with the attribute-set constructor.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.lollilauncher.R;

public class SidebarSettingsContainerView extends BaseContainer
{
    Context context;
    Handler handler;
    
    public SidebarSettingsContainerView(Context context, Handler handler, boolean fullScreen)
    {
        super(context);
        this.handler = handler;
        this.fullScreen = fullScreen;
        setupView(context);
    }

    public SidebarSettingsContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupView(context);
    }
    
    /**
     * Declared after the constructors but still false by default until the three-argument
     * constructor sets it, which happens before setupView reads it.
     */
    private boolean fullScreen;
    
    private void setupView(Context context)
    {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a root returns that root, this view, so lookups on rootView search the
        // newly inflated children.
        View rootView = inflater.inflate(R.layout.sidebar_settings_viewpager,
                this); // addView

        if (!fullScreen && rootView != null) {
            View body = rootView.findViewById(R.id.sidebar_setting_layout);

            // A missing body view just means the padding is skipped.
            if (body != null) {
                body.setPadding(
                        (int) context
                                .getResources()
                                .getDimension(
                                        R.dimen.sidebar_menu_margin_not_full_screen),
                        body.getPaddingTop(), body.getPaddingRight(),
                        body.getPaddingBottom());
            }
        }

        ImageView settingImg = (ImageView) findViewById(R.id.sidebar_setting_img);
        settingImg.setOnClickListener(new SidebarSettingClickListener(this, context));
        
        ImageView themeImg = (ImageView) findViewById(R.id.sidebar_theme_img);
        themeImg.setOnClickListener(new SidebarThemeClickListener(this));
    }

    // asks the handler to close the sliding menu
    static void closeMenu(SidebarSettingsContainerView view)
    {
        if (view.handler != null) {
            view.handler.obtainMessage(4097).sendToTarget();
        }
    }

}
