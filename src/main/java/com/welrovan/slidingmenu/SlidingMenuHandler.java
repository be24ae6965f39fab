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
   * Every message code falls to the default case and then to the base Handler.
   */
  public final void handleMessage(Message message)
  {
    switch(message.what)
    {
      default: break;
    }
    super.handleMessage(message);
  }
}
