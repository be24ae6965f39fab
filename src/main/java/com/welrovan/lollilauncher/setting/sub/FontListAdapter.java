/*
 * Fills a font choice dialog from a FontListPreference's fontItems, showing each font's title in
 * that font and a check mark on the row whose index equals the preference's selectedIndex. Row
 * typefaces are taken from the preference's loadedFonts list, which FontLoadTask fills in the
 * background. When that list is empty, or the lookup fails, the adapter loads the typeface itself
 * through FontScanner. Item ids are simply the row positions.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.font.FontItem;
import com.welrovan.lollilauncher.font.FontScanner;

final class FontListAdapter extends BaseAdapter {
    final FontListPreference preference;

    private CharSequence getTitle(int position) {
        // Every element of fontItems is cast to FontItem, so the list must hold only FontItem
        // objects.
        return ((FontItem) preference.fontItems.get(position)).title;
    }

    FontListAdapter(FontListPreference preference) {
        super();
        this.preference = preference;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return preference.fontItems.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return getTitle(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CheckedTextView checkedText;
        TextView title;
        // Only freshly inflated rows are bound; a reused CheckedTextView row is returned as it is
        if (view != null && view instanceof CheckedTextView) {
            checkedText = null;
            title = null;
        } else {
            view = LayoutInflater.from(preference.getContext()).inflate(R.layout.font_listview_row, parent, false);
            title = (TextView) view.findViewById(R.id.titleId);
            checkedText = (CheckedTextView) view.findViewById(R.id.checkboxId);
        }
        // title stays null for a reused row, and also when the inflated layout has no titleId
        // view; in both cases nothing below is applied to the row.
        if (title != null) {
            title.setText(getTitle(position));
            boolean typefaceSet = false;
            // Prefer the typefaces already loaded in the background, else load this one now
            if (preference.loadedFonts != null && !preference.loadedFonts.isEmpty() && preference.loadedFonts.size() != 0) {
                // Any exception from the lookup or cast, such as an index beyond the end of
                // loadedFonts, falls through to loading the font directly below.
                try {
                    title.setTypeface(((FontEntry) preference.loadedFonts.get(position)).typeface,
                            ((FontEntry) preference.loadedFonts.get(position)).style);
                    typefaceSet = true;
                } catch (Exception e) {
                }
            }
            if (!typefaceSet) {
                // This direct load is the path taken before FontLoadTask has delivered its list; a
                // null result leaves the row in its default typeface.
                Typeface typeface = FontScanner.loadTypeface(preference.getContext(),
                        ((FontItem) preference.fontItems.get(position)).fileName,
                        ((FontItem) preference.fontItems.get(position)).styleName,
                        ((FontItem) preference.fontItems.get(position)).familyName,
                        ((FontItem) preference.fontItems.get(position)).path,
                        ((FontItem) preference.fontItems.get(position)).packageName, preference.fontSource);
                if (typeface != null) {
                    title.setTypeface(typeface,
                            FontScanner.toTypefaceStyle(((FontItem) preference.fontItems.get(position)).styleName));
                }
            }
            // A selectedIndex that matches no position, such as -1, leaves every row unchecked.
            checkedText.setChecked(preference.selectedIndex == position);
        }
        return view;
    }
}
