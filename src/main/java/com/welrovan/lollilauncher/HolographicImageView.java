/*
 * An ImageView whose holographic state images come from HolographicHelper; they are regenerated on
 * each drawable-state change and after each draw. A hotword flag read from XML adds stateHotwordOn
 * to the drawable state, and the constructor wires the touch and focus listeners.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView {
    private final HolographicHelper holoHelper;

    private boolean hotwordOn;

    boolean pressed;
    
    boolean focused;
    
    public HolographicImageView(Context context) {
        this(context, null);
    }

    public HolographicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        holoHelper = new HolographicHelper(context);

        // Initialize state variables from XML attributes
        final TypedArray a =
                context.obtainStyledAttributes(attrs, LauncherStyleable.HOLOGRAPHIC_IMAGE_VIEW, defStyle, 0);
        // Index 1 of HOLOGRAPHIC_IMAGE_VIEW; false when the attribute is absent.
        hotwordOn = a.getBoolean(1, false);
        a.recycle();
        setOnTouchListener(new HolographicTouchListener( this));
        setOnFocusChangeListener(new HolographicFocusListener(this));
    }
    
    final void updateHolo() {
    	holoHelper.invalidateStates( this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        
        holoHelper.generateStates( this);
        
        Drawable d = getDrawable();
        // A StateListDrawable gets the current state, so pressed, focused or hotword images are
        // chosen at once.
        if (d instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) d;
            sld.setState(getDrawableState());
            sld.invalidateSelf();
        }
    }
    
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so stateHotwordOn can be merged without resizing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hotwordOn) {
            mergeDrawableStates(drawableState, new int[] { R.attr.stateHotwordOn });
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        holoHelper.generateStates( this);    
    }
}
