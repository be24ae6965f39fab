/*
 * Pattern unlock view that inflates the kid zone lock layout, wires its LockPatternView to a
 * PatternListener, and loads the stored pattern password. Callers set an UnlockCallback, which the
 * listener calls after comparing each drawn pattern with that password. resetPattern readies the
 * view for the next attempt.
 */
package com.welrovan.kidzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.locker.LockPatternView;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

/*************************************************************
 * KidZoneActivity解锁View，封装解锁View的内部逻辑，供解锁or设置模板界面调用
 * 
 *************************************************************/

public final class KidZoneLockView extends FrameLayout {
    
    protected LockPatternView patternView;
    // 保存正确解锁密码
    String password;
    UnlockCallback callback; // 密码验证回调
    /**
     * Can be posted on the pattern view to clear a drawn pattern later. PatternListener removes it
     * when a pattern resets.
     */
    Runnable clearRunnable = new ClearPatternRunnable(this); // 清除图案
    
    public KidZoneLockView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.kidzone_lock_view, this);
        patternView = (LockPatternView) findViewById(R.id.unlockPattern);
        patternView.setSaveEnabled(false);
        patternView.setFocusable(false);
        patternView.setOnPatternListener(new PatternListener(this));
        
        // The password is read only once, so a later change is not seen by this view instance.
        password = SettingsPrefs.getPatternPassword(context);
    }
    
    public void setCallback(UnlockCallback callback) {
        this.callback = callback;
    }
    
    public void resetPattern() {
        patternView.enableInput();
        patternView.setEnabled(true);
        patternView.clearPattern();
    }

    @Override
    protected void onDetachedFromWindow() {
        patternView.clearPattern();
        patternView = null;
        super.onDetachedFromWindow();
    }
}
