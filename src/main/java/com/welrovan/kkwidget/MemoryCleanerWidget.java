/*
 * Shows a memory cleaner widget: a progress bar, used and free memory texts, and a fast-clean area
 * whose tap starts a MemoryCleanTask. On attach, it measures memory without cleaning and fills the
 * texts and bar. It also stores the used size and fraction in cleanup_widget_pref, which the next
 * clean reads as its starting point. The cleaning flag is shared with CleanerClickListener and
 * MemoryCleanTask so that clean runs do not overlap.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.cleanupwidget.CleanupFormatter;
import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.CustomWidgetView;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.font.FontScanner;

public final class MemoryCleanerWidget extends CustomWidgetView {
	Context context;
    
    ProgressBar progressBar;

    TextView usedMemText;
    
    TextView lastMemText;
    
    /**
     * True from a task's onPreExecute until its onPostExecute; taps are ignored meanwhile.
     */
    boolean cleaning;
    
    public MemoryCleanerWidget(Context context) {
        super(context);
        
        this.context = context;
        
        LayoutInflater layoutInflater = (LayoutInflater) context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A failure while inflating or wiring views is swallowed, so view fields may stay null;
        // their users check them first.
        try {
        	layoutInflater.inflate(R.layout.cleaner_widget_base, this);
        	
        	View fastClean = findViewById(R.id.part_fastclean);
        	usedMemText = (TextView) findViewById(R.id.used_mem);
        	lastMemText = (TextView) findViewById(R.id.last_mem);
        	
        	int altform = 0;
        	Typeface typeface = FontScanner.getTypeface(this.context);
        	
        	// Without a custom typeface, the layout's own font stays in place.
        	if (typeface != null) {
        		altform = FontScanner.getFontStyle(this.context);
        		usedMemText.setTypeface(typeface, altform);
        		lastMemText.setTypeface(typeface, altform);
        	}
        	
        	progressBar = (ProgressBar) findViewById(R.id.memory_progress);
        	fastClean.setOnClickListener(new CleanerClickListener(this));
		} catch (Exception e) {
		}
    }
    
    protected final void cleanMemory() {
        // A new task each time, since an AsyncTask instance can run only once; the empty array
        // passes no parameters.
        new MemoryCleanTask(this).execute(new Integer[0]);
    }
    
    @Override
    protected final void onAttachedToWindow() {
    	long totalMemory = MemoryCleaner.getTotalMemory();
    	long usedMemory = totalMemory 
    			- MemoryCleaner.getAvailableMemory(context);
    	
    	String usedText = CleanupFormatter.formatSize(usedMemory);
    	String freeText = CleanupFormatter.formatSize(MemoryCleaner
    			.getAvailableMemory(context));
    	
    	if (usedMemText != null) {
    		usedMemText.setText(context.getString(R.string.cleaner_widget_memory_used,
    				usedText));
    	}
    	
    	if (lastMemText != null) {
    		lastMemText.setText(context.getString(R.string.cleaner_widget_memory_free,
    				freeText));
    	}
    	
		if (progressBar != null) {
			// With 2,048 MB total and 768 MB free, used is 1,280 MB, progress is 0.625 and the bar
			// is set to 63.
			float progress = (float) usedMemory / totalMemory;
			progressBar.setProgress(Math.round(100.0F * progress));
			
			// Saved only when the bar exists, giving a later clean its baseline even before any
			// clean has run.
			SharedPreferences sp = context
					.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
			sp.edit().putLong("RemainMemorySize", usedMemory).commit();
			sp.edit().putFloat("progress", progress).commit();
		}
    	
        super.onAttachedToWindow();
    }
}
