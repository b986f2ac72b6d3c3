/*
 * Hosts a head container laid out above its top edge plus one content child, and acts as a
 * nested-scrolling parent: downward overscroll the child leaves unconsumed becomes a negative
 * scrollY that reveals the head. The accumulated pull is kept in dragOffset and mapped to scrollY
 * through an easing curve owned by the current RefreshState, which is IdleState until the head
 * settles at its trigger height and WorkState after that. On finger release, onStopNestedScroll
 * asks the state to animate back either to the trigger height or to zero. Settling exactly at the
 * trigger height sets STATE_READY, switches to WorkState and notifies the observer.
 * startRefreshing then sets STATE_REFRESHING, and a delayed Handler message scrolls the head away;
 * settling at zero returns the layout to IdleState.
 */
package com.caldevio.android.lib.nested.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caldevio.android.lib.nested.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * A layout that shows a pull-to-refresh head above a single nested-scrolling child.
 */
@SuppressWarnings({"unused", "WeakerAccess"}) public class NestedRefreshLayout
    extends ViewGroup implements NestedScrollingChild, NestedScrollingParent {

  // ==========================================================
  // CONST
  // ==========================================================

  public static final int STATE_IDLE = 0;
  // Set only by IdleState.onSettled when the head rests exactly at the trigger height; entering it
  // swaps in WorkState.
  public static final int STATE_READY = 1;
  // Set while the head is partly shown but still short of the trigger height.
  public static final int STATE_PULLING = 2;
  // Set only by startRefreshing, and only while WorkState is current.
  public static final int STATE_REFRESHING = 3;
  // Set while an IdleState pull is at or beyond the trigger height and has not yet settled.
  public static final int STATE_DONE = 4;

  // ==========================================================
  // VAR
  // ==========================================================

  @Retention(RetentionPolicy.SOURCE)
  public @interface State {
  }

  // Holds one of the STATE_* values; it changes only through setState, which is what fires
  // notifyStateChanged.
  private int state = STATE_IDLE;

  @State private int getState() {
    return state;
  }

  // Both state objects are created once and reused, because setRefreshState ignores a call with
  // the instance that is already current.
  @SuppressWarnings("WeakerAccess") private IdleState idleState;
  @SuppressWarnings("WeakerAccess") private WorkState workState;

  // One animator serves every scroll-back and autoRefresh, so starting a new animation replaces
  // the range of one in progress.
  private ValueAnimator backAnimator;
  private DurationHandler durationHandler;
  // Largest distance the pull curve can reach; setRefreshHead replaces the default with the head's
  // own value.
  @SuppressWarnings("WeakerAccess") private int scrollRange = 520;
  // Delay in ms between startRefreshing (with the finger up) and the automatic scroll back to
  // zero.
  private long duration = 800 * 2L;
  private StateObserver stateObserver;
  /**
   * 拉伸是否起作用：默认true：拉伸有效 false:拉伸无效
   */
  private boolean canPullToRefresh = true;

  // Last raw action seen by dispatchTouchEvent. It starts as ACTION_CANCEL, so before any touch
  // the code behaves as if the finger is up.
  private int actionHolder = MotionEvent.ACTION_CANCEL;

  // The pull needed to reach the full scrollRange is scrollRange / dragFactor, e.g. 520 / 0.08 =
  // 6500 px.
  private float dragFactor = 0.08f;
  /**
   * accumulated drag distance, mapped to the scroll position by the refresh state
   */
  private float dragOffset;

  @SuppressWarnings("WeakerAccess") private FrameLayout headLayout;

  private RefreshState refreshState;

  private RefreshHead refreshHead;

  private List<ScrollListener> scrollListeners;

  // ==========================================================
  // CONSTRUCTOR
  // ==========================================================

  public NestedRefreshLayout(Context context) {
    super(context);
    init();
  }

  public NestedRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public NestedRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  // ==========================================================
  // INIT
  // ==========================================================

  private void init() {
    // With scrollY still 0 here, setRefreshState also resets dragOffset to 0.
    setRefreshState(getIdleState());
    headLayout = new FrameLayout(getContext());
    // onLayout uses this id to tell the head from the content child, and setRefreshHead uses it to
    // find the container.
    headLayout.setId(R.id.keep_bit_id_nested_refresh_head);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // The head container counts toward the child limit, so the addView overrides leave room for
    // exactly one content view.
    addView(headLayout, lp);
  }

  // ==========================================================
  // MEASURE & LAYOUT
  // ==========================================================

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int width = widthMeasureSpec;
    final int height = heightMeasureSpec;
    // Each child is measured against the layout's own incoming specs, not against a remaining
    // size.
    measureChildren(width, height);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child == null || View.GONE == child.getVisibility()) {
        continue;
      }

      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      if (R.id.keep_bit_id_nested_refresh_head == child.getId()) {
        // The head sits above the visible area, with its bottom at y 0, and shows only while
        // scrollY is negative.
        child.layout((getMeasuredWidth() - width) / 2, 0 - height, (getMeasuredWidth() + width) / 2, 0);
      } else {
        // The content child is centred horizontally and starts at the top edge with its measured
        // height.
        child.layout((getMeasuredWidth() - width) / 2, 0, (getMeasuredWidth() + width) / 2, height);
      }
    }
  }

  // ==========================================================
  // PUBLIC API
  // ==========================================================

  /**
   * 在idle状态下自动刷新,如果页面刚加载进来就需要刷新可以调用该方法
   */
  @SuppressWarnings("WeakerAccess") public void autoRefresh() {
    if (!(getRefreshState() instanceof IdleState)) {
      return;
    }

    // When the state is not IDLE, an automatic refresh is still allowed if the last touch action
    // was ACTION_DOWN.
    if (STATE_IDLE != getState() && MotionEvent.ACTION_DOWN != actionHolder) {
      return;
    }

    RefreshHead refreshHead = getINestedRefreshLoad();
    if (refreshHead == null) {
      return;
    }

    // Animates the head to the trigger height over 240 ms. When the animation ends,
    // IdleState.onSettled finds the exact trigger height and moves to READY, as a manual pull
    // would.
    animateScrollTo(0 - refreshHead.getTriggerCritical(), 240);
  }

  /**
   * 返回当前加载头部是否处于模拟工作的状态
   *
   * @return 处理工作状态返回true, 否则返回false
   */
  @SuppressWarnings("WeakerAccess") public boolean isWorking() {
    // True from READY until a finished refresh settles back at zero and IdleState is restored.
    return !(getRefreshState() instanceof IdleState);
  }

  private RefreshHead getINestedRefreshLoad() {
    return refreshHead;
  }

  private IdleState getIdleState() {
    if (idleState == null) {
      idleState = new IdleState();
    }
    return idleState;
  }

  private WorkState getWorkState() {
    if (workState == null) {
      workState = new WorkState();
    }
    return workState;
  }

  /**
   * 设置是否能拉伸
   *
   * @param canPullToRefresh true表示能拉伸，false表示不拉伸
   */
  @SuppressWarnings("WeakerAccess") public void setCanPullToRefresh(boolean canPullToRefresh) {
    this.canPullToRefresh = canPullToRefresh;
  }

  /**
   * 判断当前是否能拉动
   * @return  true表示能拉动，false表示不能拉动
   */
  @SuppressWarnings("WeakerAccess") public boolean isCanPullToRefresh() {
    return canPullToRefresh;
  }

  private void setState(@State int state) {
    // A repeated state is dropped here, so the head and observer see each change only once.
    if (this.state == state) {
      return;
    }
    this.state = state;
    notifyStateChanged(state);
  }

  private void setActionHolder(int actionHolder) {
    if (actionHolder == this.actionHolder) {
      return;
    }
    this.actionHolder = actionHolder;
  }

  private int getActionHolder() {
    return actionHolder;
  }

  /**
   * 设置刷新头部
   *
   * @param headView 刷新头部
   */
  public void setRefreshHead(RefreshHead headView) {
    // A null head clears the reference and returns before the container is touched.
    if (refreshHead != null && refreshHead == headView) {
      return;
    }

    refreshHead = headView;
    FrameLayout headContainer = (FrameLayout) findViewById(R.id.keep_bit_id_nested_refresh_head);
    if (headView == null || headContainer == null) {
      return;
    }

    headContainer.removeAllViews();
    // The container gets the trigger height, so a fully revealed head matches the scroll at which
    // READY is reached.
    int headViewHeight = headView.getTriggerCritical();
    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, headViewHeight);
    headContainer.addView(headView.getView(), lp);
    // Later curve calculations in both states use the head's range.
    scrollRange = headView.getScrollRange();
  }

  // ==========================================================
  // OVERRIDE METHODS
  // ==========================================================

  @Override public final void addView(View child) {
    if (child == null) {
      throw new NullPointerException("the direct child couldn't be null");
    }

    // Throws once two children exist: the head container plus one content view.
    if (getChildCount() > 1) {
      throw new IllegalStateException("NestedRefreshLayout can host only one direct child");
    }

    super.addView(child);
  }

  @Override public final void addView(View child, int index) {
    if (child == null) {
      throw new NullPointerException("the direct child couldn't been null");
    }

    if (getChildCount() > 1) {
      throw new IllegalStateException("NestedRefreshLayout can host only one direct child");
    }

    super.addView(child, index);
  }

  @Override public final void addView(View child, ViewGroup.LayoutParams params) {
    if (child == null) {
      throw new NullPointerException("the direct child couldn't been null");
    }

    if (getChildCount() > 1) {
      throw new IllegalStateException("NestedRefreshLayout can host only one direct child");
    }

    super.addView(child, params);
  }

  @Override public final void addView(View child, int width, int height) {
    if (child == null) {
      throw new NullPointerException("the direct child couldn't been null");
    }

    if (getChildCount() > 1) {
      throw new IllegalStateException("NestedRefreshLayout can host only one direct child");
    }

    super.addView(child, width, height);
  }

  @Override public final void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (child == null) {
      throw new NullPointerException("the direct child couldn't been null");
    }

    if (getChildCount() > 1) {
      throw new IllegalStateException("NestedRefreshLayout can host only one direct child");
    }

    super.addView(child, index, params);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    // A null event is recorded as -1, which matches none of the actions checked elsewhere.
    int action = event == null ? -1 : event.getAction();
    if (MotionEvent.ACTION_DOWN == action) {
      // stop the bounce animation in progress for new touch
      ValueAnimator animator = getBackAnimatorWithoutInit();
      // Cancelling still delivers onAnimationEnd, so the current state settles at the position
      // where the finger caught the head.
      if (animator != null && animator.isRunning()) {
        animator.cancel();
      }
    }

    // Recorded before dispatch so the nested-scroll callbacks and the reset handler can tell
    // whether the finger is still down.
    setActionHolder(action);
    return super.dispatchTouchEvent(event);
  }

  // ==========================================================
  // IMPLEMENT
  // ==========================================================

  @Override public boolean isNestedScrollingEnabled() {
    return true;
  }

  private NestedScrollingParentHelper parentHelper;
  private NestedScrollingChildHelper childHelper;

  private NestedScrollingParentHelper getParentHelper() {
    if (parentHelper == null) {
      parentHelper = new NestedScrollingParentHelper(this);
    }
    return parentHelper;
  }

  private NestedScrollingChildHelper getChildHelper() {
    if (childHelper == null) {
      childHelper = new NestedScrollingChildHelper(this);
    }
    return childHelper;
  }

  // ==========================================================
  // IMPLEMENT - SCROLLING PARENT
  // ==========================================================

  @Override
  public void onNestedScrollAccepted(View child, View target, int axes) {
    getParentHelper().onNestedScrollAccepted(child, target, axes);
  }

  @Override public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
    // A new gesture drops any pending reset; if a refresh is running, the head then stays until
    // the next release.
    getDurationHandler().cancelReset();
    // Only a pure vertical axis flag is accepted; a combined horizontal and vertical flag fails
    // the equality test.
    if (ViewCompat.SCROLL_AXIS_VERTICAL == nestedScrollAxes) {
      return getRefreshState().acceptScroll(child, target);
    } else {
      return false;
    }
  }

  @Override
  public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
    return false;
  }

  @Override public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
    // A zero vertical velocity is reported as consumed, which also avoids dividing by zero in the
    // next line.
    if (0f == velocityY) {
      return true;
    }

    int direction = (int) (velocityY / Math.abs(velocityY));
    // The child gets the fling only when the head is hidden and this layout cannot scroll that
    // way; otherwise the fling is consumed here.
    if (getScrollY() >= 0 && !canScrollVertically(direction)) {
      // head hidden and nothing left to scroll: let the child fling
      return false;

    } else {
      return true;
    }
  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    // Only upward finger motion while the head is visible is intercepted, so the head collapses
    // before the child starts scrolling.
    if (dy > 0) {
      final int scrollY = getScrollY();
      if (scrollY < 0) {
        getRefreshState().onPreScroll(target, dx, dy, consumed);
      }
    }
  }

  @Override public void onNestedScroll(
      View target, int dxConsumed, int dyConsumed,
      int dxUnconsumed, int dyUnconsumed) {
    if (!this.isCanPullToRefresh()) {
      return;
    }
    // Leftover vertical motion turns into a pull only while the head is hidden or visible, never
    // when the layout is scrolled below zero.
    if (this.getScrollY() <= 0 && 0 != Math.abs(dyUnconsumed)) {
      getRefreshState().onDrag(target, dxUnconsumed, dyUnconsumed);
    }
  }

  @Override public void onStopNestedScroll(View target) {
    int actionHolder = getActionHolder();
    // ACTION_DOWN, ACTION_MOVE and any other action make this return early.
    if (!(MotionEvent.ACTION_UP == actionHolder || MotionEvent.ACTION_CANCEL == actionHolder)) {
      // only handle the stop once the finger has left the screen
      return;
    }

    final int scrollY = getScrollY();
    final int state = getState();

    // head already hidden after a finished round: go back to idle
    if (scrollY >= 0 && STATE_REFRESHING == state) {
      setRefreshState(getIdleState());
      setState(STATE_IDLE);
      return;
    }

    if (scrollY >= 0) {
      return;
    }

    RefreshState refreshState = getRefreshState();
    if (refreshState == null) {
      return;
    }

    RefreshHead refreshHead = getINestedRefreshLoad();
    if (refreshHead == null) {
      // With no head, Integer.MAX_VALUE can never be reached as a trigger, so either state scrolls
      // back to zero.
      refreshState.onRelease(target, Integer.MAX_VALUE, scrollY);
    } else {
      refreshState.onRelease(target, refreshHead.getTriggerCritical(), scrollY);
    }
  }

  // ==========================================================
  // INNER
  // ==========================================================

  public void setDuration(long duration) {
    // Read only when a reset is scheduled, so a change affects the next refresh, not one that is
    // already pending.
    this.duration = duration;
  }

  private void setRefreshState(RefreshState refreshState) {
    if (refreshState == null || refreshState == this.refreshState) {
      return;
    }

    this.refreshState = refreshState;
    // dragOffset is rebuilt from the visible scroll, so the next drag continues from where the
    // head is drawn, using the new state's curve.
    this.dragOffset = refreshState.calcOffsetFromScroll((float) getScrollY());
  }

  private RefreshState getRefreshState() {
    return this.refreshState;
  }

  // Every scroll path (drag, pre-scroll, animator) goes through here, so the head, the state and
  // the listeners all see each change.
  @Override public void scrollTo(int x, int y) {
    super.scrollTo(x, y);

    final int scrollY = getScrollY();

    RefreshHead refreshHead = getINestedRefreshLoad();
    if (refreshHead != null) {
      // The head receives the distance as a positive number of pixels shown.
      refreshHead.onScroll(Math.abs(scrollY));
    }

    RefreshState refreshState = getRefreshState();
    if (refreshState != null) {
      // In IdleState this is what moves the state value between IDLE, PULLING and DONE during a
      // drag or animation.
      refreshState.onScrolled(scrollY);
    }

    List<ScrollListener> scrollChangeListenerSet = getScrollChangeListenerSet();
    if (scrollChangeListenerSet == null || scrollChangeListenerSet.size() < 0) {
      return;
    }

    for (ScrollListener scrollListener : scrollChangeListenerSet) {
      if (scrollListener == null) {
        continue;
      }
      scrollListener.onScrollChanged(y);
    }
  }

  private void notifyStateChanged(int state) {
    // The outgoing state object is told first, so the READY change reaches the head through
    // IdleState before WorkState takes over.
    RefreshState refreshState = getRefreshState();
    if (refreshState != null) {
      refreshState.onStateChanged(state);
    }

    if (NestedRefreshLayout.STATE_READY == state) {
      setRefreshState(getWorkState());
      // The observer hears only about READY, which is the point at which it can begin work and
      // call startRefreshing.
      if (stateObserver != null) {
        stateObserver.onStateChanged();
      }
    }
  }

  // ==========================================================
  // Listener
  // ==========================================================

  private List<ScrollListener> getScrollChangeListenerSet() {
    if (scrollListeners == null) {
      scrollListeners = new ArrayList<>();
    }
    return scrollListeners;
  }

  /**
   * 增加y轴变化监听器
   *
   * @param scrollListener 监听器
   */
  public void addScrollListener(ScrollListener scrollListener) {
    if (scrollListener == null) {
      return;
    }

    // A listener that is already registered is not added a second time.
    if (getScrollChangeListenerSet().contains(scrollListener)) {
      return;
    }

    getScrollChangeListenerSet().add(scrollListener);
  }

  /**
   * 移除y轴监听器
   *
   * @param scrollListener 监听器
   */
  public void removeScrollListener(ScrollListener scrollListener) {
    if (scrollListener == null) {
      return;
    }

    if (!getScrollChangeListenerSet().contains(scrollListener)) {
      return;
    }

    getScrollChangeListenerSet().remove(scrollListener);
  }

  public interface ScrollListener {
    void onScrollChanged(int scrollY);
  }

  /**
   * 添加状态监听器
   *
   * @param stateObserver 状态监听器
   */
  @SuppressWarnings("WeakerAccess") public void setStateObserver(StateObserver stateObserver) {
    this.stateObserver = stateObserver;
  }

  public interface StateObserver {
    void onStateChanged();
  }

  // ==========================================================
  // Animator
  // ==========================================================

  /**
   * 直接获取背景动画（有可能未初始化）
   *
   * @return 动画对象(可能未初始化)
   */
  private ValueAnimator getBackAnimatorWithoutInit() {
    // May return null; used where the animator must not be created just to check or cancel it.
    return backAnimator;
  }

  private void scrollBack(int toY) {
    // Scroll-backs use a shorter 160 ms animation than autoRefresh.
    animateScrollTo(toY, 160);
  }

  private void animateScrollTo(int toY, long duration) {
    int fromY = getScrollY();
    // No animation runs when the scroll is already at the target, so onSettled is called directly
    // in that case.
    if (fromY == toY) {
      getRefreshState().onSettled();
      return;
    }

    ValueAnimator animator = getBackAnimator();
    animator.setIntValues(fromY, toY);
    animator.setDuration(duration);
    // setIntValues and start on the shared animator restart it from the current scroll position.
    animator.start();
  }

  private class BackAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override public void onAnimationUpdate(ValueAnimator animation) {
      int value = (Integer) animation.getAnimatedValue();
      // Goes through the overridden scrollTo, so each frame notifies the head, the state and the
      // listeners.
      scrollTo(0, value);
    }
  }

  private class BackAnimatorListener extends AnimatorListenerAdapter {

    @SuppressWarnings("NullableProblems")
    @Override public void onAnimationEnd(Animator animation) {
      // Runs after a natural end and after a cancel, and asks whichever state is current at that
      // moment to settle.
      getRefreshState().onSettled();
    }
  }

  private ValueAnimator getBackAnimator() {
    if (backAnimator == null) {
      backAnimator = new ValueAnimator();
      backAnimator.addListener(new BackAnimatorListener());
      backAnimator.addUpdateListener(new BackAnimatorUpdateListener());
    }
    return backAnimator;
  }

  // ==========================================================
  // Timer
  // ==========================================================

  public void startRefreshing() {
    // Ignored until the head has reached READY, because only then is WorkState current.
    if (!(getRefreshState() instanceof WorkState)) {
      return;
    }

    setState(STATE_REFRESHING);
    int actionHolder = getActionHolder();
    // With the finger still down, no reset is scheduled; on release, WorkState.onRelease sees
    // REFRESHING and scrolls back to zero.
    if (MotionEvent.ACTION_UP == actionHolder || MotionEvent.ACTION_CANCEL == actionHolder) {
      getDurationHandler().scheduleReset();
    }
  }

  private DurationHandler getDurationHandler() {
    if (durationHandler == null) {
      durationHandler = new DurationHandler();
    }
    return durationHandler;
  }

  // ==========================================================
  // Handler
  // ==========================================================

  private class DurationHandler extends Handler {
    private static final int WHAT_ONE_ROUND_DONE = 0x264;

    public void scheduleReset() {
      // Clearing the old message first keeps at most one reset pending.
      removeMessages(WHAT_ONE_ROUND_DONE);
      sendEmptyMessageDelayed(WHAT_ONE_ROUND_DONE, duration);
    }

    public void cancelReset() {
      removeMessages(WHAT_ONE_ROUND_DONE);
    }

    @Override public void handleMessage(Message msg) {
      // scroll back to top only if the finger has left the screen
      final int actionHolder = getActionHolder();
      // If the finger is down when the timer fires, nothing happens here and the release path
      // hides the head instead.
      if (MotionEvent.ACTION_UP == actionHolder || MotionEvent.ACTION_CANCEL == actionHolder) {
        scrollBack(0);
      }
    }
  }

  // ==========================================================
  // CLASS - REFRESH STATE
  // ==========================================================

  private abstract class BaseRefreshState implements RefreshState {

    @Override public void scrollByY(int offsetY) {
      // Both helpers go through the layout's scrollTo, so state-driven scrolls fan out like any
      // other scroll.
      scrollBy(0, offsetY);
    }

    @Override public void scrollToY(int y) {
      scrollTo(0, y);
    }
  }

  /** state of idle-refresh head */
  private class IdleState extends BaseRefreshState {

    @Override public void onSettled() {
      final int scrollY = getScrollY();
      // Resyncing dragOffset after an animation keeps the next drag continuous with the settled
      // position.
      dragOffset = calcOffsetFromScroll(scrollY);

      RefreshHead refreshHead = getINestedRefreshLoad();
      if (refreshHead == null) {
        return;
      }

      final int refreshHeadHeight = refreshHead.getTriggerCritical();
      // Any resting position other than 0 or exactly the trigger height leaves the state value
      // unchanged. For example, with a trigger of 200, settling at -200 gives READY.
      if (scrollY == 0) {
        setState(STATE_IDLE);
      } else if (scrollY <= 0 && refreshHeadHeight == Math.abs(scrollY)) {
        setState(STATE_READY);
      }
    }

    @Override public boolean acceptScroll(View child, View target) {
      return true;
    }

    /**
     * Quartic ease-out from pull offset to scroll. With scrollRange 520 and dragFactor 0.08,
     * maxScroll is 6500, and an offset of -650 gives 520 × (1 − 0.9^4) = 178.8, truncated to 178
     * and signed to -178. Offsets beyond 6500 clamp to 520.
     */
    @Override public int calcScrollFromOffset(float offset) {
      if (0 == offset) {
        return 0;
      }
      final int direction = (int) (Math.abs(offset) / offset);
      offset = Math.abs(offset);

      float maxScroll = scrollRange / dragFactor;
      return direction * (int) (
          scrollRange *
              (1 - (float) Math.pow(1 - Math.min(offset, maxScroll) * 1f / maxScroll, 4))
      );
    }

    /**
     * Inverse of the curve: scroll 178 gives 6500 × (1 − (1 − 178/520)^¼) ≈ 646, a few pixels off
     * 650 from truncation. If |scroll| exceeds scrollRange, the root of a negative number is NaN,
     * which the int cast turns into 0.
     */
    @Override public int calcOffsetFromScroll(float scroll) {
      if (0 == scroll) {
        return 0;
      }
      final int direction = (int) (Math.abs(scroll) / scroll);
      scroll = Math.abs(scroll);

      return direction * (int) (
          scrollRange / dragFactor * (
              1 - (float) Math.sqrt(Math.sqrt(1 - Math.abs(scroll) * 1f / scrollRange))
          )
      );
    }

    @Override public void onStateChanged(int nState) {
      RefreshHead refreshHead = getINestedRefreshLoad();
      if (refreshHead != null) {
        // Passes getState() rather than nState; they match because setState stores the value
        // before notifying.
        refreshHead.onStateChanged(getState());
      }
    }

    @Override public void onScrolled(int scrollY) {
      RefreshHead refreshHead = getINestedRefreshLoad();
      if (refreshHead == null) {
        return;
      }

      int refreshHeadHeight = refreshHead.getTriggerCritical();
      // Below the trigger height the state is PULLING, and at or beyond it DONE. scrollY 0 yields
      // IDLE.
      if (scrollY == 0) {
        setState(STATE_IDLE);
      } else if (scrollY <= 0 && refreshHeadHeight > Math.abs(scrollY)) {
        setState(STATE_PULLING);
      } else if (scrollY <= 0 && refreshHeadHeight <= Math.abs(scrollY)) {
        setState(STATE_DONE);
      }
    }

    @Override
    public void onRelease(View target, int refreshHeadHeight, int scrollY) {
      // The caller only releases with a negative scrollY, so direction is -1. With a trigger of
      // 200, scrollY -260 snaps back to -200, which will settle into READY, while -150 returns to
      // zero.
      int direction = (int) (scrollY / Math.abs(scrollY));
      if (refreshHeadHeight <= Math.abs(scrollY)) {
        //停在刷新头部的高度
        scrollBack(direction * refreshHeadHeight);
      } else {
        //回到idle状态
        scrollBack(0);
      }
    }

    @Override public void onDrag(View target, int dx, int dy) {
      // dy is negative while pulling down. Clamping at 0 keeps upward leftovers from pushing the
      // offset positive.
      dragOffset = Math.min(0f, dragOffset + dy);
      if (0 <= dragOffset) {
        scrollToY(0);
      } else {
        scrollToY(calcScrollFromOffset(dragOffset));
      }
    }

    @Override public void onPreScroll(View target, int dx, int dy, int[] consumed) {
      final int scrollY = getScrollY();
      // An upward move that would pass zero consumes only the visible part. For example, at
      // scrollY -30 with dy 50, 30 is consumed and the child scrolls the remaining 20.
      if (scrollY + dy >= 0) {
        consumed[1] = 0 - scrollY;
        scrollToY(0);
      } else {
        consumed[1] = dy;
        scrollByY(consumed[1]);
      }
      // Resynced because the head moved by raw dy, not along the curve.
      dragOffset = calcOffsetFromScroll(getScrollY());
    }
  }

  /** work state */
  private class WorkState extends BaseRefreshState {

    @Override public void onSettled() {
      dragOffset = calcOffsetFromScroll(getScrollY());
      // Returns to IdleState only after a refresh, once the head is back at zero; settling
      // anywhere else keeps WorkState.
      if (getScrollY() == 0 && STATE_REFRESHING == getState()) {
        setRefreshState(getIdleState());
        setState(STATE_IDLE);
      }
    }

    @Override public boolean acceptScroll(View child, View target) {
      return true;
    }

    /**
     * Same curve as IdleState, so a state switch keeps dragOffset consistent with the current
     * scroll.
     */
    @Override public int calcScrollFromOffset(float offset) {
      if (0 == offset) {
        return 0;
      }
      final int direction = (int) (Math.abs(offset) / offset);
      offset = Math.abs(offset);

      float maxScroll = scrollRange / dragFactor;
      return direction * (int) (
          scrollRange *
              (1 - (float) Math.pow(1 - Math.min(offset, maxScroll) * 1f / maxScroll, 4))
      );
    }

    @Override public int calcOffsetFromScroll(float scale) {
      if (0 == scale) {
        return 0;
      }
      final int direction = (int) (Math.abs(scale) / scale);
      scale = Math.abs(scale);

      return direction * (int) (
          scrollRange / dragFactor * (
              1 - (float) Math.sqrt(Math.sqrt(1 - Math.abs(scale) * 1f / scrollRange))
          )
      );
    }

    @Override public void onStateChanged(int nState) {
      // Only REFRESHING and IDLE reach the head from here; READY was already delivered through
      // IdleState before the switch.
      if (STATE_REFRESHING == nState || STATE_IDLE == nState) {
        RefreshHead refreshHead = getINestedRefreshLoad();
        if (refreshHead != null) {
          refreshHead.onStateChanged(getState());
        }
      }
    }

    /**
     * Scrolling while working never changes the state value.
     */
    @Override public void onScrolled(int scrollY) {
    }

    @Override
    public void onRelease(View target, int refreshHeadHeight, int scrollY) {
      int direction = (int) (scrollY / Math.abs(scrollY));
      // Any release during a refresh hides the head, which leads to onSettled and the return to
      // idle.
      if (STATE_REFRESHING == getState()) {
        scrollBack(0);
        return;
      }

      RefreshHead refreshHead = getINestedRefreshLoad();
      if (refreshHead == null || scrollY > 0) {
        scrollBack(0);
        return;
      }

      // Before refreshing starts, a release past the trigger snaps back to the trigger height, and
      // a shorter pull collapses to zero.
      if (refreshHeadHeight <= Math.abs(scrollY)) {
        final int criticalScroll = refreshHead.getTriggerCritical();
        scrollBack(direction * criticalScroll);
      } else {
        scrollBack(0);
      }
    }

    @Override public void onDrag(View target, int dx, int dy) {
      // Same pull handling as IdleState, but on the WorkState curve.
      dragOffset = Math.min(0f, dragOffset + dy);
      if (0 <= dragOffset) {
        scrollToY(0);
      } else {
        final int scroll = calcScrollFromOffset(dragOffset);
        scrollToY(scroll);
      }
    }

    @Override public void onPreScroll(View target, int dx, int dy, int[] consumed) {
      final int scrollY = getScrollY();
      // Collapses the head before the child scrolls, as in IdleState, then resyncs dragOffset.
      if (scrollY + dy >= 0) {
        consumed[1] = 0 - scrollY;
        scrollToY(0);
      } else {
        consumed[1] = dy;
        scrollByY(consumed[1]);
      }
      dragOffset = calcOffsetFromScroll(getScrollY());
    }
  }
}
