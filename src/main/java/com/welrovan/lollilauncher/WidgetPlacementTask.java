/*
 * Runnable that sets the preview loader's size and loads one screen of widget previews. The size
 * is taken from the first child of the host container when it has one, otherwise from the given
 * cell values. A run not from a drop either queues itself while loading is deferred or starts
 * loadWidgetPage. A drop loads and applies the page at once, with no task. Every run ends by
 * clearing the container's selected widget.
 */
package com.welrovan.lollilauncher;

import java.util.ArrayList;

final class WidgetPlacementTask implements Runnable {
   final EditModePagedView pagedView;
   private final int cellX;
   private final int cellY;
   private final CellContainer hostContainer;
   private final boolean fromDrop;
   private final int screenIndex;
   private final ArrayList itemList;

   WidgetPlacementTask(EditModePagedView view, int cellX, int cellY, CellContainer container, boolean fromDrop, int screenIndex, ArrayList items) {
      this.pagedView = view;
      this.cellX = cellX;
      this.cellY = cellY;
      this.hostContainer = container;
      this.fromDrop = fromDrop;
      this.screenIndex = screenIndex;
      this.itemList = items;
   }

   @Override
   public final void run() {
      int x = this.cellX;
      int y = this.cellY;
      // For example, if the first child reports a 200×150 preview size, those values replace the
      // given cellX and cellY for the loader and the page load.
      if(this.hostContainer.getChildCount() > 0) {
         int[] size = ((PagedViewWidget)this.hostContainer.getChildAt(0)).getPreviewSize();
         x = size[0];
         y = size[1];
      }

      this.pagedView.previewLoader.setPreviewSize(x, y, this.pagedView.spacingLayout);
      if(!this.fromDrop) {
         if(this.pagedView.deferLoading) {
            // Adds this runnable itself to deferredTasks; the selected widget is still cleared
            // below in this run.
            this.pagedView.deferredTasks.add(this);
         } else {
            this.pagedView.loadWidgetPage(this.screenIndex, this.itemList, x, y);
         }
      } else {
         // The drop path builds params with a null task and passes null as the task to
         // loadPagePreviews, so loading happens synchronously on this thread.
         LoadTaskParams params = new LoadTaskParams(this.screenIndex, this.itemList, x, y, null, null, this.pagedView.previewLoader);
         this.pagedView.loadPagePreviews(null, params);
         // With no task to finish, the page is applied right after loading instead of through a
         // completion callback.
         this.pagedView.applyLoadedPage(params);
      }

      this.hostContainer.setSelectedWidget(null);
   }
}
