/*
 * Describes the stock launcher for import; its settings authority, com.android.launcher2.settings,
 * differs from its package name, which serves only for the icon lookup.
 */
package com.welrovan.lollilauncher.importer;

public final class NativeLauncher extends LauncherInfo {

    private final String settingsPackage = "com.android.launcher2.settings";
    private final String packageName = "com.android.launcher";
    private final String label = "Native Launcher";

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
