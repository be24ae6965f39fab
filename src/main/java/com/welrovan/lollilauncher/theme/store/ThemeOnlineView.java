/*
 * Shows a grid of themes from a JSON config that are not installed on the device; tapping one
 * opens its store page. loadThemes empties the list, and loadOnlineThemes refills it from the
 * cached config, or from the bundled raw resource when reading the cache throws. The adapter is
 * built once, on the first onTabStart, in online mode with its own column count, and refresh
 * reloads the list and notifies the adapter. onTabCreate must run first because it looks up the
 * grid.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.ThemeConfigService;
import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;
import com.welrovan.lollilauncher.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {

    private GridView gridView;

    /**
     * Entries for themes that are not installed. Each position equals its index, which onItemClick
     * uses to look entries up.
     */
    private List themes;

    private Context context;

    private ThemeListAdapter adapter;

    private boolean firstLoad = true;

    /**
     * Next position to hand out. Each reload resets it to 0, and it advances only for entries that
     * are actually listed.
     */
    private int nextPosition = 0;

    public ThemeOnlineView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    private void loadThemes() {
        nextPosition = 0;
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList();
        }
        loadOnlineThemes();
    }

    // Load themes from the Json config, lists only those not yet installed.
    private void loadOnlineThemes() {
        // fall back to the bundled config if the cached one can't be read
        String json = null;
        try {
            json = ThemeConfigService.readCachedConfig();
        } catch (Exception e) {
            json = readLocalConfig();
        }
        // A null config, from either source, leaves the list empty.
        if(json != null) {
            try {
                JSONObject configJson = new JSONObject(json);
                JSONArray jsonThemes = configJson.getJSONArray("themes");
                for(int i = 0; i < jsonThemes.length(); i++) {
                    JSONObject themeJson = jsonThemes.getJSONObject(i);
                    // min_version defaults to 0 when absent, so such entries pass on any version;
                    // entries that need a newer app version are skipped.
                    int minVersion = themeJson.optInt("min_version");
                    if(minVersion <= AppUtils.getVersionCode(context)) {
                        ThemeInfo info = new ThemeInfo();
                        info.packageName = themeJson.optString("package_name");
                        info.title = AppUtils.isChineseLocale() ? themeJson.optString("theme_name_cn") : themeJson.optString("theme_name_en");
                        info.localPath = ThemeConfigService.getIconPath(info.packageName);
                        info.previewUrl = themeJson.optString("theme_preview");
                        info.badge = themeJson.optInt("new_hot_tag");
                        // Installed packages are skipped without using up a position. For example,
                        // with three entries where the second is installed, the listed positions
                        // are 0 and 1.
                        if(!AppUtils.isAppInstalled(context, info.packageName)) {
                            info.position = nextPosition++;
                            themes.add(info);
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed config stops parsing at the bad entry, and the entries read before
                // it stay listed.
                e.printStackTrace();
            }
        }
    }

    private String readLocalConfig() {
        // The buffer is sized by available() and filled by a single read. Only the bytes actually
        // read are decoded, using the platform default charset, and then trimmed. Returns null
        // when nothing was read or reading failed.
        InputStream is = getResources().openRawResource(R.raw.theme_config);
        String json = null;
        try {
            int length = is.available();
            byte[] buffer = new byte[length];
            int result = is.read(buffer);
            if (result > 0) {
                json = new String(buffer, 0, result).trim();
            }
        } catch (IOException e){

        } finally {
            try{is.close();}catch (IOException ex){}
        }
        return json;
    }

    @Override
    protected final void onTabStart() {
        super.onTabStart();
        // As in the installed tab, only the first start loads the list and builds the adapter.
        if (firstLoad) {
            loadThemes();
            if (adapter != null) {
                adapter.release();
            }
            adapter = new ThemeListAdapter(context, themes);
            adapter.setOnline();
            gridView.setNumColumns(context.getResources().getInteger(R.integer.theme_grid_columns_online));
            gridView.setAdapter(adapter);
            firstLoad = false;
        }
    }

    @Override
    protected final void onTabCreate(Bundle savedInstanceState) {
        super.onTabCreate(savedInstanceState);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected final void onTabStop() {
        super.onTabStop();
    }

    @Override
    public final void refresh() {
        loadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onTabDestroy() {
        super.onTabDestroy();
        firstLoad = false;
        themes.clear();
        adapter.release();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Opens the store page for the tapped package.
        ThemeInfo theme = (ThemeInfo)themes.get(position);
        AppUtils.openMarket(context, theme.packageName);
        HashMap data = new HashMap();
        data.put("type", "goToPlayStore");

        data.clear();
        data.put("type", "onLineTab_position: " + position);
    }

}
