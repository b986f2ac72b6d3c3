/*
 * Pull-to-refresh head contract: provides view, trigger height, range; receives scroll distance,
 * state.
 */
package com.caldevio.android.lib.nested.refresh;

import android.view.View;

public interface RefreshHead {
  /**
   * 获取刷新视图
   * @return 刷新布局
   */
  View getView();

  int getTriggerCritical();

  int getScrollRange();

  void onScroll(int scrollValue);

  void onStateChanged(int state);
}
