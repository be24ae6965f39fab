/*
 * Edits one free-style widget's style, app count, size, grid level, name display and apps against
 * a live preview. onCreate loads the stored values from FreeStyleConfig into seek bars, the toggle
 * and a ShapeStyle drawn by ShapeView. The listener classes then change the fields this activity
 * shares with them (scale, showAppName, selectedApps, widgetStyle) and redraw. saveSettings writes
 * everything back when OK is tapped. An app chooser's result is stored as a draft and announced by
 * broadcast to SettingChangeReceiver, which is registered only while a valid widget id is open.
 */
package com.welrovan.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welrovan.kkwidget.freestyle.util.ShapeStyle;
import com.welrovan.kkwidget.freestyle.util.ShapeView;
import com.welrovan.lollilauncher.R;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {

    private CompoundButton.OnCheckedChangeListener checkListener = new ShowNameCheckListener(this);
    boolean isNewWidget;
    boolean showAppName;
    /**
     * Apps currently shown in the preview; it starts as the committed list and is replaced by the
     * draft after the chooser returns.
     */
    ArrayList selectedApps;
    private SeekBar.OnSeekBarChangeListener seekListener = new SettingSeekBarListener(this);
    private View.OnClickListener clickListener = new SettingButtonListener(this);
    private BroadcastReceiver settingReceiver = new SettingChangeReceiver(this);
    ShapeView shapeView;
    private View widgetView;
    private SeekBar rowSeekBar;
    private SeekBar columnSeekBar;
    private SeekBar sizeSeekBar;
    private SeekBar countSeekBar;
    private ToggleButton showNameToggle;

    /**
     * Set in onCreate to 65% of the screen size, before setWidthLevel and setHeightLevel first use
     * them.
     */
    private int maxWidth;

    private int maxHeight;
    /**
     * Preview scale as a fraction: stored size 80 gives 0.8.
     */
    float scale;
    int widgetId;
    ShapeStyle widgetStyle;

    /**
     * Width is a quarter of maxWidth per level, and the division happens first. With maxWidth 650,
     * level 3 gives 650 / 4 = 162, then 162 * 3 = 486 px.
     */
    final void setWidthLevel(int level) {
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        layoutParams.width = maxWidth / 4 * level;
        widgetView.setLayoutParams(layoutParams);
        // The shape is reset after the container changes size so that it is laid out again inside
        // the new bounds.
        updateShapeLayout();
        widgetView.invalidate();
    }

    public static void startSetting(Context context, int widgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.EXTRA_NEW_WIDGET, false);
        context.startActivity(intent);
    }

    /**
     * Ring maps to style 0 and heart to style 1, which StyleFactory turns into a style when
     * onCreate finds no saved type. For any other view id, the intent carries no extras. The
     * context is cast to Activity, so it must be one.
     */
    public static void startSettingForResult(Context context, int widgetId, int viewId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        switch (viewId) {
            case R.id.ring_style:
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                intent.putExtra("widget_style", 0);
                intent.putExtra(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.EXTRA_NEW_WIDGET, true);
                break;
            case R.id.heart_style:
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                intent.putExtra("widget_style", 1);
                intent.putExtra(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.EXTRA_NEW_WIDGET, true);
                break;

            default:
                break;
        }
        ((Activity) context).startActivityForResult(intent, widgetId);
    }

    /**
     * Applies the current scale and then sets the shape's own layout params again, which asks for
     * a new layout at that scale.
     */
    final void updateShapeLayout() {

        android.widget.FrameLayout.LayoutParams shapeLayoutParams = (android.widget.FrameLayout.LayoutParams) shapeView.getLayoutParams();
        shapeView.setScale(scale);
        shapeView.setLayoutParams(shapeLayoutParams);
    }

    /**
     * Same scheme as setWidthLevel, but using fifths: with maxHeight 1000, level 2 gives 200 * 2 =
     * 400 px.
     */
    final void setHeightLevel(int level) {
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        layoutParams.height = maxHeight / 5 * level;
        widgetView.setLayoutParams(layoutParams);

        updateShapeLayout();
        widgetView.invalidate();
    }

    /**
     * The size is stored as progress plus 30, giving 30..100 percent, and the grid levels as
     * progress plus 2. These are the same offsets onCreate subtracts when loading.
     */
    public final void saveSettings() {
        com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveStyleType(this, widgetId, widgetStyle.getStyleType());
        // The false flag writes the committed list, which onCreate and the home-screen view read
        // back. The chooser's draft is written with true.
        com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveApps(this, widgetId, selectedApps, false);
        com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveAppCount(this, widgetId, widgetStyle.getAppCount());
        com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveWidgetSize(this, widgetId, sizeSeekBar.getProgress() + 30);
        com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveShowAppName(this, widgetId, showAppName);
        com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveColumnLevel(this, widgetId, columnSeekBar.getProgress() + 2);
        com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveRowLevel(this, widgetId, rowSeekBar.getProgress() + 2);
    }

    /** The apps ticked in the app chooser become the draft, which SettingChangeReceiver shows. */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK or empty result leaves both the draft and the preview unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.saveApps(this, widgetId,
                    com.welrovan.lollilauncher.util.AppUtils.parseComponentNames(data.getStringExtra("intent_key_apps")), true);
            Intent intent = new Intent("com.welrovan.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
            intent.putExtra("intent_widget_id", widgetId);
            sendBroadcast(intent);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kk_freestyle_widget_setting);

        Intent intent = getIntent();
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Without a valid id, no receiver is registered and nothing is bound, so the layout shows
        // without a preview. onDestroy checks the same condition before unregistering.
        if (widgetId >= 0) {
            isNewWidget = getIntent().getBooleanExtra(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.EXTRA_NEW_WIDGET, false);
            IntentFilter intentFilter = new IntentFilter("com.welrovan.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
            registerReceiver(settingReceiver, intentFilter);
            int style = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getStyleType(this, widgetId);
            // Stored type 101 selects factory style 0 and 102 selects style 1. Any other value
            // leaves widgetStyle null for the fallback below.
            switch (style) {
                case 101:
                    widgetStyle = com.welrovan.kkwidget.freestyle.util.StyleFactory.createStyle(this, 0);
                    break;
                case 102:
                    widgetStyle = com.welrovan.kkwidget.freestyle.util.StyleFactory.createStyle(this, 1);
                    break;
            }
            // A widget that has no saved type yet, such as a new one, takes the style chosen in
            // the picker. The default is -1 when that extra is absent.
            if (widgetStyle == null) {
                widgetStyle = com.welrovan.kkwidget.freestyle.util.StyleFactory.createStyle(this, getIntent().getIntExtra("widget_style", -1));
            }
            if (widgetStyle != null) {
                widgetStyle.setWidgetId(widgetId);
                selectedApps = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getApps(this, widgetId, false);
                if (selectedApps == null) {
                    selectedApps = new ArrayList<>();
                }
                ((ImageView) findViewById(R.id.bg)).setImageDrawable(getWallpaper());
                shapeView = (ShapeView) findViewById(R.id.shape);
                showNameToggle = (ToggleButton) findViewById(R.id.show_applicationname);
                countSeekBar = (SeekBar) findViewById(R.id.application_count);
                sizeSeekBar = (SeekBar) findViewById(R.id.widget_size);
                columnSeekBar = (SeekBar) findViewById(R.id.column_size);
                rowSeekBar = (SeekBar) findViewById(R.id.row_size);
                widgetView = findViewById(R.id.widget);
                Button okButton = (Button) findViewById(R.id.ok);
                Button cancelButton = (Button) findViewById(R.id.cancel);

                okButton.setOnClickListener(clickListener);
                cancelButton.setOnClickListener(clickListener);
                shapeView.setOnClickListener(clickListener);
                // Ranges match the offsets applied elsewhere: count 0..steps, size 0..70 (saved as
                // 30..100), and column and row 0..2 (levels 2..4).
                countSeekBar.setMax(widgetStyle.getSteps());
                sizeSeekBar.setMax(70);
                columnSeekBar.setMax(2);
                rowSeekBar.setMax(2);
                TextView countMinText = (TextView) findViewById(R.id.count_min);
                TextView countMaxText = (TextView) findViewById(R.id.count_max);
                countMinText.setText(new StringBuilder(String.valueOf(widgetStyle.getMinCount())).toString());
                countMaxText.setText(new StringBuilder(String.valueOf(widgetStyle.getMaxCount())).toString());
                int count = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getAppCount(this, widgetId);
                if (widgetStyle.getMinCount() <= count && count <= widgetStyle.getMaxCount()) {
                    // Converts a stored count into a step index. With min 3, max 12 and 3 steps,
                    // the lever is 3, so a count of 9 gives progress (9 - 3) / 3 = 2.
                    int lever = (widgetStyle.getMaxCount() - widgetStyle.getMinCount()) / widgetStyle.getSteps();
                    int progress = (count - widgetStyle.getMinCount()) / lever;
                    countSeekBar.setProgress(progress);
                    widgetStyle.setAppCount(count);
                } else {
                    // An out-of-range count, such as none saved, starts a new widget of a
                    // MaxCountStyle at the maximum. Every other case falls back to the minimum.
                    if (isNewWidget && widgetStyle instanceof com.welrovan.kkwidget.freestyle.util.MaxCountStyle) {
                        countSeekBar.setProgress(widgetStyle.getSteps());
                        widgetStyle.setAppCount(widgetStyle.getMaxCount());
                    } else {
                        countSeekBar.setProgress(0);
                        widgetStyle.setAppCount(widgetStyle.getMinCount());
                    }
                }

                int size = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getWidgetSize(this, widgetId);

                sizeSeekBar.setProgress(size - 30);

                // Size 75 gives scale 0.75, the same formula SettingSeekBarListener uses for
                // progress + 30.
                scale = (float) size / 100;
                maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
                maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);

                // Must run after maxWidth and maxHeight are set, because both level methods divide
                // them.
                setWidthLevel(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getColumnLevel(this, widgetId));
                setHeightLevel(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getRowLevel(this, widgetId));
                columnSeekBar.setProgress(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getColumnLevel(this, widgetId) - 2);
                rowSeekBar.setProgress(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getRowLevel(this, widgetId) - 2);

                showAppName = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.isShowAppName(this, widgetId);
                showNameToggle.setChecked(showAppName);
                widgetStyle.setShowAppName(showAppName);
                widgetStyle.setApps(selectedApps);

                // Listeners are attached only after the initial setProgress and setChecked calls,
                // so loading the stored values does not fire them or redraw with half-set state.
                showNameToggle.setOnCheckedChangeListener(checkListener);
                countSeekBar.setOnSeekBarChangeListener(seekListener);
                sizeSeekBar.setOnSeekBarChangeListener(seekListener);
                columnSeekBar.setOnSeekBarChangeListener(seekListener);
                rowSeekBar.setOnSeekBarChangeListener(seekListener);
                shapeView.setStyle(widgetStyle);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in onCreate, which only a widget id registers.
        if (widgetId >= 0) {
            unregisterReceiver(settingReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
