/*
 * Holds one workspace screen's id and rank for DesktopImporter, together with the importer that
 * created it.
 */
package com.welrovan.lollilauncher.importer;

final class ScreenEntry {

    public long screenId;
    public int screenRank;
    final DesktopImporter importer;

    private ScreenEntry(DesktopImporter desktopImporter) {
        importer = desktopImporter;
    }

    ScreenEntry(DesktopImporter desktopImporter, byte ignored) {
        this(desktopImporter);
    }
}
