/*
 * Task callback that sleeps for the configured delay and then has the paged view load page
 * previews for the given task and parameters. Afterwards it copies the task's cancelled state into
 * the params, even if loading throws.
 */
package com.welrovan.lollilauncher;

final class DelayedTaskCallback implements TaskCallback {

    final EditModePagedView pagedView;

    private final int delayMillis;

    DelayedTaskCallback(EditModePagedView paramEditModePagedView, int paramInt) {
        super();
        pagedView = paramEditModePagedView;
        delayMillis = paramInt;
    }

    @Override
    public final void execute(LoadTask paramAppInfoLoadTask,
            LoadTaskParams paramAppInfoLoadTaskParams) {
        try {
            try {
                // An interrupted or failed sleep is ignored, so loading still happens, just
                // without the full delay.
                Thread.sleep(delayMillis);
            } catch (Exception localException) {
            }
            pagedView.loadPagePreviews(paramAppInfoLoadTask, paramAppInfoLoadTaskParams);
        } finally {
            // Because this is in finally, the params record a cancellation even when
            // loadPagePreviews throws.
            if (paramAppInfoLoadTask.isCancelled()) {
                paramAppInfoLoadTaskParams.setCancelled(true);
            }
        }
    }
}
