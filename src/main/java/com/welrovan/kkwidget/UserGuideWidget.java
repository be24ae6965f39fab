/*
 * Inflates the user guide layout into this widget and attaches UserGuideClickListener to its
 * user_guide view. The listener reports the tap and sends the broadcast. The attach and detach
 * overrides only call through to the superclass.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welrovan.lollilauncher.CustomWidgetView;
import com.welrovan.lollilauncher.R;

public final class UserGuideWidget extends CustomWidgetView {

    public UserGuideWidget(Context context) {
        super(context);
        
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.userguide_widget, this);
        
        View view = findViewById(R.id.user_guide);
        // The lookup result is used without a check, so the layout must contain a user_guide view.
        view.setOnClickListener(new UserGuideClickListener(this, context));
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
