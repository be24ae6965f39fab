package com.welrovan.lollilauncher;

/**
 * The panel that AppLabelComparator sorts apps for. The first commit uses it as a type only.
 */
final class OuterPanel {
}
