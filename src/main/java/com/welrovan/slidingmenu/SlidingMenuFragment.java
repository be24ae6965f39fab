/*
 * Hosts the sliding menu as a ListFragment whose rows are container views it builds itself.
 * onCreate creates the empty containers list and takes the Activity as context. onActivityCreated
 * then fills that list in display order and attaches a SlidingMenuAdapter, so it depends on
 * onCreate having run first. Show, hide and destroy calls are passed on to every container. The
 * shared SlidingMenuHandler lets the rows close the menu by posting message 4097.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 侧边栏列表Fragment
public final class SlidingMenuFragment extends ListFragment
{
  
    /**
     * 侧边栏中的容器
     */
  List containers;
  // Activity Context
  Context context;
  // 侧边栏适配器
  private SlidingMenuAdapter adapter = null;
  // 横屏为true, 竖屏为false
  private boolean landscape = false;
  /**
   * Created when the fragment is constructed and passed to each container that takes a handler.
   */
  private Handler handler = new SlidingMenuHandler(this);
  FavoriteAppContainerView favoriteAppContainer;
  
  /**
   * 显示所有的容器
   */
  public final void showContainers()
  {
    if(this.containers != null)
    {
      Iterator iterator = this.containers.iterator();
      while(iterator.hasNext()) {
        ((BaseContainer)iterator.next()).show();
      }
    }
  }
  
  /**
   * 隐藏所有的容器
   */
  public final void hideContainers()
  {
    if(this.containers != null)
    {
      Iterator iterator = this.containers.iterator();
      while(iterator.hasNext()) {
        ((BaseContainer)iterator.next()).hide();
      }
    }
  }
  

  /**
   * 仅在横屏时刷新列表
   */
  public final void refreshList()
  {
    // In portrait this does nothing, so the adapter is neither created nor notified.
    if(this.landscape)
    {
      if(this.adapter == null)
      {
        this.adapter = new SlidingMenuAdapter(this);
      }
      this.adapter.notifyDataSetChanged();
    }
  }
  

  @Override
public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // smartbar is true only when the display-mode preference equals "full screen". It chooses the
    // cleanup paddings below and is passed to several containers.
    boolean smartbar = TextUtils.equals(SettingsPrefs.getSidebarDisplayMode(context), "full screen");

    this.favoriteAppContainer = new FavoriteAppContainerView(this.context,this.handler,smartbar);
    // Row order is the order of these adds: shortcuts, popular apps, recent apps, favorites,
    // cleanup, tools, settings.
    this.containers.add(new ShortcutContainerView(this.context, this.handler));
    this.containers.add(new PopularAppsContainerView(this.context, this.handler));
    this.containers.add(new RecentAppsContainerView(this.context, this.handler,smartbar));
    this.containers.add(this.favoriteAppContainer);
    final CleanupToolView cleanupToolView = new CleanupToolView(this.context);
    // Full-screen and non-full-screen modes use different left and right paddings; top and bottom
    // padding are the same in both.
    if (smartbar) {
        cleanupToolView.setPadding(
    		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
    		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
    		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
    		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
        );
    } else {
        cleanupToolView.setPadding(
        		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
        		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
        		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
        		this.getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
            );
    }
    this.containers.add(cleanupToolView);
    this.containers.add(new KKtoolsContainerView(this.context, this.handler,smartbar));
    this.containers.add(new SidebarSettingsContainerView(this.context, this.handler,smartbar));
    this.adapter = new SlidingMenuAdapter(this);
    this.setListAdapter(this.adapter);
    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The adapter is already set here, so
    // refreshList only notifies it, and only in landscape.
    this.landscape = (this.context.getResources().getConfiguration().orientation == 2);
    this.refreshList();
    // 有分割线
    this.getListView().setDivider(this.getResources().getDrawable(R.color.sidebar_divider));
    this.getListView().setDividerHeight(1);//分割线粗细

  }
  

  public final void onCreate(Bundle bundle){
    super.onCreate(bundle);
    // Must happen before onActivityCreated, which adds to this list and passes context to every
    // container.
    this.containers = new ArrayList();
    this.context = this.getActivity();
  }
    
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
  {
	  
    ListView list = (ListView)inflater.inflate(R.layout.list, null);
    // The background color comes from a default shared-preferences key and falls back to the
    // sidebar_background color resource.
    list.setBackgroundColor(android.preference.PreferenceManager.getDefaultSharedPreferences(inflater.getContext())
        .getInt("pref_side_bar_inlauncher_background_color", inflater.getContext().getResources().getColor(R.color.sidebar_background)));
    return list;
  }
  

  public final void onDestroy()
  {
    super.onDestroy();
    // Calls destroy on each container once, when the fragment is destroyed.
    if(this.containers != null)
    {
      Iterator iterator = this.containers.iterator();
      while(iterator.hasNext()) {
        ((BaseContainer)iterator.next()).destroy();
      }
    }
  }
  

  public final void onSaveInstanceState(Bundle outState)
  {
    // Saves nothing extra, because onCreate and onActivityCreated rebuild every container from
    // scratch.
    super.onSaveInstanceState(outState);
  }
}
