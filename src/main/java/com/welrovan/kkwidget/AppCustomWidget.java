/*
 * Launcher widget view that shows a preview image and carries the component of an app widget, both
 * chosen by the id passed in. Click handling goes to ShortcutClickListener, which receives this
 * view.
 */
package com.welrovan.kkwidget;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.lollilauncher.CustomWidgetView;
import com.welrovan.lollilauncher.R;

public final class AppCustomWidget extends CustomWidgetView {

	/**
	 * Stays null for any id other than 8086. The click listener gets this instance and can read
	 * it.
	 */
	ComponentName widgetComponent = null;
	
	public AppCustomWidget(Context context, int idWidget) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.appcustom_widget, this);
        
        View mainApp = findViewById(R.id.app_custom);
        ImageView appImg = (ImageView) mainApp.findViewById(R.id.app_custom_img);
        
        switch (idWidget) {
        	// The only id with a preview image and a target component, which names a 4x1 widget
        	// receiver in another package.
        	case 8086:
    			appImg.setImageResource(R.drawable.widget_preview_super);
    			widgetComponent = new ComponentName("com.liveapps.wallpapers", "com.liveapps.wallpapers.receiver.AppWidget_4X1");
    			break;
        	default:
        		widgetComponent = null;
        		break;
        }
        mainApp.setOnClickListener(new ShortcutClickListener(this,context));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
}
