package com.welrovan.kkwidget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class RefreshDialRunnable implements Runnable {

    final ClockWidgetView widget;

    RefreshDialRunnable(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        Resources res;
        Context context;
        // The key that ItemClickRunnable writes picks the branch below.
        String theme = SettingsPrefs.getClockTheme(widget.getContext());
        if (TextUtils.equals(theme, "kk_clock_theme_key_default_first")) {
            widget.dialView.setImageResource(R.drawable.kk_clock_theme_default_first_dial);
            widget.hourView.setImageResource(R.drawable.kk_clock_theme_default_first_hour);
            widget.minuteView.setImageResource(R.drawable.kk_clock_theme_default_first_minute);
            widget.secondView.setImageResource(R.drawable.kk_clock_theme_default_first_second);
            widget.setNoSecondHand(false);
        } else if (TextUtils.equals(theme, "kk_clock_theme_key_default_second")) {
            widget.dialView.setImageResource(R.drawable.kk_clock_theme_default_second_dial);
            widget.hourView.setImageResource(R.drawable.kk_clock_theme_default_second_hour);
            widget.minuteView.setImageResource(R.drawable.kk_clock_theme_default_second_minute);
            widget.secondView.setImageResource(R.drawable.kk_clock_theme_default_second_second);
            widget.setNoSecondHand(false);
        } else {
            try {
                // The package context is created on every run, so a theme package installed or
                // removed later takes effect on the next refresh.
                context = widget.getContext().createPackageContext("com.welrovan.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
                if(context != null)
                {
                res = context.getResources();
                int keyId = res.getIdentifier("widget_clock_style_list_key",
                        "array", "com.welrovan.kkwidget.kkclockwidgettheme");
                int dialId = res.getIdentifier("widget_clock_style_list_dial",
                        "array", "com.welrovan.kkwidget.kkclockwidgettheme");
                int hourId = res.getIdentifier("widget_clock_style_list_hour",
                        "array", "com.welrovan.kkwidget.kkclockwidgettheme");
                int minuteId = res.getIdentifier("widget_clock_style_list_minute",
                        "array", "com.welrovan.kkwidget.kkclockwidgettheme");
                int secondId = res.getIdentifier("widget_clock_style_list_second",
                        "array", "com.welrovan.kkwidget.kkclockwidgettheme");
                // The seconds array is not required; without it the theme is treated as having no
                // second hand.
                if (dialId != 0 && keyId != 0 && hourId != 0 && minuteId != 0) {
                    final String[] keys = res.getStringArray(keyId);
                    final TypedArray dials = res.obtainTypedArray(dialId);
                    final TypedArray hours = res.obtainTypedArray(hourId);
                    final TypedArray minutes = res.obtainTypedArray(minuteId);
                    // E.g. a theme package without widget_clock_style_list_second gives secondId
                    // 0, so seconds stays null and the second view is made invisible once a key
                    // matches.
                    widget.setNoSecondHand(secondId == 0);
                    TypedArray seconds = ClockWidgetView.noSecondHand ? null : res.obtainTypedArray(secondId);
                    // Every required array must have one entry per key; otherwise nothing changes
                    // and the current images stay.
                    if (keys.length == dials.length() && keys.length == hours.length() && keys.length == minutes.length()) {
                        for (int i = 0; i < keys.length; i++) {
                            // The first key equal to the stored theme wins; if none matches, the
                            // images stay as they were.
                            if (TextUtils.equals(theme, keys[i])) {
                                widget.dialView.setImageDrawable(res.getDrawable(dials.getResourceId(i, 0)));
                                widget.hourView.setImageDrawable(res.getDrawable(hours.getResourceId(i, 0)));
                                widget.minuteView.setImageDrawable(res.getDrawable(minutes.getResourceId(i, 0)));
                                widget.secondView.setVisibility(ClockWidgetView.noSecondHand ? View.INVISIBLE : View.VISIBLE);
                                if (!ClockWidgetView.noSecondHand && seconds != null) {
                                    widget.secondView.setImageDrawable(res.getDrawable(seconds.getResourceId(i, 0)));
                                }
                                break;
                            }
                        }
                        // The typed arrays are recycled once the lookup is done.
                        dials.recycle();
                        hours.recycle();
                        minutes.recycle();
                        if (seconds != null) {
                            seconds.recycle();
                        }
                    }
                }
            }} catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                widget.dialView.setImageResource(R.drawable.kk_clock_theme_default_first_dial);
                widget.hourView.setImageResource(R.drawable.kk_clock_theme_default_first_hour);
                widget.minuteView.setImageResource(R.drawable.kk_clock_theme_default_first_minute);
                widget.secondView.setImageResource(R.drawable.kk_clock_theme_default_first_second);
                widget.setNoSecondHand(false);
                SettingsPrefs.setClockTheme(widget.getContext(), "kk_clock_theme_key_default_first");
            }
        }

    }
}
