package com.welrovan.kkwidget.freestyle.util;

/**
 * A style whose new widgets start with as many apps as it holds.
 */
public interface MaxCountStyle {
}
