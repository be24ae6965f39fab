package com.welrovan.lollilauncher;

/**
 * The panel that AppLabelComparator sorts apps for. Nothing uses it except as a type.
 */
final class OuterPanel {
}
