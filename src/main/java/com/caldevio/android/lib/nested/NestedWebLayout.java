/*
 * The layout's own scrollY moves a column of three children created in a fixed order: index 0 is a
 * header frame, 1 a NestedWebView and 2 a NestedRecyclerView, and onLayout places each one
 * directly below the one before. onDraw sets the scroll limit from their heights, and the scroll
 * methods clamp against it. During a drag, the nested-scroll callbacks split each delta between
 * the layout and the child. On release, dispatchTouchEvent keeps the finger velocity,
 * onNestedPreFling starts an OverScroller fling with it, and computeScroll passes each frame's
 * step through the header, web view, layout and recycler, in reverse order for upward flings.
 */
package com.caldevio.android.lib.nested;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Stacks a header, a web view and a recycler view vertically and
 * coordinates their nested scrolling and flinging.
 */
public class NestedWebLayout extends FrameLayout implements NestedScrollingParent2 {

    private NestedScrollingParentHelper parentHelper;
    private OverScroller overScroller;
    private VelocityTracker velocityTracker;
    /**
     * lastScrollY holds the last OverScroller Y used by computeScroll, so each frame scrolls only
     * the difference.
     */
    private int lastScrollY;
    private int lastScrollX;
    /**
     * Release velocity saved on ACTION_UP with its sign flipped; onNestedPreFling reads it once
     * and then resets it to 0.
     */
    private float velocityX;
    private float velocityY;
    /**
     * Largest allowed scrollY, never below 0. It stays 0 until the first onDraw sets it.
     */
    private int maxScrollY;

    public NestedWebLayout(Context context) {
        super(context);
        initViews();
    }

