package com.welrovan.lollilauncher.font;

/**
 * What the font scan reports to its handler: the package being read, the fonts found so far,
 * and at the end whether any were new.
 */
public class FontScanResult {
    public String packageName;
    public int fontCount;
    public boolean hasNewFonts;
}
