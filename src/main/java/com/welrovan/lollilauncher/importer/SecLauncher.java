/*
 * Describes the Samsung stock launcher for import: the package name for the icon lookup, the label
 * shown in the list, and the settings authority whose favorites and workspaceScreens tables are
 * copied.
 */
package com.welrovan.lollilauncher.importer;

public final class SecLauncher extends LauncherInfo {

    private final String settingsPackage = "com.sec.android.app.launcher.settings";
    private final String packageName = "com.sec.android.app.launcher";
    private final String label = "Sec Launcher";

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
