/*
 * Robolectric tests for the switch panel activity. One seeds a saved switch order in shared
 * preferences, builds the activity, then checks the grid it draws, a tap on a tile and a drag that
 * reorders the tiles. The other moves the media slider and reads the music stream volume back from
 * AudioManager. Each test builds its own activity, so the tests share only the application's
 * preferences and system services.
 */
package com.welrovan.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.switchwidget.util.DraggableGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchPanelTest {

    @Test
    public void theSwitchesShowInTheSavedOrderTapsSwitchAndADragSavesTheNewOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // The order is a comma list stored under key "0"; "NoSuchSwitch" names no switch, so the
        // grid is expected to show only the two known tiles.
        context.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS).edit()
                .putString("0", "Sound,Wifi,NoSuchSwitch").commit();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off so the tap below has a known state to flip.
        wifi.setWifiEnabled(false);
        NotificationToolbarMoreActivity panel = Robolectric.setupActivity(NotificationToolbarMoreActivity.class);
        DraggableGridView grid = (DraggableGridView) panel.findViewById(R.id.switch_grid);

        assertEquals(2, grid.getChildCount());
        assertEquals("Sound", ((TextView) grid.getChildAt(0)).getText().toString());
        View wifiTile = grid.getChildAt(1);
        wifiTile.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(wifiTile.isSelected());

        // A long press on the Sound tile, then a drag onto the Wi-Fi cell.
        int cell = grid.getChildAt(0).getWidth();
        grid.getChildAt(0).performLongClick();
        long t = SystemClock.uptimeMillis();
        // With cell as one tile's width, x = 1.5 cells and y = half a cell is the centre of the
        // second cell in the first row, where the Wi-Fi tile sits; a 100-pixel tile gives (150,
        // 50).
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cell * 1.5f, cell / 2f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cell * 1.5f, cell / 2f, 0));

        // The saved order keeps only the two shown switches in their new order, and the same Wi-Fi
        // view object is now child 0.
        assertEquals("Wifi,Sound", context.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS).getString("0", ""));
        assertEquals(wifiTile, grid.getChildAt(0));
    }

    @Test
    public void theMediaSliderSetsTheMediaVolume() {
        NotificationToolbarMoreActivity panel = Robolectric.setupActivity(NotificationToolbarMoreActivity.class);
        // The slider sits inside the media_seekbar layout, so the SeekBar is looked up within it.
        SeekBar media = (SeekBar) panel.findViewById(R.id.media_seekbar).findViewById(R.id.seekbar);
        media.setProgress(3);
        AudioManager audio = (AudioManager) panel.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
