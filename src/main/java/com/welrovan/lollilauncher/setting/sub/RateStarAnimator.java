/*
 * Drives a looping rating animation as a Runnable that reposts itself on a Handler, advancing one
 * step per run. The step field starts at -1, so the first run animates the big star. After the
 * pause step at starCount, the cycle wraps to -3, which clears every star.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class RateStarAnimator implements Runnable {
    private final Animation bigAnimation;
    private final Animation bigDelayAnimation;
    private final Handler handler;
    private final ImageView starView;
    final FootMenuPreference preference;
    private final Animation smallAnimation;
    int step;
    private final int starCount;
    private final LinearLayout starLayout;
    private final ImageView handView;

    RateStarAnimator(FootMenuPreference footMenuPreference, int starCount, LinearLayout starLinearLayout, ImageView rateHandView, Animation animShrink, ImageView rateStarView, Animation animBigHand, Animation animBigHandNoDelay, Handler starHandler) {
        this.preference = footMenuPreference;
        this.starCount = starCount;
        this.starLayout = starLinearLayout;
        this.handView = rateHandView;
        this.smallAnimation = animShrink;
        this.starView = rateStarView;
        this.bigAnimation = animBigHand;
        this.bigDelayAnimation = animBigHandNoDelay;
        this.handler = starHandler;
        this.step = -1;
    }

    // Steps -3..-1 reset and animate, then each step selects one more star before the loop restarts
    @Override // java.lang.Runnable
    public final void run() {
        int timeSleep;
        if (this.step == -3) {
            timeSleep = 600;
            int i = 0;
            while (i < this.starCount) {
                // Every index below starCount has a child, since starCount is taken from this
                // layout's child count.
                this.starLayout.getChildAt(i).setSelected(false);
                i++;
            }
        } else if (this.step == -2) {
            timeSleep = 200;
            this.handView.startAnimation(this.smallAnimation);
        } else if (this.step == -1) {
            timeSleep = 200;
            this.starView.startAnimation(this.bigAnimation);
        } else if (this.step == this.starCount) {
            // Pause before the cycle restarts; with five stars a full cycle waits 600 + 200 + 200
            // + 5 × 100 + 1000 = 2500 ms.
            timeSleep = 1000;
        } else {
            timeSleep = 100;
            this.starLayout.getChildAt(this.step).setSelected(true);
            // At step 4, the fifth star, the big star animation replays; with fewer than five
            // stars this step never occurs.
            if (this.step == 4) {
                this.starView.startAnimation(this.bigDelayAnimation);
            }
        }
        this.step++;
        // Wrapping only once step has passed starCount means the pause step runs exactly once per
        // cycle.
        if (this.step > this.starCount) {
            this.step = -3;
        }
        this.handler.postDelayed(this, timeSleep);
    }
}
