/*
 * Shows a four-column grid of app icons picked from the model's full app list. A caller first
 * fills items with setHiddenApps, which matches by package, or setPrivateApps, which matches by
 * exact component, then calls refresh to rebuild the icon views; neither setter redraws by itself.
 * onClick reads the AppItem from the tapped view's tag and starts a copy of its intent.
 */
package com.welrovan.lollilauncher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

/**
 * The icons of the hidden apps (every launchable activity of the hidden packages) or of the
 * private folder's apps; a tap starts the app.
 */
public class SimpleHideAppsView extends GridLayout implements View.OnClickListener {
    ArrayList<AppItem> items = new ArrayList<AppItem>();

    public SimpleHideAppsView(Context context) {
        this(context, null);
    }

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    /**
     * Every app whose package is in the list is kept, so a package with three launchable
     * activities adds three items; the order follows the model's list, not the argument's.
     */
    public void setHiddenApps(ArrayList<String> packages) {
        items.clear();
        for (AppItem app : IconManager.getInstance().getModel().allAppsList.data) {
            if (packages.contains(app.componentName.getPackageName())) {
                items.add(app);
            }
        }
    }

    public void setPrivateApps(ArrayList<ComponentName> components) {
        items.clear();
        for (AppItem app : IconManager.getInstance().getModel().allAppsList.data) {
            if (components.contains(app.componentName)) {
                items.add(app);
            }
        }
    }

    /** Shows the icons of the current items. */
    public void refresh() {
        // Old icons are dropped first; without this, each refresh would append another full set of
        // icons.
        removeAllViews();
        for (AppItem app : items) {
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromShortcutInfo(app, IconManager.getInstance().getIconCache());
            icon.setOnClickListener(this);
            addView(icon);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            getContext().startActivity(new Intent(((AppItem) v.getTag()).intent));
        } catch (ActivityNotFoundException | SecurityException e) {
        }
    }
}
