/*
 * Loads a typeface and style for every font of a FontListPreference off the UI thread and hands
 * the results to the preference's adapter. onPreExecute clears the shared loadedFonts list on the
 * UI thread, creating it if needed. doInBackground builds a new list of FontEntry objects in
 * fontItems order. onPostExecute appends that list to loadedFonts and asks the adapter to redraw.
 * Until that happens, FontListAdapter finds loadedFonts empty and loads fonts for each row itself.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.welrovan.lollilauncher.font.FontItem;
import com.welrovan.lollilauncher.font.FontScanner;

import java.util.ArrayList;
import java.util.List;

final class FontLoadTask extends AsyncTask<Object, Void, Object> {
    final FontListPreference preference;

    FontLoadTask(FontListPreference preference) {
        this.preference = preference;
    }

    @Override // android.os.AsyncTask
    protected final void onPreExecute() {
        // With no fonts the list is left untouched, and doInBackground then returns that same
        // list.
        if (this.preference.fontItems == null || this.preference.fontItems.isEmpty()) {
            return;
        }
        if (this.preference.loadedFonts == null) {
            this.preference.loadedFonts = new ArrayList();
        }
        this.preference.loadedFonts.clear();
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object... arg0) {
        Typeface typeface;
        if (this.preference.fontItems == null || this.preference.fontItems.isEmpty()) {
            // Returning loadedFonts itself lets onPostExecute recognise this case by identity and
            // avoid adding the list to itself.
            return this.preference.loadedFonts;
        }
        List<FontEntry> ttfList = new ArrayList<>();
        for (int i = 0; i < this.preference.fontItems.size(); i++) {
            typeface = FontScanner.loadTypeface(this.preference.getContext(),
                    ((FontItem) this.preference.fontItems.get(i)).fileName,
                    ((FontItem) this.preference.fontItems.get(i)).styleName,
                    ((FontItem) this.preference.fontItems.get(i)).familyName,
                    ((FontItem) this.preference.fontItems.get(i)).path,
                    ((FontItem) this.preference.fontItems.get(i)).packageName, this.preference.fontSource);
            // A font that fails to load keeps its place with no typeface, so entry i stays row i.
            int style = FontScanner.toTypefaceStyle(((FontItem) this.preference.fontItems.get(i)).styleName);
            ttfList.add(new FontEntry(this.preference, typeface, style));
        }
        return ttfList;
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object result) {
        List<FontEntry> list = (List) result;
        // Results are appended only to an existing list that is not the result itself; the adapter
        // is notified either way so visible rows redraw with the preloaded typefaces.
        if (list != null && list != this.preference.loadedFonts && this.preference.loadedFonts != null) {
            this.preference.loadedFonts.addAll(list);
        }
        if (this.preference.adapter != null) {
            ((BaseAdapter) this.preference.adapter).notifyDataSetChanged();
        }
        super.onPostExecute(list);
    }
}
