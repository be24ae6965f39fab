/*
 * Scans installed packages for .ttf and .otf files in their assets on a worker thread, reports
 * progress to a Handler, and saves what it finds as one line per font in the default shared
 * preferences under KEY_FONTS. getFonts returns four built-in system families followed by that
 * saved list. loadFonts turns the font preference into a typeface and a style held in static
 * fields, which getTypeface and getFontStyle return. Until loadFonts has run, those getters return
 * null and NORMAL. The cancelled flag is shared by the caller's thread and the scanning thread:
 * start clears it and cancel sets it.
 */
package com.welrovan.lollilauncher.font;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the fonts that installed packages ship in their assets' fonts/ folder, keeps the list in
 * the settings store, and loads the typeface that the font setting names.
 */
public class FontScanner {
    /**
     * Newline-separated FontItem.toValue strings, written by scan and read by getFonts.
     */
    static final String KEY_FONTS = "pref_scanned_fonts";
    public static final String KEY_FONT = "pref_theme_font";
    private static FontScanner instance;
    private static Typeface typeface;
    private static int fontStyle;
    /**
     * volatile, so the scanning thread sees a cancel made on another thread.
     */
    volatile boolean cancelled;

    public static FontScanner getInstance() {
        if (instance == null) instance = new FontScanner();
        return instance;
    }

    /** Scans on a worker thread; the handler gets arg1 1 (package), 2 (count) and 3 (done). */
    public void start(final Context context, final Handler handler) {
        // Cleared before the thread starts, so an earlier cancel doesn't stop the new scan.
        cancelled = false;
        new Thread() {
            @Override
            public void run() {
                scan(context, handler);
            }
        }.start();
    }

    public void cancel() {
        cancelled = true;
    }

    void scan(Context context, Handler handler) {
        FontScanResult result = new FontScanResult();
        StringBuilder found = new StringBuilder();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Checked once per package, so a cancel takes effect between packages; nothing is then
            // saved and no done message is sent.
            if (cancelled) return;
            result.packageName = app.packageName;
            // Every message carries this same result object, so a handler that reads it later may
            // already see newer values.
            send(handler, 1, result);
            try {
                // Opens the other package's assets; a package that can't be opened throws and is
                // skipped by the catch below.
                String[] files = context.createPackageContext(app.packageName, 0).getAssets().list("fonts");
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".ttf") || file.endsWith(".otf")) {
                        // Drops the four-character extension, so "Sample.otf" gives "Sample" as
                        // both title and family.
                        String title = file.substring(0, file.length() - 4);
                        found.append(new FontItem(title, file, "normal", title, "fonts/" + file, app.packageName)
                                .toValue()).append('\n');
                        result.fontCount++;
                        send(handler, 2, result);
                    }
                }
            } catch (Exception e) {
                // a package that can't be read offers no fonts
            }
        }
        String old = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FONTS, "");
        // True whenever the saved text differs at all, including when fonts were removed or
        // packages came back in a different order.
        result.hasNewFonts = !old.equals(found.toString());
        // commit writes synchronously, but this runs on the worker thread, so no UI thread waits.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_FONTS, found.toString()).commit();
        send(handler, 3, result);
    }

    private static void send(Handler handler, int step, FontScanResult result) {
        // obtainMessage takes a pooled message already aimed at this handler.
        Message msg = handler.obtainMessage();
        msg.arg1 = step;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /** The system families, then the fonts the last scan found. */
    public static List<FontItem> getFonts(Context context) {
        List<FontItem> fonts = new ArrayList<FontItem>();
        // The system entries have empty package names, so loadTypeface builds them from the family
        // name, not from assets.
        fonts.add(new FontItem("Default", "", "normal", "sans-serif", "", ""));
        fonts.add(new FontItem("Serif", "", "normal", "serif", "", ""));
        fonts.add(new FontItem("Monospace", "", "normal", "monospace", "", ""));
        fonts.add(new FontItem("Condensed", "", "normal", "sans-serif-condensed", "", ""));
        // The trailing empty line after the last newline becomes " " inside fromValue, which has
        // fewer than five fields and so is dropped.
        for (String line : PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FONTS, "").split("\n")) {
            FontItem item = FontItem.fromValue(line);
            if (item != null) fonts.add(item);
        }
        return fonts;
    }

    public static Typeface loadTypeface(Context context, String fileName, String styleName, String familyName,
            String path, String packageName, int fontSource) {
        // An empty package name means a system family in the given style; otherwise the file at
        // path in that package's assets is loaded. Any failure, such as a package removed since
        // the scan, gives null.
        try {
            if (TextUtils.isEmpty(packageName)) {
                return Typeface.create(familyName, toTypefaceStyle(styleName));
            }
            return Typeface.createFromAsset(context.createPackageContext(packageName, 0).getAssets(), path);
        } catch (Exception e) {
            return null;
        }
    }

    public static int toTypefaceStyle(String styleName) {
        if ("bold".equals(styleName)) return Typeface.BOLD;
        if ("italic".equals(styleName)) return Typeface.ITALIC;
        if ("bold italic".equals(styleName)) return Typeface.BOLD_ITALIC;
        // Unknown and null style names fall back to NORMAL.
        return Typeface.NORMAL;
    }

    /** Loads the font that the setting names, for the launcher's labels. */
    public static void loadFonts(Context context) {
        // An empty or malformed setting parses to null, which selects the default typeface and
        // normal style.
        FontItem item = FontItem.fromValue(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FONT, ""));
        // A saved choice whose package is gone makes loadTypeface return null, and getTypeface
        // then returns null.
        typeface = item == null ? Typeface.DEFAULT
                : loadTypeface(context, item.fileName, item.styleName, item.familyName, item.path, item.packageName, 0);
        fontStyle = item == null ? Typeface.NORMAL : toTypefaceStyle(item.styleName);
    }

    public static Typeface getTypeface(Context context) {
        // The context isn't read; the value is whatever the last loadFonts set.
        return typeface;
    }

    public static int getFontStyle(Context context) {
        return fontStyle;
    }
}
