/*
 * Sorts app items by their label through a Collator, so the order follows the collator's locale
 * rules rather than raw character codes.
 */
package com.welrovan.lollilauncher;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by their label with the given collator.
 */
final class AppNameComparator implements Comparator<AppItem> {
    final AppsListPage page;
    private final Collator collator;

    AppNameComparator(AppsListPage page, Collator collator) {
        this.page = page;
        this.collator = collator;
    }

    @Override
    public final int compare(AppItem a, AppItem b) {
        // String.valueOf turns a null title into the text "null", so the collator is never handed
        // null.
        return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
    }
}
