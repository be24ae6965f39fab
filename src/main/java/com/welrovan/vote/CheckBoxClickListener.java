/*
 * Toggles one option of a multi-choice vote when its row is clicked, keeping three things in step:
 * the check box, the option's selected flag and the activity's list of chosen positions.
 * Deselecting always goes through; selecting is refused with a short toast once the list already
 * holds selectNum positions.
 */
package com.welrovan.vote;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class CheckBoxClickListener implements View.OnClickListener {
    final MultiChoiceAdapter adapter;
    private final CheckBox checkBox;
    private final int position;

    CheckBoxClickListener(MultiChoiceAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The option's own flag, not the check box, decides which way the toggle goes, so the two
        // must be kept equal.
        final boolean wasSelected = adapter.activity.options.get(position).selected;
        if (wasSelected) {
            checkBox.setChecked(false);
            if (adapter.activity.selected != null && adapter.activity.selected.size() != 0) {
                // Searches by value and removes by index, so only the first entry equal to this
                // position is dropped; e.g. list [4, 1] with position 1 becomes [4].
                for(int i = 0; i < adapter.activity.selected.size(); ++i)
                {
                    if(adapter.activity.selected.get(i).intValue() == position)
                    {
                        adapter.activity.selected.remove(i);
                        break;
                    }
                }
            }

            adapter.activity.options.get(position).selected = false;
            return;
        } else {
            // Refuse to select more options than the vote allows
            if (adapter.activity.selected.size() >= adapter.activity.selectNum) {
                Toast.makeText(adapter.activity.context,
                        adapter.activity.context.getString(R.string.vote_select_limit,
                                adapter.activity.selectNum), Toast.LENGTH_SHORT).show();
                return;
            }
            checkBox.setChecked(true);
            adapter.activity.selected.add(Integer.valueOf(position));
            adapter.activity.options.get(position).selected = true;
        }
    }
}
