/*
 * The constructor builds one ImageView page and one indicator dot per top pick and serves the
 * pages to a ViewPager through a fixed adapter. Each page's image comes from a cached file if it
 * exists, otherwise from an async download of iconUrl, otherwise from the default icon.
 * PicksPageChangeListener follows page changes, and the owner can read or move the page through
 * getCurrentIndex and setCurrentIndex. topPicks must hold only PickItem objects.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.BitmapCache;
import com.welrovan.lollilauncher.util.FileUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The first row of the picks list: the top picks as pages that turn by themselves, with a dot per
 * page. A tap opens the pick.
 */
public class PicksFirstView extends FrameLayout {

    final Context context;
    final int pageType;
    ViewGroup indicatorLayout;
    private final ViewPager pager;

    public PicksFirstView(PicksShowAllActivity owner, ViewGroup parent, ArrayList topPicks, int startIndex,
            int screenWidth, int screenHeight, int pageType) {
        super(owner);
        this.context = owner;
        this.pageType = pageType;
        LayoutInflater.from(owner).inflate(R.layout.picks_first_view, this);
        pager = (ViewPager) findViewById(R.id.picks_first_pager);
        indicatorLayout = (ViewGroup) findViewById(R.id.picks_first_indicator);
        // The pager is half the shorter screen side tall; a 1080x1920 screen gives 540 px.
        pager.getLayoutParams().height = Math.min(screenWidth, screenHeight) / 2;
        final List<View> pages = new ArrayList<View>();
        for (Object object : topPicks) {
            PickItem item = (PickItem) object;
            ImageView page = new ImageView(owner);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The file has to exist and also decode; otherwise the download or the default icon is
            // used.
            if (FileUtils.exists(item.iconPath) && BitmapCache.loadBitmap(item.iconPath) != null) {
                page.setImageBitmap(BitmapCache.loadBitmap(item.iconPath));
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                AppPicksImageTask task = new AppPicksImageTask(this);
                task.setImageView(page);
                // The task gets the URL, the package name and iconChanged as text, in that order.
                task.execute(new String[] { item.iconUrl, item.packageName, String.valueOf(item.iconChanged) });
            } else {
                page.setImageResource(R.mipmap.ic_launcher_application);
            }
            // The pick rides on the page's tag, so the shared click listener knows which one was
            // tapped.
            page.setTag(item);
            page.setOnClickListener(new PicksItemClickListener2(this));
            pages.add(page);
            // One dot per page, in page order; its image is not set here.
            indicatorLayout.addView(new ImageView(owner));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        PicksPageChangeListener listener = new PicksPageChangeListener(this);
        pager.addOnPageChangeListener(listener);
        // If the field cannot be found or set, the pager keeps its own scroller and pages still
        // turn.
        try {
            // Pages turn in one second, not in ViewPager's short default.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            // mScroller is private, so it must be made accessible before it can be replaced.
            scroller.setAccessible(true);
            scroller.set(pager, new FixedDurationScroller(this, owner));
        } catch (ReflectiveOperationException e) {
        }
        // Jumps straight to the start page with no animation.
        pager.setCurrentItem(startIndex, false);
        // Called by hand so the listener sees the start page even when it is already current and
        // no change fires.
        listener.onPageSelected(startIndex);
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public void setCurrentIndex(int index) {
        // Animated, so the turn uses the installed scroller.
        pager.setCurrentItem(index, true);
    }
}
