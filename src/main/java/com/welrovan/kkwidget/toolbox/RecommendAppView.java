/*
 * A TextView that shows one recommended app with an icon above its title, and hides itself when
 * the app should not be offered. The constructor reads the app id, icon, region and icon URL from
 * layout attributes, may replace them with stored ad content through loadAd, and decides hidden.
 * onFinishInflate then either hides the view or applies the icon. While attached, the view listens
 * for an ad update broadcast; clicks go to RecommendClickListener.
 */
package com.welrovan.kkwidget.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welrovan.ad.AdConfigHelper;
import com.welrovan.ad.BatMobiAdService;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.IconBitmapUtils;
import com.welrovan.lollilauncher.LauncherStyleable;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.util.BitmapCache;
import com.welrovan.lollilauncher.util.FileUtils;

public class RecommendAppView extends TextView{
private String region;
String trackUrl;
String iconUrl;
String adId;
/**
 * Set when the app is already installed, a premium key is present, or the region does not match.
 * Only onFinishInflate turns it into visibility.
 */
private boolean hidden = false;
private Drawable icon;

	public RecommendAppView(Context context) {
		this(context,null);
	}

	public RecommendAppView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecommendAppView(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, LauncherStyleable.RECOMMEND_APP_VIEW, defStyle, 0);
		String kADId = null;
		// Attribute slots: 0 is the app id, 1 the icon, 2 the region and 3 the icon URL.
		adId = a.getString(0);
		if(null != adId){
		// The id is used as a package name; if that package is installed, there is no need to
		// recommend it.
		hidden=AppUtils.isAppInstalled(getContext(), adId);
        }
        icon = a.getDrawable(1);
		if(a.hasValue(3))
        	iconUrl = a.getString(3);
		
		// Maps known ids to a stored ad content slot. Other ids leave kADId null and keep the
		// layout values.
		if("kk_ad_dianxin".equals(adId)){
			kADId = SettingsPrefs.getAdContent(getContext(), 0);
		}else if("kk_ad_yahoo".equals(adId)){
			kADId = SettingsPrefs.getAdContent(getContext(), 1);
		}else if("kk_ad_snapdeal".equals(adId)){
			kADId = SettingsPrefs.getAdContent(getContext(), 2);
		}else if("kk_ad_india_first".equals(adId)){
			kADId = SettingsPrefs.getRegionAdContent(getContext(), 0);
		}else if("kk_ad_india_second".equals(adId)){
			kADId = SettingsPrefs.getRegionAdContent(getContext(), 1);
		}
		if(a.hasValue(2))
        	region = a.getString(2);
        a.recycle();
         
        // Ad content and the region check apply only to views that have a region, are not already
        // hidden, and have stored content.
        if(null != region && !hidden){        	
        	
        	if(null != kADId){
        		if(AppUtils.isKeyPackageInstalled(getContext(),
						"com.welrovan.lollilauncher.prokey", "com.welrovan.lollilauncher.PREMIUN_KEY")){
        			hidden=true;
				}
				loadAd(kADId);
        		String _userRegion = AdConfigHelper.getCountryCode(context);
            	// The view stays visible only when the region matches the user's country: "us"
            	// with us, "in" with in, or "other" with any country besides those two. Example:
            	// region "other" with user "de" stays visible, but with user "us" it is hidden.
            	if(!(region.equals("us") &&_userRegion.equals(region))
    				&& !(region.equals("in") &&_userRegion.equals(region))
    				&&!(region.equals("other") && !_userRegion.equals("us")
    						&&!_userRegion.equals("in"))){
    			hidden=true;
    		}
        	}
        }
        
        this.setOnClickListener(new RecommendClickListener(this, context));
	}

	private void applyIcon(){
		// Only bitmap drawables are redrawn as a launcher icon; any other drawable leaves the
		// compound drawables unchanged.
		if(null == icon || !(icon instanceof BitmapDrawable))
			return;
		
		 Bitmap adIconBitmap = ((BitmapDrawable)icon).getBitmap();
		 Drawable adAppIcon = IconBitmapUtils.createIconDrawable(getContext(), adIconBitmap, 1);
		 // setCompoundDrawables draws with the drawable's own bounds, so a square of the toolbox
		 // icon size is set first.
		 adAppIcon.setBounds(0, 0,
						 		getContext().getResources().getDimensionPixelSize(R.dimen.kk_tool_box_more_icon_size),
						 		getContext().getResources().getDimensionPixelSize(R.dimen.kk_tool_box_more_icon_size));
		 
		 setCompoundDrawables(null, adAppIcon, null, null);
	}
	
	// content holds six fields separated by ";;": id, icon url, -, track url, title, -
	final void loadAd(String content){
		
		String[] desc = content.split(";;");
		// Content with any field count other than six, or whose icon is not yet cached locally, is
		// ignored and the view keeps its values. Example: "pkg;;u;;x;;t;;Title;;y" gives id pkg
		// and the text Title.
		if(desc.length == 6 ){
				String iconPath = BatMobiAdService.getIconPath(desc[0]);
				if(FileUtils.exists(iconPath)){
					Bitmap kAdIcon = BitmapCache.getBitmap(iconPath);
					icon = new BitmapDrawable(kAdIcon);
					adId=desc[0];
					iconUrl=desc[1];
					trackUrl=desc[3];
					setText(desc[4]);
					applyIcon();
					if(null != adId){
				        	// hidden is worked out again for the new id.
				        	hidden=AppUtils.isAppInstalled(getContext(), adId);
				        }
				}
			}
	}
	
	private BroadcastReceiver updateReceiver = new AdUpdateReceiver(this);
	
	@Override
	protected void onAttachedToWindow() {
		try {
			// Any exception from registering is swallowed.
			getContext().registerReceiver( updateReceiver, new IntentFilter("recommend_ad_updata_action"));
        } catch (Exception ignore) {
        }
		super.onAttachedToWindow();
	};
	
	@Override
	protected void onDetachedFromWindow() {
		try {
			// unregisterReceiver throws when the receiver is not registered, for example after a
			// failed registration; the exception is swallowed.
			getContext().unregisterReceiver(updateReceiver );
        } catch (Exception ignore) {
        }
		super.onDetachedFromWindow();
	}	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Visibility is decided once, here.
		if(hidden){
			setVisibility(View.GONE);
		}else{
			applyIcon();
		}
	}
}
