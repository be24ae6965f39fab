/*
 * Builds the switch panel screen: it loads the saved switch names for PANEL_ID, turns each into a
 * SwitchItem, and shows them in a DraggableGridView. The activity is the grid's adapter, so the
 * grid reads counts and views from the two parallel lists and moves entries through moveItem.
 * After a drag the grid calls run, which writes the current name order to preferences. The ring,
 * alarm and media sliders in the layout are released on destroy.
 */
package com.welrovan.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.lollilauncher.R;
import com.welrovan.switchwidget.SwitchItem;
import com.welrovan.switchwidget.util.AlarmsSeekBar;
import com.welrovan.switchwidget.util.DraggableGridView;
import com.welrovan.switchwidget.util.GridAdapter;
import com.welrovan.switchwidget.util.MediaSeekBar;
import com.welrovan.switchwidget.util.RingtoneSeekBar;
import com.welrovan.switchwidget.util.SwitchFactory;
import com.welrovan.switchwidget.util.SwitchOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar's "more" screen, the switch panel: every switch in the saved order (a long press
 * drags one to another place, and the order is saved) and the ring, alarm and media volumes.
 */
public class NotificationToolbarMoreActivity extends Activity implements GridAdapter, Runnable {

    /**
     * Switch names as they appear in the saved order.
     */
    public static final String ITEM_BOOST = "boost";
    public static final String ITEM_WIFI = "wifi";
    public static final String ITEM_MOBILE_DATA = "mobile_data";
    public static final String ITEM_TORCH = "torch";
    public static final String ITEM_ALL_APPS = "all_apps";

    /** The panel's switch order is kept under this widget id. */
    static final int PANEL_ID = 0;

    /**
     * names and switches are kept index for index: names.get(i) is the name the item at
     * switches.get(i) was created from.
     */
    final List<String> names = new ArrayList<String>();
    final List<SwitchItem> switches = new ArrayList<SwitchItem>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NotificationToolbarMoreActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_toolbar_more);
        // Names that SwitchFactory cannot turn into a switch are dropped from both lists, so they
        // also drop out of the next saved order.
        for (Object name : SwitchOrder.load(this, PANEL_ID)) {
            SwitchItem item = SwitchFactory.create(this, (String) name);
            if (item != null) {
                names.add((String) name);
                switches.add(item);
            }
        }
        DraggableGridView grid = (DraggableGridView) findViewById(R.id.switch_grid);
        grid.setAdapter(this);
        // The activity itself is the Runnable that the grid runs when a reorder ends.
        grid.setOnReorderListener(this);
    }

    @Override
    protected void onDestroy() {
        // Each of the three volume sliders in the layout is released when the screen goes away.
        super.onDestroy();
        ((RingtoneSeekBar) findViewById(R.id.ringtone_seekbar)).release();
        ((AlarmsSeekBar) findViewById(R.id.alarm_seekbar)).release();
        ((MediaSeekBar) findViewById(R.id.media_seekbar)).release();
    }

    /** A drag ended: the new order is saved. */
    @Override
    public void run() {
        // The order is stored as one comma-joined string, such as "wifi,torch,boost", keyed by the
        // panel id as text ("0").
        getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS).edit()
                .putString(String.valueOf(PANEL_ID), TextUtils.join(",", names)).commit();
    }

    @Override
    public int getCount() {
        return switches.size();
    }

    @Override
    public Object getItem(int position) {
        return switches.get(position);
    }

    @Override
    public void moveItem(int oldPosition, int newPosition) {
        // Both lists move the entry the same way, which keeps each name next to its switch. For
        // example, moving 0 to 2 in [a,b,c] gives [b,c,a].
        names.add(newPosition, names.remove(oldPosition));
        switches.add(newPosition, switches.remove(oldPosition));
    }

    @Override
    public View getView(int position) {
        return switches.get(position).getView();
    }
}
