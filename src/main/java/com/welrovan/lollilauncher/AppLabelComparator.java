/*
 * Sorts ResolveInfo entries by their user-visible labels with a Collator for the default locale,
 * so the order follows language rules rather than raw character codes.
 */
package com.welrovan.lollilauncher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator {

    final OuterPanel panel;
    private final PackageManager packageManager;
    final Collator collator;

    AppLabelComparator(OuterPanel panel, PackageManager pm) {
        this.panel = panel;
        packageManager = pm;
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Both labels are loaded again on every call, and any argument that is not a ResolveInfo
        // throws ClassCastException.
        return collator.compare(((ResolveInfo) object).loadLabel(packageManager),
                ((ResolveInfo) object2).loadLabel(packageManager));
    }
}
