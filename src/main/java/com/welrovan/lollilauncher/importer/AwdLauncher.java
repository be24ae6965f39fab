/*
 * Describes AWD Launcher for import: package, label and settings authority, and DesktopImporter
 * also checks for this type to turn its container -200 entries into hotseat entries.
 */
package com.welrovan.lollilauncher.importer;

public final class AwdLauncher extends LauncherInfo {

    private final String settingsPackage = "org.adw.launcher.settings";
    private final String packageName = "org.adw.launcher";
    private final String label = "AWD Launcher";

    @Override
    public final String getSettingsPackage() {
        return settingsPackage;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final String getLabel() {
        return label;
    }

}
