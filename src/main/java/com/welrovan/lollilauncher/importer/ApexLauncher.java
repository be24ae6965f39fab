/*
 * Describes Apex Launcher for import: the package used for its icon, the label shown in the list,
 * and the settings authority from which LauncherInfo.importDesktop reads favorites and
 * workspaceScreens.
 */
package com.welrovan.lollilauncher.importer;

public final class ApexLauncher extends LauncherInfo {

    private final String settingsPackage = "com.anddoes.launcher.settings";
    private final String packageName = "com.anddoes.launcher";
    private final String label = "Apex Launcher";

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