    public NestedWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only this constructor enables the vertical scrollbar and fading edge.
     */
    public NestedWebLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        setVerticalScrollBarEnabled(true);
        setVerticalFadingEdgeEnabled(true);
    }

    private void initViews() {
        // A ViewGroup skips onDraw by default, and without this call maxScrollY would never be
        // computed.
        setWillNotDraw(false);
        //header
        FrameLayout headLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams headLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The order of these three addView calls fixes child indices 0, 1 and 2, which every
        // getChildAt cast in this class depends on.
        super.addView(headLayout, headLayoutLayoutParams);
        //web
        NestedWebView nestedWebView = new NestedWebView(getContext());
        FrameLayout.LayoutParams nestedWebViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nestedWebView.setOverScrollMode(OVER_SCROLL_NEVER);
        nestedWebView.setVerticalScrollBarEnabled(false);
        super.addView(nestedWebView, nestedWebViewLayoutParams);

        //recyclerview
        NestedRecyclerView recyclerView = new NestedRecyclerView(getContext());
        FrameLayout.LayoutParams recyclerViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);
        super.addView(recyclerView, recyclerViewLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the first pass, the recycler is given a minimum height of 60% of this layout, and
        // everything is measured again with that value set. For example, a height of 1000 gives a
        // minimum of 600. A zero height skips the second pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight=getMeasuredHeight();
        if(measuredHeight>0){
            NestedRecyclerView recyclerView =getRecyclerView();
            recyclerView.setMinimumHeight((int) (measuredHeight*0.6f));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout first places the children at the top. The loop then moves each visible
        // child, at x 0, just below the one before it. With a 200-pixel header and a 1500-pixel
        // web view, the recycler starts at 1700. GONE children take no space.
        super.onLayout(changed, l, t, r, b);
        int childTop = 0;
        final int count = getChildCount();

        for (int index = 0; index < count && count > 0; index++) {
            final View chlidView = getChildAt(index);
            if (chlidView == null || chlidView.getVisibility() == View.GONE)
                continue;

            chlidView.layout(0, childTop, chlidView.getMeasuredWidth(), childTop + chlidView.getMeasuredHeight());
            childTop += chlidView.getMeasuredHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The limit is the stacked height minus the visible height: 200 + 1500 + 600 in a
        // 1000-pixel layout gives 1300. A negative result is clamped to 0.
        final int maxScrollY = getChildAt(0).getMeasuredHeight()
                + getChildAt(1).getMeasuredHeight()
                + getChildAt(2).getMeasuredHeight()
                - getMeasuredHeight();
        setMaxScrollY(maxScrollY);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scrolling down counts as possible only below maxScrollY - 1, so with a limit of 1300 the
        // answer is false from 1299 on. A direction of 0 takes the downward branch.
        final int scrollY = computeVerticalScrollOffset();
        final int maxScrollY = getMaxScrollY();
        return direction < 0 ? (scrollY > 0) : (scrollY < maxScrollY - 1);
    }

    private int getMaxScrollY() {
        return maxScrollY;
    }

    private void setMaxScrollY(int value) {
        this.maxScrollY = Math.max(0, value);
    }

    private NestedScrollingParentHelper getScrollingParentHelper() {
        if (parentHelper == null) parentHelper = new NestedScrollingParentHelper(this);
        return parentHelper;
    }

    private OverScroller getOverScroller() {
        if (overScroller == null) overScroller = new OverScroller(getContext());
        return overScroller;
    }

    private void stopFling() {
        getOverScroller().forceFinished(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();

        switch (ev.getActionMasked()) {
            // Velocity is computed in pixels per second, capped at 10000. It is negated so that an
            // upward swipe yields a positive scroll velocity. The tracker is then released, so
            // this event is not added again below.
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000,10000);
                velocityX = 0 - velocityTracker.getXVelocity();
                velocityY = 0 - velocityTracker.getYVelocity();
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }

        // A new touch stops a running fling. A second pointer is never dispatched, so only
        // single-finger gestures reach the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !getOverScroller().isFinished()) stopFling();
        if (MotionEvent.ACTION_POINTER_DOWN == ev.getActionMasked()) return false;
        if (velocityTracker != null) velocityTracker.addMovement(ev);

        return super.dispatchTouchEvent(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only touch scrolls on exactly the vertical axis are accepted; flings are run by this
        // layout's own OverScroller.
        return type == ViewCompat.TYPE_TOUCH && (ViewCompat.SCROLL_AXIS_VERTICAL == axes);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        getScrollingParentHelper().onStopNestedScroll(target, type);
    }


    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        getScrollingParentHelper().onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Returning true reports every fling as consumed here.
        return true;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // The passed velocities are ignored in favour of the saved release velocity. The current
        // scroll position becomes the base for computeScroll's deltas. The bounds are open, so
        // computeScroll ends the fling when a step cannot be used, and returning true keeps the
        // child from flinging itself.
        lastScrollY = getScrollY();
        lastScrollX = getScrollX();
        getOverScroller().fling(
                lastScrollX,
                lastScrollY,
                (int) this.velocityX,
                (int) this.velocityY,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE
        );
        this.velocityX = this.velocityY = 0;
        invalidate();
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // For a positive dy, the layout first scrolls until the header is hidden. Then, once the
        // web view cannot scroll further down, the layout takes the rest up to maxScrollY. For
        // example, with a 200 header, scrollY 150 and dy 80, it takes 50 here and 30 more if the
        // web view is at its end.
        if (dy > 0) {
            int scrollY = getScrollY();
            int headHeight = getChildAt(0).getMeasuredHeight();

            if (canScrollVertically(dy) && scrollY < headHeight) {
                int value = Math.min(dy, headHeight - scrollY);
                consumed[1] += value;
                dy -= value;
                scrollBy(0, value);
            }

            scrollY = getScrollY();
            int maxScrollY = getMaxScrollY();
            if (canScrollVertically(dy) && !getChildAt(1).canScrollVertically(dy) && scrollY < maxScrollY) {
                int value = Math.min(dy, maxScrollY - scrollY);
                consumed[1] += value;
                scrollBy(0, value);
            }
        } else if (dy < 0) {
            // For a negative dy, the recycler keeps the delta while it can still scroll up. After
            // that, the layout moves back no further than the header's bottom edge: from scrollY
            // 500 with a 200 header, dy -100 is taken whole.
            if (getChildAt(2).canScrollVertically(dy)) return;

            int scrollY = getScrollY();
            int headHeight = getChildAt(0).getMeasuredHeight();

            if (canScrollVertically(dy) && scrollY > headHeight) {
                int value = Math.max(dy, headHeight - scrollY);
                consumed[1] += value;
                scrollBy(0, value);
            }
        }
    }


    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The child's leftover is handled here: a positive rest moves the layout toward
        // maxScrollY, and a negative one moves it toward 0, bringing the header back into view.
        if (dyUnconsumed > 0) {
            int scrollY = getScrollY();
            int maxScrollY = getMaxScrollY();

            if (canScrollVertically(dyUnconsumed) && scrollY < maxScrollY) {
                int value = Math.min(dyUnconsumed, maxScrollY - scrollY);
                dyUnconsumed -= value;
                scrollBy(0, value);
            }
        }

        if (dyUnconsumed < 0) {
            int scrollY = getScrollY();
            int minScrollY = getMinScrollY();
            if (canScrollVertically(dyUnconsumed) && scrollY > minScrollY) {
                int value = Math.max(minScrollY - scrollY, dyUnconsumed);
                scrollBy(0, value);
            }
        }
    }


    @Override
    public void computeScroll() {
        // Each frame turns the scroller's new Y into a delta from lastScrollY, and a zero step
        // just requests another frame.
        if (!getOverScroller().computeScrollOffset()) return;

        int currY = getOverScroller().getCurrY();
        int dy = currY - lastScrollY;
        lastScrollY = currY;

        if (dy==0) invalidate();

        // Each part returns the portion it did not take. Anything still left means the end has
        // been reached, so the fling stops.
        if (dy > 0) {
            dy = scrollHeader(dy);
            dy = scrollWebView(dy);
            dy = scrollContent(dy);
            dy = scrollRecyclerView(dy);

            if (dy > 0) stopFling();
            invalidate();
        }

        // Upward steps visit the same parts in reverse, so the recycler returns to its top before
        // the layout and web view move.
        if (dy < 0) {
            dy = scrollRecyclerView(dy);
            dy = scrollContent(dy);
            dy = scrollWebView(dy);
            dy = scrollHeader(dy);

            if (dy < 0) stopFling();
            invalidate();
        }
    }

    /**
     * Returns the part of value left after moving: from scrollY 150 with a 200 header, 80 returns
     * 30; from scrollY 50, -80 stops at 0 and returns -30.
     */
    private int scrollHeader(int value) {
        if (value > 0) {
            int scrollY = getScrollY();
            int headerHeight = getChildAt(0).getMeasuredHeight();
            int dy = Math.min(value, headerHeight - scrollY);
            scrollBy(0, dy);
            value -= dy;
        } else if (value < 0) {
            int scrollY = getScrollY();
            int minScrollY = getMinScrollY();
            int dy = Math.max(value, minScrollY - scrollY);
            scrollBy(0, dy);
            value -= dy;
        }
        return value;
    }


    /**
     * Positive values move scrollY up to maxScrollY and negative ones down to the header height:
     * from 1250 with a limit of 1300, 80 returns 30.
     */
    private int scrollContent(int value) {
        if (value > 0) {
            int scrollY = getScrollY();
            int maxScrollY = getMaxScrollY();
            int dy = Math.min(value, maxScrollY - scrollY);
            scrollBy(0, dy);
            value -= dy;
        } else if (value < 0) {
            int scrollY = getScrollY();
            int headerHeight = getChildAt(0).getMeasuredHeight();
            int dy = Math.max(value, headerHeight - scrollY);
            scrollBy(0, dy);
            value -= dy;
        }
        return value;
    }

    private int scrollRecyclerView(int value) {
        // The recycler gets the value only when it can move that way, and consumeVerticalScroll
        // returns the unused part with the same sign.
        if (getChildAt(2).canScrollVertically(value)) {
            NestedRecyclerView recyclerView = (NestedRecyclerView) getChildAt(2);
            value = recyclerView.consumeVerticalScroll(value);
        }
        return value;
    }

    private int scrollWebView(int value) {
        // The web view gets the value only when it can scroll that way, and whatever
        // consumeVerticalOverscroll returns is passed on as the rest.
        if (getChildAt(1).canScrollVertically(value)) {
            NestedWebView webView = (NestedWebView) getChildAt(1);
            value = webView.consumeVerticalOverscroll(value);
        }
        return value;
    }

    /**
     * These getters cast by index and rely on the child order set in initViews.
     */
    public NestedRecyclerView getRecyclerView() {
        return (NestedRecyclerView) getChildAt(2);
    }

    public NestedWebView getWebView() {
        return (NestedWebView) getChildAt(1);
    }

    public FrameLayout getHeadLayout() {
        return (FrameLayout) getChildAt(0);
    }

    private int getMinScrollY() {
        return 0;
    }


}
