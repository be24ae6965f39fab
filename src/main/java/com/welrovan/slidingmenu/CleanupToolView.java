package com.welrovan.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

/**
 * The memory cleanup row: used and free memory, a bar of the used share, and a button that frees
 * memory and tells how much it released.
 */
public class CleanupToolView extends BaseContainer {

    Context context;
    boolean cleaning;
    float progress;
    float targetProgress;
    long remainMemorySize;
    TextView usedMemoryView;
    TextView freeMemoryView;
    ProgressBar progressBar;
    Runnable progressRunnable;

    public CleanupToolView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sidebar_cleanup_tool, this);
        usedMemoryView = (TextView) findViewById(R.id.cleanup_used_mem);
        freeMemoryView = (TextView) findViewById(R.id.cleanup_free_mem);
        progressBar = (ProgressBar) findViewById(R.id.cleanup_progress);
        findViewById(R.id.cleanup_button).setOnClickListener(new CleanupClickListener(this));
    }

    final void startCleanup() {
        new CleanupMemoryTask(this).execute();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        if (!cleaning) {
            new CleanupUpdateTask(this).execute();
        }
    }
}
