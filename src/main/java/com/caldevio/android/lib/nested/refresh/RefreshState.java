package com.caldevio.android.lib.nested.refresh;

import android.view.View;

/**
 * {@link NestedRefreshLayout}的刷新状态
 */

public interface RefreshState {
  boolean acceptScroll(View child, View target);

  void onPreScroll(View target, int dx, int dy, int[] consumed);

  /**
   * 在stop操作时候刷新状态
   * @param target              触发stop操作的控件
   * @param refreshHeadHeight   刷新头部的触发高度
   * @param scrollY             偏移位移
   */
  void onRelease(View target, int refreshHeadHeight, int scrollY);

  /**
   * Maps the accumulated drag offset to a scroll position; calcOffsetFromScroll is its inverse,
   * and both keep the sign of their input.
   */
  int calcScrollFromOffset(float pulledScale);

  int calcOffsetFromScroll(float scale);

  /**
   * Receives the dy the child left unconsumed.
   */
  void onDrag(View target, int dx, int dy);

  void scrollToY(int fromY) ;

  void scrollByY(int offset) ;

  /**
   * 状态改变
   * @param state 当前的状态
   */
  void onStateChanged(int state);

  /**
   * 滚动到某处
   * @param y y
   */
  void onScrolled(int y);

  /**
   * 回弹动画结束
   */
  void onSettled();
}
