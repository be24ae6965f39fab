/*
 * Builds a search bar widget with a search button and a voice-search button. Each button is kept
 * only if a PendingIntent for it can be built, and is removed from the layout otherwise; a toast
 * tells the user when neither remains. The search button's listener starts the intent from
 * createGlobalSearchIntent directly. The voice button calls startVoiceSearch, which first targets
 * the global search activity's package and, if nothing there handles web search, retries with an
 * unrestricted intent. Voice launches go through startSearchIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK and handles launch errors.
 */
package com.welrovan.kkwidget;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.lollilauncher.CustomWidgetView;
import com.welrovan.lollilauncher.R;

public final class SearchBarWidget extends CustomWidgetView {

    Context context;

    private View voiceButtonContainer;

    private View searchButtonContainer;

	public SearchBarWidget(final Context context) {
		super(context);
		this.context=context;

		// Track which buttons remain, for the toast at the end.
		boolean hasSearch = false;
		boolean hasVoice = false;
		
        LayoutInflater layoutInflater = (LayoutInflater) context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.search_bar_layout_widget, this);

        View qsbBox = findViewById(R.id.search_widget_qsb);
        
        if (qsbBox != null) {
            qsbBox.setBackgroundResource(R.drawable.bg_qsb_l);
        }
        
		searchButtonContainer = findViewById(R.id.search_widget_button_container);
        
		// The pending intent is only a probe: it is discarded, and the click listener builds its
		// own intent.
		if (getSearchPendingIntent(context) != null) {
			hasSearch = true;
			
			searchButtonContainer.setOnClickListener(new SearchWidgetClickListener(this));
			
			ImageView searchIcon = (ImageView) searchButtonContainer
					.findViewById(R.id.search_widget_button);
			
			// Padding and icon are set only when the icon view exists in the inflated layout.
			if (searchIcon != null) {
                Resources resources = getResources();
                int padding = resources.getDimensionPixelSize(R.dimen
                        .dynamic_grid_search_widget_bart_padding);
                searchIcon.setPadding(padding, padding, padding, padding);
                searchIcon.setImageResource(R.drawable.ic_qsb_l_search);

                View imageBackground = searchButtonContainer.findViewById(R.id.search_widget_img_bg);
                
                if (imageBackground != null) {
                    imageBackground.setBackgroundResource(R.drawable.pick_down_button);
                }
			}
		} else {
			// With no pending intent, the button is taken out of the layout.
			removeView(searchButtonContainer);
		}

		voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
		
        if (getVoiceSearchPendingIntent(context) != null) {
            hasVoice = true;
            
            voiceButtonContainer.setOnClickListener(new VoiceSearchClickListener(this));
            
            ImageView voiceIcon = (ImageView) voiceButtonContainer
            		.findViewById(R.id.voice_widget_button);
            
            if (voiceIcon != null) {
                voiceIcon.setImageResource(R.drawable.ic_qsb_l_mic_hollow);

                View imageBackground = voiceButtonContainer.findViewById(R.id.voice_widget_img_bg);
                
                if (imageBackground != null) {
                    imageBackground.setBackgroundResource(R.drawable.pick_down_button);
                }
            }
        }
        else {
            removeView(voiceButtonContainer);
        }

        // With both buttons removed the bar is empty, so the user is told why.
        if (!hasSearch && !hasVoice) {
            Toast.makeText(context, R.string.kk_search_widget_no_search_and_voice, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry used by the search click listener; returns null when no global search activity
     * is set.
     */
    public static Intent getSearchIntent(Context transcontext) {
    	return createGlobalSearchIntent(transcontext);
    }

	/**
	 * Returns true only if startActivity returned normally. A SecurityException gives a toast and
	 * a log entry naming the intent and errorTag; a NullPointerException is only printed.
	 * ActivityNotFoundException is not caught here, so it reaches the caller, and startVoiceSearch
	 * relies on this for its retry.
	 */
	private boolean startSearchIntent(final Intent intent, final Object errorTag) {
		boolean success = false;
		
		// NEW_TASK lets the activity start from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			context.startActivity(intent);
			success = true;
			
		} catch (SecurityException e) {
			Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			
			Log.e("SearchWidgetView", 
					"Launcher does not have the permission to launch " + intent + 
						". Make sure to create a MAIN intent-filter for the corresponding activity " +
						"or use the exported attribute for this activity. " + "tag="+ errorTag + " intent=" + intent, e);
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
    /**
     * Builds the same voice intent as startVoiceSearch's first try, limited to the global search
     * package when one exists; the constructor only tests the result for null. On
     * ActivityNotFoundException, it builds the intent again without a package.
     */
    private static PendingIntent getVoiceSearchPendingIntent(Context context) {
    	PendingIntent pendingIntent;
    	
    	try {
    		SearchManager searchManager = (SearchManager) context.
    				getSystemService(Context.SEARCH_SERVICE);
    		
    		ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
    		Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
    		
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
    		if (globalSearchActivity != null) {
    			intent.setPackage(globalSearchActivity.getPackageName());
    		}
    		
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            
    	} catch (ActivityNotFoundException e) {
            Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
    	
        return pendingIntent;
    }

	/**
	 * Second-try launcher for voice search. It wraps startSearchIntent and shows the
	 * activity-not-found toast on any failure, including an ActivityNotFoundException from the
	 * launch.
	 */
	private boolean startVoiceIntent(final Intent intent, final Object errorTag) {
		boolean success = false;
		
		try {
			success = startSearchIntent(intent, errorTag);
			
		} catch (ActivityNotFoundException e) {
		}
		
		if (!success) {
			Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
		
		return success;
	}

    /**
     * Any exception while building the pending intent yields null, which makes the constructor
     * remove the search button.
     */
    private static PendingIntent getSearchPendingIntent(Context context) {
        
    	PendingIntent pIntent = null;
    	
        try {
        	pIntent = PendingIntent.getActivity(context, 0, 
        			createGlobalSearchIntent(context), 0);
        	
        } catch (Exception e) {
        }
        
        return pIntent;
    }

    /**
     * Returns null when the system has no global search activity. Otherwise it returns an intent
     * aimed at that activity, with NEW_TASK set and an APP_DATA bundle.
     */
    private static Intent createGlobalSearchIntent(Context context) {
        SearchManager searchManager = (SearchManager) context
                .getSystemService(Context.SEARCH_SERVICE);
        
        ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
        
        if (globalSearchActivity == null) {
            return null;
        }

        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(globalSearchActivity);

        Bundle appSearchData = new Bundle();
        
        // The bundle is new, so this check always passes and source is always the caller's package
        // name.
        if (!appSearchData.containsKey("source")) {
            appSearchData.putString("source", context.getPackageName());
        }
        
        intent.putExtra(SearchManager.APP_DATA, appSearchData);
        
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra(SearchManager.QUERY, (String) null);
        }
        
        return intent;
    }
    
    /**
     * The first try is limited to the global search package. If startActivity throws
     * ActivityNotFoundException there, the catch retries without the package through
     * startVoiceIntent, which adds a toast on failure. Other first-try failures are handled inside
     * startSearchIntent and are not retried.
     */
    public final void startVoiceSearch() {
        try {
            
    		SearchManager searchManager = (SearchManager) context.
    				getSystemService(Context.SEARCH_SERVICE);
    		
    		ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
    		
    		Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
    		
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
    		if (globalSearchActivity != null) {
    			intent.setPackage(globalSearchActivity.getPackageName());
    		}
            
            startSearchIntent(intent, "onClickVoiceButton");
            
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startVoiceIntent(intent, "onClickVoiceButton");
        }
    }
}
