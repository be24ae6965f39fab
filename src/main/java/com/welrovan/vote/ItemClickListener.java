/*
 * Handles a row click in the single-choice mode of MultiChoiceAdapter by making the row's position
 * the only selected option.
 */
package com.welrovan.vote;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final MultiChoiceAdapter adapter;
    private final int position;

    ItemClickListener(MultiChoiceAdapter adapter1, int i) {
        this.adapter = adapter1;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectSingle(position);
    }
}
