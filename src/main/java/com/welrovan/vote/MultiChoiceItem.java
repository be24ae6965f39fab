/*
 * Holds one option of a VoteTab vote: its display text and whether the user has it selected, which
 * the adapter and click listeners read and flip.
 */
package com.welrovan.vote;

final class MultiChoiceItem implements Comparable {
    final VoteTab activity;
    public String text;
    public boolean selected;

    public MultiChoiceItem(VoteTab voteTab, String text) {
        this.activity = voteTab;
        this.text = text;
        selected = false;
    }

    @Override
    public final int compareTo(Object o) {
        // Every pair of items compares equal.
        return 0;
    }
}
