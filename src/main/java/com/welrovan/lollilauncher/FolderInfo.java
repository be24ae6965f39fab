package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.Bitmap;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;

/**
 * A folder of the desktop or the hotseat (itemType 2) and the items it holds, whose container
 * is the folder's id. The one class for the folder info that the code also calls AppInfo.
 */
public class FolderInfo extends ItemInfo {

    public static final int ITEM_TYPE_FOLDER = 2;
    /** The private folder (FolderIcon.createFolderIcon): its apps are pref_private_apps, so it takes no drops. */
    public static final int ITEM_TYPE_PRIVATE_FOLDER = -4;

    public final ArrayList<ItemInfo> contents = new ArrayList<ItemInfo>();
    private final ArrayList<FolderCallbacks> listeners = new ArrayList<FolderCallbacks>();
    public boolean opened;
    /** False when the folder shows its cover (the first item's icon) instead of the preview style. */
    public boolean styled = true;
    public boolean showPreview = true;
    public boolean locked;
    public boolean hasCustomIcon;
    public Bitmap customIcon;
    public int savedStyle;
    public int savedLayout;

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ItemInfo item) {
        contents.add(item);
        for (FolderCallbacks listener : new ArrayList<FolderCallbacks>(listeners)) {
            listener.onItemAdded(item, true);
        }
        itemsChanged();
    }

    public void remove(ItemInfo item) {
        contents.remove(item);
        for (FolderCallbacks listener : new ArrayList<FolderCallbacks>(listeners)) {
            listener.onItemRemoved(item);
        }
        itemsChanged();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (FolderCallbacks listener : listeners) {
            listener.onTitleChanged(title);
        }
    }

    void itemsChanged() {
        for (FolderCallbacks listener : new ArrayList<FolderCallbacks>(listeners)) {
            listener.onChangeDone();
        }
    }

    void addListener(FolderCallbacks listener) {
        listeners.add(listener);
    }

    void removeListener(FolderCallbacks listener) {
        listeners.remove(listener);
    }

    /** The preview style saved for this folder, or the setting's when it has none. */
    static int loadSavedStyle(Context context, long id) {
        return SettingsPrefs.getFolderPreviewStyle(context);
    }

    /** The background style saved for this folder, or the setting's when it has none. */
    static int loadSavedLayout(Context context, long id) {
        return SettingsPrefs.getFolderBackgroundStyle(context);
    }

    /** Drops the folder's ":<id>;" entry from the cover ids, so it shows its preview again. */
    static void clearCover(Context context, long id) {
        SettingsPrefs.setCoverFolderIds(context, SettingsPrefs.getCoverFolderIds(context).replace(":" + id + ";", ""));
    }
}
