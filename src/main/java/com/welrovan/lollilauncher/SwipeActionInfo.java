package com.welrovan.lollilauncher;

import android.content.ComponentName;

/**
 * What a swipe up and a swipe down on one desktop item do: the action number, the app
 * ("pkg;cls;title;") for action 6, the shortcut intent URI for action 7 and the label shown.
 * "null_string" stands for no value.
 */
public class SwipeActionInfo {
    public int swipeUpAction;
    public int swipeDownAction;
    public String swipeUpValue = "null_string";
    public String swipeDownValue = "null_string";
    public String swipeUpIntent = "null_string";
    public String swipeDownIntent = "null_string";
    public CharSequence swipeUpLabel;
    public CharSequence swipeDownLabel;
    /** The widget that swipe-up action 14 opens over the item, once one is placed. */
    public ComponentName coverWidgetComponent;

    public void setSwipeUpLabel(CharSequence label) {
        swipeUpLabel = label;
    }

    public void setSwipeDownLabel(CharSequence label) {
        swipeDownLabel = label;
    }

    /** The action's own label, the entry of R.array.pref_guesture_action_entries at its number. */
    public void setSwipeUpLabelFromAction(int action) {
        swipeUpLabel = actionLabel(action);
    }

    public void setSwipeDownLabelFromAction(int action) {
        swipeDownLabel = actionLabel(action);
    }

    private static CharSequence actionLabel(int action) {
        CharSequence[] labels = LauncherApplication.getAppContext().getResources()
                .getTextArray(R.array.pref_guesture_action_entries);
        return action >= 0 && action < labels.length ? labels[action] : null;
    }

    public ComponentName getCoverWidgetComponent() {
        return coverWidgetComponent;
    }
}
