package com.welrovan.lollilauncher.importer;

/**
 * One favorites row read from another launcher. The byte argument is ignored.
 */
final class ItemEntry {

    public long id;
    public int itemType;
    public int container;
    public int screen;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public int iconType;
    public String title;
    public String intent;
    public String iconPackage;
    public String iconResource;
    public byte[] icon;
    final DesktopImporter importer;

    ItemEntry(DesktopImporter desktopImporter, byte ignored) {
        importer = desktopImporter;
    }
}
