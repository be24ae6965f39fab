/*
 * Task callback for a finished load: it removes the task from the paged view's running tasks and
 * applies the loaded page unless the task was cancelled.
 */
package com.welrovan.lollilauncher;

final class TaskCompletionCallback implements TaskCallback {

    final EditModePagedView pagedView;

    TaskCompletionCallback(EditModePagedView paramEditModePagedView) {
        super();
        pagedView = paramEditModePagedView;
    }

    @Override
    public final void execute(LoadTask paramAppInfoLoadTask,
            LoadTaskParams paramAppInfoLoadTaskParams) {
        // Removal comes first, so cancelled tasks also leave runningTasks even though their page
        // is not applied.
        pagedView.runningTasks.remove(paramAppInfoLoadTask);
        if (!paramAppInfoLoadTask.isCancelled()) {
            pagedView.applyLoadedPage(paramAppInfoLoadTaskParams);
        }
    }
}
