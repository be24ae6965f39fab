/*
 * Base for parsers that turn a path into a raw item list.
 */
package com.welrovan.lollilauncher.util;

import java.util.ArrayList;

public abstract class ItemParser {
    public abstract ArrayList parseItems(String path);
}
