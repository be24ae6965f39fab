/*
 * Base type for each supported launcher: subclasses give a package name, a label and a settings
 * authority, and this class turns them into a list icon and a layout import. listLaunchers maps
 * installed home-screen activities to known subclasses, and importDesktop drives DesktopImporter
 * through loading items, loading or deriving screens, and saving.
 */
package com.welrovan.lollilauncher.importer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.welrovan.lollilauncher.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LauncherInfo {

    public static List listLaunchers(Context context) {
        List list = new ArrayList();

        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        List appList = context.getPackageManager().queryIntentActivities(
                intent, 0);
        // One entry is added per matching home activity, so a package with several home activities
        // appears several times; unrecognised packages are skipped.
        for (int i = 0; i < appList.size(); i++) {
            ResolveInfo resolveInfo = (ResolveInfo) appList.get(i);
            String pkg = resolveInfo.activityInfo.packageName;
            if (TextUtils.equals(pkg, "com.android.launcher")) {
                list.add(new NativeLauncher());
            } else if (TextUtils.equals(pkg, "com.teslacoilsw.launcher")) {
                list.add(new NovaLauncher());
            } else if (TextUtils.equals(pkg, "com.anddoes.launcher")) {
                list.add(new ApexLauncher());
            } else if (TextUtils.equals(pkg, "org.adw.launcher")) {
                list.add(new AwdLauncher());
            } else if (TextUtils.equals(pkg, "com.sec.android.app.launcher")) {
                list.add(new SecLauncher());
            }
        }

        return list;
    }

    public final Drawable getIcon(Context context) {
        Drawable icon = null;

        PackageManager pm = context.getPackageManager();
        try {
            // A package that is not installed throws here and is ignored, leaving this app's own
            // launcher icon as the fallback.
            icon = pm.getApplicationIcon(getPackageName());
        } catch (Exception e) {
        }

        if (icon == null) {
            icon = context.getResources().getDrawable(
                    R.mipmap.ic_launcher_application);

        }

        return icon;
    }

    public final boolean importDesktop(Context context, LauncherInfo launcher) {
        ContentResolver contentResolver = context.getContentResolver();

        // A fresh importer per call, so lists from an earlier import never carry over.
        DesktopImporter importer = new DesktopImporter();
        try {
            importer.loadItems(
                    context,
                    contentResolver.query(Uri.parse("content://"
                                    + getSettingsPackage() + "/favorites?notify=true"),
                            null, null, null, null), launcher);
        } catch (Exception e) {
            return false;
        }

        try {
            // Screens are derived from the items only when this query call itself throws; a null
            // cursor or missing columns are handled inside loadScreens.
            importer.loadScreens(contentResolver.query(
                    Uri.parse("content://" + getSettingsPackage()
                            + "/workspaceScreens?notify=true"), null, null, null,
                    null));
        } catch (Exception e1) {
            importer.collectScreens();
        }

        importer.saveToProvider(context, contentResolver);

        // True even when nothing was imported, such as when the favorites cursor was null.
        return true;
    }

    public abstract String getSettingsPackage();

    public abstract String getPackageName();

    public abstract String getLabel();

}
