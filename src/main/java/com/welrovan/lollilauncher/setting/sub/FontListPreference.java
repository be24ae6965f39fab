package com.welrovan.lollilauncher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.welrovan.lollilauncher.font.FontItem;
import com.welrovan.lollilauncher.font.FontScanner;

import java.util.List;

/**
 * Lists the fonts (system families and the ones the font scan found), each title in its own
 * typeface; the font chosen is stored under the key for the launcher's labels.
 */
public class FontListPreference extends DialogPreference {
    List fontItems;
    List loadedFonts;
    int fontSource;
    int selectedIndex = -1;
    Object adapter;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    /** Reads the font list again, e.g. after a scan found new fonts. */
    public void refresh() {
        fontItems = FontScanner.getFonts(getContext());
        loadedFonts = null;
        FontItem chosen = FontItem.fromValue(getPersistedString(""));
        setSummary(chosen == null ? ((FontItem) fontItems.get(0)).title : chosen.title);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        String value = getPersistedString("");
        selectedIndex = -1;
        for (int i = 0; i < fontItems.size(); i++) {
            if (((FontItem) fontItems.get(i)).toValue().equals(value)) selectedIndex = i;
        }
        adapter = new FontListAdapter(this);
        builder.setAdapter((FontListAdapter) adapter, new FontListClickListener(this));
        builder.setPositiveButton(null, null);
        new FontLoadTask(this).execute();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult && selectedIndex >= 0) {
            FontItem item = (FontItem) fontItems.get(selectedIndex);
            if (callChangeListener(item.toValue())) {
                persistString(item.toValue());
                setSummary(item.title);
                FontScanner.loadFonts(getContext());
            }
        }
    }
}
