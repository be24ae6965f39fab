package com.welrovan.slidingmenu;

import android.os.Handler;
import android.os.Message;

// 菜单操作处理器
final class SlidingMenuHandler extends Handler
{
  // 侧边栏Fragment
  final SlidingMenuFragment fragment;
  
  SlidingMenuHandler(SlidingMenuFragment dialog)
  {
    this.fragment = dialog;
  }

  
  /**
   * 4097: a row has done its job (started an app, a tool, a setting), so the menu closes.
   */
  public final void handleMessage(Message message)
  {
    switch(message.what)
    {
      case 4097:
        if(this.fragment.getActivity() instanceof BaseActivity) {
          ((BaseActivity)this.fragment.getActivity()).getSlidingMenu().showContent();
        }
        break;
      default: break;
    }
    super.handleMessage(message);
  }
}
