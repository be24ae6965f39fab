package com.welrovan.lollilauncher;

/**
 * The configuration the launcher's icons and labels were loaded under: the locale and the mobile
 * network codes, kept in a small private file (Launcher.access$3800 reads it, access$6200 writes it).
 */
final class ItemKeyHolder {
    String locale;
    int mcc = -1;
    int mnc = -1;

    ItemKeyHolder(byte unused) {
    }
}
