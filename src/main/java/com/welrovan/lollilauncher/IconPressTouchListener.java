/*
 * Plays a press-down animation on touch down and a release animation on up or cancel, loading each
 * from resources per event. Returning false leaves the event to the view's own touch handling.
 */
package com.welrovan.lollilauncher;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class IconPressTouchListener implements View.OnTouchListener {
	
	private final Launcher launcher;
	
	IconPressTouchListener(Launcher launcher) {
		this.launcher = launcher;
	}
	
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	
            Animation anim = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_down);
            // Fill-after holds the pressed look after the animation ends, until the release
            // animation replaces it.
            anim.setFillAfter(true);
            v.startAnimation(anim);
        }
        
        else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        	
            Animation anim = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_up); 
            anim.setFillAfter(true);
            v.startAnimation(anim);
        }
        
        return false;
    }
}
