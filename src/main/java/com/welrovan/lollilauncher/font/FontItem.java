package com.welrovan.lollilauncher.font;

/**
 * One font that settings can offer: a system family, or a font file inside an installed package's
 * assets.
 */
public class FontItem {
    public String title;
    public String fileName;
    public String styleName;
    public String familyName;
    public String path;
    public String packageName;

    public FontItem(String title, String fileName, String styleName, String familyName, String path,
            String packageName) {
        this.title = title;
        this.fileName = fileName;
        this.styleName = styleName;
        this.familyName = familyName;
        this.path = path;
        this.packageName = packageName;
    }

    /** "package;path;family;style;title", as the font preference stores the choice. */
    public String toValue() {
        return packageName + ";" + path + ";" + familyName + ";" + styleName + ";" + title;
    }

    public static FontItem fromValue(String value) {
        String[] s = (value + " ").split(";");
        if (s.length < 5) return null;
        return new FontItem(s[4].trim(), s[1], s[3], s[2], s[1], s[0]);
    }
}
