/*
 * An Activity subclass that adds no behaviour of its own.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity {
}
