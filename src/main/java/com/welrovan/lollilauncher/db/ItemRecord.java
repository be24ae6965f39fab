package com.welrovan.lollilauncher.db;

/** One app's place in the custom app order: its row id, title, flattened component name and order. */
public class ItemRecord {
    public int id;
    public String title;
    public String key;
    public int order;
}
