/*
 * Feeds the sliding menu's list from the fragment's containers list, one row per container in list
 * order. getView moves the container view for each position into a recycled or newly inflated row
 * layout.
 */
package com.welrovan.slidingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrovan.lollilauncher.R;

/**
 * 侧边栏容器适配器
 */
public final class SlidingMenuAdapter extends BaseAdapter
{
  /**
   * 侧边栏Fragment
   */
  final SlidingMenuFragment fragment;
  

  public SlidingMenuAdapter(SlidingMenuFragment fragment)
  {
    this.fragment = fragment;
  }
  

  public final int getCount()
  {
    return this.fragment.containers.size();
  }
  

  public final Object getItem(int i)
  {
    return this.fragment.containers.get(i);
  }
  

  public final long getItemId(int i)
  {
    return (long)i;
  }
  

  public final View getView(int i, View view, ViewGroup viewGroup)
  {
    if(view == null){
        view = LayoutInflater.from(this.fragment.context).inflate( R.layout.slidingmenu_list_item, null);
    }
    // 把缓存的的小Layout加到Item的总容器中
    try{
        BaseContainer container = (BaseContainer)this.fragment.containers.get(i);
        // A view can have only one parent, so the container is first removed from the row that
        // last held it. Any exception is swallowed, which leaves that row empty.
        if(container.getParent() != null) {
            ((ViewGroup)container.getParent()).removeAllViews();
        }
        ((ViewGroup)view).removeAllViews();
        ((ViewGroup)view).addView(container);
    } catch(Exception e){
    }
    return view;
  }
}
