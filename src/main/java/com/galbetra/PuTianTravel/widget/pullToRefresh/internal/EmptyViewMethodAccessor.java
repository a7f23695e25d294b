package com.galbetra.PuTianTravel.widget.pullToRefresh.internal;

import android.view.View;

/**
 * 空视图相关方法的访问接口
 *
 */
public interface EmptyViewMethodAccessor 
{
  /**
   * 设置空视图（内部实现）
   */
  public void setEmptyViewInternal(View emptyView);
  
  /**
   * 设置空视图
   */
  public void setEmptyView(View emptyView);
}
