/*
 * Finishes adding the paged view's pending widget item when a frame, contact, free-style or clock
 * widget reports that it was created. For the first three actions, the widget id in the intent
 * must equal the provider's pending widget id. The clock action has no id check. The drop flag
 * chooses between the drop position saved on Launcher.pendingDrop and null as the cell position
 * passed to completeAddWidget. The pending item is then cleared, so a repeated broadcast returns
 * early.
 */
package com.welrovan.lollilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.kkwidget.freestyle.util.FreeStyleWidgetHelper;
import com.welrovan.kkwidget.kkcontact.ContactWidgetHelper;
import com.welrovan.kkwidget.rahmen.FrameWidgetHelper;

import java.util.HashMap;

/**
 * Broadcast receiver for handling various widget addition events from packages.
 */
final class WidgetAddReceiver extends BroadcastReceiver {

    final EditModePagedView pagedView;

    WidgetAddReceiver(EditModePagedView paramEditModePagedView) {
        super();
        pagedView = paramEditModePagedView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Holds the widget id read from the intent in each id-checked branch.
        int outerFrameWidgetSpan;
        int[] spanIds;
        // A null intent, or an action matching none of the branches, leaves the pending item
        // untouched.
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, FrameWidgetHelper.ACTION_WIDGET_CREATE)) {
                outerFrameWidgetSpan = intent.getIntExtra(FrameWidgetHelper.EXTRA_WIDGET_ID,
                        FrameWidgetHelper.INVALID_WIDGET_ID);
                boolean outers = intent.getBooleanExtra(FrameWidgetHelper.EXTRA_IS_DROP, false);
                // A different id or no pending item means the broadcast is not for the current
                // add, so nothing changes. The pending id is narrowed to int before comparing.
                if (outerFrameWidgetSpan != ((int) IconManager.getProvider().getPendingWidgetId())
                        || pagedView.pendingAddItem == null) {
                    return;
                }
                // Only when the sender reports a drop is the saved drop position used; otherwise
                // null is passed as the position.
                if (outers) {
                    spanIds = Launcher.pendingDrop.dropPosition;
                } else {
                    spanIds = null;
                }

                // Only this branch checks the result, and the frame helper is notified of the id
                // only when completeAddWidget reports success.
                if (pagedView.completeAddWidget(pagedView.pendingAddItem.target,
                        pagedView.pendingAddItem, spanIds)) {
                    FrameWidgetHelper.onWidgetAdded(pagedView.launcher, outerFrameWidgetSpan);
                }
                // Cleared even when the add failed, so later broadcasts with the same id return
                // early at the check above.
                pagedView.pendingAddItem = null;

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "Add frame widget");
            } else if (TextUtils.equals(action,
                    ContactWidgetHelper.ACTION_WIDGET_CREATE)) {
                outerFrameWidgetSpan = intent
                        .getIntExtra(
                                ContactWidgetHelper.EXTRA_WIDGET_ID,
                                ContactWidgetHelper.INVALID_WIDGET_ID);
                boolean outers = intent.getBooleanExtra(
                        ContactWidgetHelper.EXTRA_IS_DROP, false);
                if (outerFrameWidgetSpan != ((int) IconManager.getProvider().getPendingWidgetId())
                        || pagedView.pendingAddItem == null) {
                    return;
                }
                if (outers) {
                    spanIds = Launcher.pendingDrop.dropPosition;
                } else {
                    spanIds = null;
                }

                // Unlike the frame branch, the result is not checked and no helper is notified.
                pagedView.completeAddWidget(pagedView.pendingAddItem.target,
                        pagedView.pendingAddItem, spanIds);
                pagedView.pendingAddItem = null;

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "Add contact widget");
            } else if (TextUtils.equals(action,
                    "com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                // A missing id extra reads as -1, which passes the check only if the pending id is
                // also -1.
                outerFrameWidgetSpan = intent.getIntExtra("appWidgetId", -1);
                boolean outers = intent.getBooleanExtra(
                        FreeStyleWidgetHelper.EXTRA_IS_DROP, false);
                if (outerFrameWidgetSpan != ((int) IconManager.getProvider().getPendingWidgetId())
                        || pagedView.pendingAddItem == null) {
                    return;
                }
                if (outers) {
                    spanIds = Launcher.pendingDrop.dropPosition;
                } else {
                    spanIds = null;
                }

                pagedView.completeAddWidget(pagedView.pendingAddItem.target,
                        pagedView.pendingAddItem, spanIds);
                pagedView.pendingAddItem = null;

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "Add free style widget");
            } else if (TextUtils.equals(action, "action_clock_view_update")) {
                boolean outers = intent.getBooleanExtra(
                        "extra_is_drop_widget", false);
                // Without an id check, any clock update broadcast completes whatever item is
                // pending.
                if (pagedView.pendingAddItem == null) {
                    return;
                }
                if (outers) {
                    spanIds = Launcher.pendingDrop.dropPosition;
                } else {
                    spanIds = null;
                }
                pagedView.completeAddWidget(pagedView.pendingAddItem.target,
                        pagedView.pendingAddItem, spanIds);
                pagedView.pendingAddItem = null;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "Add kk clock widget");
            }
        }
    }
}
