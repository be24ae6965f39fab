/*
 * Holds one option of a VoteActivity vote: its text and whether it is the chosen one; every pair
 * of items compares equal.
 */
package com.welrovan.vote;

final class SingleChoiceItem implements Comparable {
    final VoteActivity activity;
    public String text;
    public boolean selected;

    public SingleChoiceItem(VoteActivity voteActivity, String text) {
        this.activity = voteActivity;
        this.text = text;
        selected = false;
    }

    @Override
    public final int compareTo(Object o) {
        return 0;
    }
}
