/*
 * Shows one FolderInfo as an open folder: a name field, a grid of icon views in a FolderContent,
 * and a menu that starts hidden. Launcher makes it with inflate, and bind then registers it as a
 * FolderInfo listener, so that adds, removals, title changes and change-done events reach this
 * view until destroy. Each icon view's tag is its ItemInfo, and that tag is how views are matched
 * back to items. An item's cellX and cellY give its grid place, and they are saved to the provider
 * with the folder's id as container.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An open folder: its name, its items in a grid, and its menu (add apps, cover, store). It shows
 * the FolderInfo it is bound to and saves each change of the items to the provider.
 */
public class Folder extends LinearLayout implements FolderCallbacks, View.OnClickListener {

    /**
     * Set by inflate and needed by bind, clicks, the icon cache and every database write.
     */
    Launcher launcher;
    FolderInfo info;
    FolderIcon icon;
    FolderContent content;
    /**
     * Set by notifyDrop and access$2600; applyChanges rebuilds and saves only while it is true,
     * then resets it.
     */
    boolean itemsChanged;
    int[] targetCell = new int[2];
    /**
     * The free cell that completeDrop puts a dropped view in; access$1600 moves it to the target
     * cell.
     */
    int[] emptyCell = new int[2];
    private EditText nameView;
    private View menu;
    private DragController dragController;
    private int folderType;
    private boolean destroyed;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder inflate(Launcher launcher) {
        // launcher is assigned after inflation, so onFinishInflate cannot use it.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.launcher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (FolderContent) findViewById(R.id.folder_content);
        nameView = (EditText) findViewById(R.id.folder_name);
        menu = findViewById(R.id.folder_menu);
        findViewById(R.id.folder_menu_button).setOnClickListener(this);
        findViewById(R.id.folder_add).setOnClickListener(new FolderAddClickListener(this));
        findViewById(R.id.folder_cover).setOnClickListener(new FolderCoverClickListener(this));
        findViewById(R.id.folder_store).setOnClickListener(new FolderStoreClickListener(this));
    }

    void setFolderType(int type) {
        folderType = type;
    }

    void setDragController(DragController controller) {
        dragController = controller;
    }

    void setFolderIcon(FolderIcon icon) {
        this.icon = icon;
    }

    void bind(FolderInfo info) {
        this.info = info;
        // The grid size must be set before refresh places items, since free-cell checks depend on
        // it.
        content.setGridSize(SettingsPrefs.getFolderColumns(launcher), SettingsPrefs.getFolderRows(launcher));
        nameView.setText(info.title);
        // The cover ids string holds ":<id>;" entries, so id 7 matches ":7;" but not ":17;". A
        // listed folder shows its cover instead of its preview.
        info.showPreview = !SettingsPrefs.getCoverFolderIds(launcher).contains(":" + info.id + ";");
        info.addListener(this);
        refresh();
    }

    /** The menu button shows the menu; a second tap hides it. */
    @Override
    public void onClick(View v) {
        menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    void hideMenu() {
        menu.setVisibility(GONE);
    }

    /** Saves a changed name; called when the folder closes. */
    void saveName() {
        String name = nameView.getText().toString();
        // String.valueOf makes a null title compare as the text "null".
        if (!name.equals(String.valueOf(info.title))) {
            info.setTitle(name);
            LauncherModel.updateItemInDatabase(launcher, info);
        }
    }

    int getItemCount() {
        // Counts placed views, which can be fewer than info.contents when an item found no free
        // cell.
        return content.getCellContainer().getChildCount();
    }

    public boolean isFull() {
        // Counts the folder's contents, not its views; for example, a 4 by 4 grid is full at 16
        // items.
        return info.contents.size() >= content.getCountX() * content.getCountY();
    }

    boolean isDestroyed() {
        return destroyed;
    }

    void destroy() {
        destroyed = true;
        info.removeListener(this);
    }

    /** The item views, row by row. */
    ArrayList<TextView> getItemViews() {
        return getItemsInReadingOrder();
    }

    ArrayList<TextView> getItemsInReadingOrder() {
        ArrayList<TextView> views = new ArrayList<TextView>();
        CellContainer container = content.getCellContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            views.add((TextView) container.getChildAt(i));
        }
        // Orders the views by their ItemInfo tags, using the column count.
        final CellOrderComparator order = new CellOrderComparator(this, content.getCountX());
        Collections.sort(views, new Comparator<TextView>() {
            @Override
            public int compare(TextView a, TextView b) {
                return order.compare(a.getTag(), b.getTag());
            }
        });
        return views;
    }

    private View getViewForInfo(ItemInfo item) {
        CellContainer container = content.getCellContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Identity match: this finds the view whose tag is this exact ItemInfo object.
            if (container.getChildAt(i).getTag() == item) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    /** Puts an item's icon at its cell, or at the first free cell when it has none within the grid. */
    private View createAndAddShortcut(ItemInfo item) {
        // The item keeps its own cell when that cell is free; otherwise it takes the first free
        // cell, and its cellX and cellY are overwritten. When the grid is full, no view is made
        // and null is returned.
        if (!content.isAreaFree(item.cellX, item.cellY, 1, 1)) {
            int[] cell = findFreeCell();
            if (cell == null) {
                return null;
            }
            item.cellX = cell[0];
            item.cellY = cell[1];
        }
        BubbleTextView view = new BubbleTextView(getContext());
        view.applyFromShortcutInfo(item, launcher.iconCache);
        view.setOnClickListener(launcher);
        view.setOnKeyListener(new FolderKeyListener());
        content.addViewToCellLayout(view, new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1));
        return view;
    }

