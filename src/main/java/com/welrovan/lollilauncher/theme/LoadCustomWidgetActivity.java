/*
 * Activity subclass with no members; it only inherits Activity's behavior.
 */
package com.welrovan.lollilauncher.theme;

import android.app.Activity;

public class LoadCustomWidgetActivity extends Activity {
}
