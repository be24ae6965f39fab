/*
 * Called by CustomPreference each time its row view is produced, so the owner can supply a
 * preview.
 */
package com.welrovan.lollilauncher.setting.sub;

public interface PreviewCallback {
    boolean onPreviewRequested();
}