    private int[] findFreeCell() {
        // Scans row-major: in a 3-column grid with (0,0) and (1,0) taken, this returns (2,0).
        for (int y = 0; y < content.getCountY(); y++) {
            for (int x = 0; x < content.getCountX(); x++) {
                if (content.getChildAt(x, y) == null) {
                    return new int[] { x, y };
                }
            }
        }
        return null;
    }

    /** Hides an item that is still on its way into the folder. */
    void hideItem(ItemInfo item) {
        View v = getViewForInfo(item);
        if (v != null) {
            v.setVisibility(INVISIBLE);
        }
    }

    /** Shows an item once it has arrived. */
    void addItem(ItemInfo item) {
        View v = getViewForInfo(item);
        if (v == null) {
            v = createAndAddShortcut(item);
        }
        if (v != null) {
            v.setVisibility(VISIBLE);
        }
    }

    /** Adds an app the user picked for this folder. */
    public void addApp(AppItem app) {
        // info.add calls onItemAdded, which places the view and saves the item.
        info.add(app.makeShortcut());
    }

    void notifyDrop() {
        itemsChanged = true;
    }

    @Override
    public void onItemAdded(ItemInfo item, boolean animate) {
        if (createAndAddShortcut(item) != null) {
            // Saved with screen 0 and the folder as container, but only when a view was placed.
            LauncherModel.addOrMoveItemInDatabase(launcher, item, info.id, 0, item.cellX, item.cellY);
        }
    }

    @Override
    public void onItemRemoved(ItemInfo item) {
        View v = getViewForInfo(item);
        if (v != null) {
            // Only the view goes; the provider row is not touched here.
            content.getCellContainer().removeView(v);
        }
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        nameView.setText(title);
    }

    @Override
    public void onChangeDone() {
        updateLayout();
    }

    /** Lays the items out again from the folder's contents when they changed. */
    void applyChanges() {
        if (itemsChanged) {
            // Rebuilds the views from contents, then saves each item's possibly new cell.
            refresh();
            for (ItemInfo item : info.contents) {
                LauncherModel.addOrMoveItemInDatabase(launcher, item, info.id, 0, item.cellX, item.cellY);
            }
            itemsChanged = false;
        }
        // Runs even when nothing changed, so listeners always relayout and redraw the icon.
        info.itemsChanged();
    }

    void refresh() {
        // Clearing first lets each item claim its own cell again during the rebuild.
        content.clearItems();
        for (ItemInfo item : info.contents) {
            createAndAddShortcut(item);
        }
        content.requestRelayout();
    }

    void refreshContents() {
        refresh();
        // Unlike updateLayout, there is no null check here, so setFolderIcon must come first.
        icon.invalidate();
    }

    void updateLayout() {
        content.requestRelayout();
        if (icon != null) {
            icon.invalidate();
        }
    }

    /** Puts a view dropped inside the folder at the cell it was dropped on. */
    void completeDrop(View view, DropItem item, boolean animate, boolean show) {
        ItemInfo dropped = (ItemInfo) view.getTag();
        // emptyCell must already hold the drop cell, as kept by access$1600.
        dropped.cellX = emptyCell[0];
        dropped.cellY = emptyCell[1];
        // New layout params are what move the view to its cell in the grid.
        view.setLayoutParams(new CellLayout.LayoutParams(dropped.cellX, dropped.cellY, 1, 1));
        view.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** Store: the items in name order, row by row. */
    static void access$1500(Folder folder, ArrayList<ItemInfo> contents) {
        Collections.sort(contents, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
            }
        });
        int countX = folder.content.getCountX();
        for (int i = 0; i < contents.size(); i++) {
            // Places items in name order row by row; with 4 columns, index 5 goes to (1,1). Only
            // the ItemInfo fields change here.
            contents.get(i).cellX = i % countX;
            contents.get(i).cellY = i / countX;
        }
    }

    /** Moves the items between the empty cell and the target cell one step each, in reading order. */
    static void access$1600(Folder folder, int[] target, int[] empty) {
        int countX = folder.content.getCountX();
        // Cells become reading-order indices: x + y * countX.
        int from = empty[0] + empty[1] * countX;
        int to = target[0] + target[1] * countX;
        int step = to > from ? 1 : -1;
        for (int i = from; i != to; i += step) {
            // Each item one step nearer the target slides back into cell i. With 4 columns, empty
            // (1,0) and target (3,0), the items at 2 and 3 move to 1 and 2, and 3 becomes free.
            View v = folder.content.getChildAt((i + step) % countX, (i + step) / countX);
            if (v != null) {
                ItemInfo item = (ItemInfo) v.getTag();
                item.cellX = i % countX;
                item.cellY = i / countX;
                v.setLayoutParams(new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1));
            }
        }
        folder.emptyCell[0] = target[0];
        folder.emptyCell[1] = target[1];
    }

    /** A locked folder keeps its cover: say so. */
    static void access$2100(Folder folder) {
        Toast.makeText(folder.launcher, R.string.folder_locked, Toast.LENGTH_SHORT).show();
    }

    static void access$2600(Folder folder) {
        // Forces applyChanges to rebuild and save even when no drop was flagged.
        folder.itemsChanged = true;
        folder.applyChanges();
    }
}
