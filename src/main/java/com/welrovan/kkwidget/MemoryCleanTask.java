/*
 * Runs one memory clean for MemoryCleanerWidget as an AsyncTask and holds the state that
 * CleanProgressRunnable animates from. onPreExecute reads the last saved fraction and used size
 * from the cleanup_widget_pref preferences, sets the widget's cleaning flag and schedules the
 * count-down. doInBackground releases memory and measures it off the UI thread. onPostExecute
 * fills the texts, saves the new figures, sets targetProgress to start the count-up and clears the
 * flag.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.cleanupwidget.CleanupFormatter;
import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.R;

final class MemoryCleanTask extends AsyncTask {

    String usedText;

    String freeText;
    
    long totalMemory;
    
    long usedMemory;

    /**
     * Used bytes saved before this clean; the final toast compares it with usedMemory.
     */
    long savedRemainMemory;
    
    float savedProgress;
    
    Runnable animator;
    
    int animProgress;
    
    int animCounter;
    
    /**
     * Stays -1 until onPostExecute stores the new used fraction; CleanProgressRunnable waits on
     * this sentinel before counting up.
     */
    float targetProgress;
    
    final MemoryCleanerWidget widget;

    MemoryCleanTask(MemoryCleanerWidget widget) {
        super();
        
        this.usedText = "";
        this.freeText = "";
        this.totalMemory = 0L;
        this.usedMemory = 0L;
        this.widget = widget;
    }

    private Integer computeMemoryStats() {
    	// Memory is released before measuring, so all figures describe the state after cleaning.
    	MemoryCleaner.releaseMemory(widget.context);
    	totalMemory = MemoryCleaner.getTotalMemory();
    	usedMemory = totalMemory
                - MemoryCleaner.getAvailableMemory(widget.context);
    	usedText = CleanupFormatter.formatSize(usedMemory);
        freeText = CleanupFormatter.formatSize(MemoryCleaner
                .getAvailableMemory(widget.context));
        
        return 0;
    }

    @Override
    protected final Object doInBackground(Object... params) {
    	return computeMemoryStats();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        
        if (widget.usedMemText != null) {
        	widget.usedMemText.setText(widget.context.getString(
                    R.string.cleaner_widget_memory_used, usedText));
        }
        
        if (widget.lastMemText != null) {
        	widget.lastMemText.setText(widget.context.getString(
                    R.string.cleaner_widget_memory_free, freeText));
        }
        
        SharedPreferences sp = widget.context.getSharedPreferences(
                "cleanup_widget_pref", Context.MODE_PRIVATE);
        
        // Used share of total memory; for example, 1,400 MB of 2,048 MB gives about 0.68, so the
        // count-up ends at 68.
        targetProgress = (float) usedMemory / totalMemory;
        
        sp.edit().putFloat("progress", targetProgress).commit();
        
        // Posted again because the animation chain stops once the count-down reaches zero while
        // targetProgress is still -1.
        if (widget.progressBar != null && animator != null) {
        	widget.progressBar.postDelayed(animator, 15L);
        }
        
        // The used size becomes the baseline that the next clean's toast compares against.
        sp.edit().putLong("RemainMemorySize", usedMemory)
                .commit();
        
        widget.cleaning = false;
    }

    @Override
    protected final void onPreExecute() {
    	SharedPreferences sp = widget.context.getSharedPreferences(
                "cleanup_widget_pref", Context.MODE_PRIVATE);
    	savedProgress = sp.getFloat("progress", 0.0F);
    	savedRemainMemory = sp.getLong("RemainMemorySize", 0L);
    	widget.cleaning = true;
    	// Converts the saved fraction to a percentage: 0.62 becomes 62 count-down steps.
    	animProgress = Math.round(savedProgress * 100.0F);
    	animCounter = 0;
    	targetProgress = -1.0F;
    	
        if (widget.progressBar != null) {
        	animator = new CleanProgressRunnable(this);
        	// The first frame waits 300 ms; later frames follow every 15 ms.
        	widget.progressBar.postDelayed(animator, 300L);
        }
        
        super.onPreExecute();
    }
}
