package com.welrovan.lollilauncher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.importer.LauncherInfo;

import java.util.List;

final class ImportLauncherItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List items;
    private final boolean importEnabled;

    ImportLauncherItemClickListener(boolean pImportEnabled, List pItems, Context pContext) {
        importEnabled = pImportEnabled;
        items = pItems;
        context = pContext;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        if (importEnabled) {
            // position indexes the list given at construction, so that list must follow the
            // adapter's order. Each item must be a LauncherInfo, or the cast throws.
            LauncherSetting.logEvent("clickImportLauncher", ((LauncherInfo) items.get(position)).getLabel(), context);
        }
    }
}
