/*
 * Click listener that selects a view on its first tap, shows the paired label and notifies the
 * workspace. Taps on an already selected view are ignored.
 */
package com.welrovan.lollilauncher;

import android.view.View;
import android.widget.TextView;

final class SelectableViewClickListener implements View.OnClickListener
{
    final Launcher launcher;
    private final TextView label;
    
    SelectableViewClickListener(final Launcher lc, final TextView lb)
    {
        super();
        this.launcher = lc;
        this.label = lb;
    }

    @Override
    public final void onClick(final View view)
    {
        // Nothing here deselects the view, so the label stays visible until other code clears the
        // selection.
        if (!view.isSelected())
        {
            view.setSelected(true);
            label.setVisibility(View.VISIBLE);
            Launcher.workspace.onLabelSelected();
        }
    }
}
