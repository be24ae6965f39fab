/*
 * Builds the rows of an IconListPreference dialog from the preference's parallel arrays: entries
 * supplies the titles and the row count, while icons, summaries and primeFlags are indexed by the
 * same position. Each row shows an optional icon, the title, an optional summary, a marker whose
 * visibility depends on primeLocked, primeFlags and showPrimeIcon, and a check mark on the row
 * matching selectedIndex. Unlike FontListAdapter, this adapter rebinds reused rows every time.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

final class IconListAdapter extends BaseAdapter {
    final IconListPreference preference;

    private CharSequence getTitle(int position) {
        return this.preference.entries[position];
    }

    IconListAdapter(IconListPreference iconListPreference) {
        super();
        this.preference = iconListPreference;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // icons, summaries and primeFlags, when not null, must be at least as long as entries, or
        // a row lookup throws.
        return this.preference.entries.length;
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
        if (view == null) {
            view = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.summary_listview_row, parent, false);
        }
        ImageView iv = (ImageView) view.findViewById(R.id.iconId);
        TextView tv = (TextView) view.findViewById(R.id.titleId);
        TextView summary = (TextView) view.findViewById(R.id.summaryId);
        CheckedTextView checkedText = (CheckedTextView) view.findViewById(R.id.checkboxId);
        ImageView imageView = (ImageView) view.findViewById(R.id.list_prime);
        if (tv != null) {
            if (this.preference.icons == null) {
                // A null icons array hides the icon slot; a null element only clears the
                // background, so the slot keeps its space.
                iv.setVisibility(View.GONE);
            } else if (this.preference.icons[position] != null) {
                iv.setBackgroundDrawable(this.preference.icons[position]);
            } else {
                iv.setBackgroundDrawable(null);
            }
            tv.setText(getTitle(position));
            if (this.preference.summaries == null) {
                summary.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                summary.setText(this.preference.summaries[position]);
            }
            // With primeLocked true: an "isPrime" flag with showPrimeIcon true makes the marker
            // VISIBLE; any other flag with showPrimeIcon true makes it INVISIBLE; showPrimeIcon
            // false makes it GONE; a null primeFlags array makes it INVISIBLE. With primeLocked
            // false the marker is always GONE.
            if (this.preference.primeLocked) {
                if (this.preference.primeFlags != null) {
                    if (this.preference.primeFlags[position] == null || !this.preference.primeFlags[position].equals("isPrime") || !this.preference.showPrimeIcon) {
                        if (this.preference.showPrimeIcon) {
                            imageView.setVisibility(View.INVISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            checkedText.setChecked(this.preference.selectedIndex == position);
        }
        return view;
    }
}
