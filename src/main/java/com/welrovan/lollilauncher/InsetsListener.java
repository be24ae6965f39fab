package com.welrovan.lollilauncher;

import android.graphics.Rect;

/**
 * A view that keeps its content clear of the system bars.
 */
interface InsetsListener {
    void setInsets(Rect insets);
}
