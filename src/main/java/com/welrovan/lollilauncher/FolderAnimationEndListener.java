/*
 * Animator listener that tidies up when a folder animation ends. It resets the folder state of the
 * CellLayout holding the folder icon, removes launcher.folderAnimView from the drag layer and
 * makes the folder icon visible again. Nothing happens when the group is null.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FolderAnimationEndListener extends AnimatorListenerAdapter
{
    final Launcher launcher;
    private final ViewGroup group;
    private final FolderIcon folderIcon;
    
    FolderAnimationEndListener(final Launcher lc,
                                  final ViewGroup group,
                                  final FolderIcon folderIcon)
    {
        super();
        this.launcher = lc;
        this.group = group;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void onAnimationEnd(final Animator anim)
    {
        if (group != null)
        {
            if ((group instanceof CellLayout))
            {
                final CellLayout layout = (CellLayout) group;
                layout.resetFolderState();
            }
            else
            {
                // When the group is not itself a CellLayout, its grandparent is tried, as for a
                // container wrapped once inside a CellLayout. group.getParent() must be non-null
                // here, or the chained call throws.
                final ViewGroup vg = (ViewGroup) group.getParent().getParent();
                if ((vg != null) && ((vg instanceof CellLayout)))
                {
                    final CellLayout layout = (CellLayout) vg;
                    layout.resetFolderState();
                }
            }
            launcher.dragLayer.removeView(launcher.folderAnimView);
            folderIcon.setVisibility(View.VISIBLE);
        }
    }
    
}
