/*
 * Animation listener that, when its host animation starts, starts the stored second animation on
 * the tab host's current animationTarget, so both run together. End and repeat events are ignored.
 */
package com.welrovan.lollilauncher;

import android.view.animation.Animation;

final class TabAnimationStartListener implements Animation.AnimationListener {
    private final Animation animation;
    final EditModeTabHost tabHost;

    TabAnimationStartListener(EditModeTabHost host, Animation anim) {
        tabHost = host;
        animation = anim;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        // Nothing starts if no second animation was given or the tab host has no target yet.
        if (animation != null && tabHost.animationTarget != null) {
            tabHost.animationTarget.startAnimation(animation);
        }

    }
}
