/*
 * Selects the vote option at its position when that row's radio button is clicked, routing through
 * SingleChoiceAdapter.selectSingle so the other rows are cleared.
 */
package com.welrovan.vote;

import android.view.View;
import android.widget.RadioButton;

final class RadioClickListener implements View.OnClickListener {
    final SingleChoiceAdapter adapter;
    private final RadioButton button;
    private final int position;

    RadioClickListener(SingleChoiceAdapter adapter1, RadioButton radioButton, int position) {
        this.adapter = adapter1;
        this.button = radioButton;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SingleChoiceAdapter singleChoiceAdapter = this.adapter;
        RadioButton b = this.button;
        // selectSingle clears the other flags and calls notifyDataSetChanged, which redraws every
        // row's radio button from those flags.
        singleChoiceAdapter.selectSingle(position);
    }
}
