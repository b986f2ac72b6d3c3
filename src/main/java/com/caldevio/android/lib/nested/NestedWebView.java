/*
 * Makes a WebView act as a nested scrolling child, so an enclosing nested scrolling parent can
 * scroll before and after the page does. onTouchEvent drives this: on down it starts a vertical
 * nested scroll. On each move it offers the drag to the parent through dispatchNestedPreScroll,
 * lets the page scroll what it can, and hands only the part past the page's top or bottom to
 * dispatchNestedScroll. On up it reports a fling velocity and stops. The shown nested scrolling
 * overrides all delegate to one lazily built NestedScrollingChildHelper, and construction also
 * applies web settings, swallows long clicks and installs clients that forward page start and
 * finish to an optional WebCallback.
 */
package com.caldevio.android.lib.nested;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 嵌套滚动webview
 */
public class NestedWebView extends WebView implements NestedScrollingChild2 {

    /**
     * Receives page start and finish notifications from PageWebViewClient; may stay null, in which
     * case those notifications are dropped.
     */
    private WebCallback webCallback;

    private NestedScrollingChildHelper scrollingChildHelper;

    /**
     * Last pointer position in view coordinates, rounded to int and corrected by any window shift
     * the parent caused, so the next move's delta excludes that shift.
     */
    private int lastX;
    private int lastY;
    private static final int INVALID_POINTER = -1;
    /**
     * Id of the pointer whose movement is tracked; reset on down and reassigned when pointers go
     * down or up.
     */
    private int activePointerId = INVALID_POINTER;
    private boolean released;
    private VelocityTracker velocityTracker;
    /**
     * Output of dispatchNestedPreScroll: how much of dx and dy the parent took before the page
     * scrolls.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Running total of how far the parent has moved this view since the last down; added to the
     * velocity-tracker copy so velocity is measured in coordinates that do not jump when the view
     * moves.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Output of the dispatch calls: how far this view moved in its window during that single
     * dispatch.
     */
    private final int[] offsetInWindow = new int[2];


    /**
     * Every constructor calls init after super, so settings, clients and the long-click handling
     * apply however the view is inflated or built.
     */
    public NestedWebView(Context context) {
        super(context);
        init();
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The listener returns true, marking each long click as handled.
        setOnLongClickListener(new ConsumeLongClickListener());
        setNestedScrollingEnabled(true);
        setLongClickable(false);
        configureSettings();
        initClients();
    }

    /**
     * Applied once at construction; callers can still change them later through getSettings.
     */
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
    }


    /**
     * Horizontal twin of consumeVerticalOverscroll: scrolls by the full dx, then returns the part
     * beyond the left or right edge, measured from bounds read before scrolling. Example: offset
     * 10 with dx -30 returns -20; range 1000, extent 400, offset 580 gives limit 20, so dx 50
     * returns 30. The local named scrollX holds the visible extent, not a position.
     */
    public int consumeHorizontalOverscroll(int dx){
        final int scrollX = computeHorizontalScrollExtent();
        final int leftOver = computeHorizontalScrollOffset();
        final int limit = computeHorizontalScrollRange() - scrollX - leftOver;

        int appliedX = 0;
        // Scrolls by the full dx even when part of it lies past the edge; the return value is
        // worked out only from the bounds read above.
        super.scrollBy(dx,0);
        //首先尝试滚动自己
        if (dx <= 0) {
            // 检查能否向左滚动
            int finalY = leftOver + dx;
            if (finalY < 0) {
                appliedX = finalY;
            } else {
                appliedX = 0;
            }
        }else if (limit < dx) {
            // 检查能否向右滚动
            appliedX = dx - limit;
        }
        return appliedX;
    }


    /**
     * Scrolls the page by dy and returns how much of dy lay past the content edge, with the sign
     * of dy. Bounds are read before scrolling. Example: range 1000, extent 400,
     * offset 550 gives limit 50, so dy 80 returns 30; offset 30 with dy -50 returns -20.
     */
    public int consumeVerticalOverscroll(int dy){
        // Holds the visible height (extent), despite the name; leftOver is the current scroll
        // position and limit is the room left below it.
        final int scrollY = computeVerticalScrollExtent();
        final int leftOver = computeVerticalScrollOffset();
        final int limit = computeVerticalScrollRange() - scrollY - leftOver;

        int appliedY = 0;
        // Scrolls by the full dy; the overflow reported below comes from the pre-scroll bounds,
        // not from where the scroll actually landed.
        super.scrollBy(0,dy);
        //首先尝试滚动自己
        if (dy <= 0) {
            // 检查能否向上滚动
            int finalY = leftOver + dy;
            if (finalY < 0) {
                appliedY = finalY;
            } else {
                appliedY = 0;
            }
        }else if (limit < dy) {
            // 检查能否向下滚动
            appliedY = dy - limit;
        }

        return appliedY;
    }


    /**
     * Replaces any default clients; a later setWebViewClient call from outside would stop the
     * WebCallback forwarding below.
     */
    private void initClients() {
        setWebChromeClient(new ChromeEventClient());
        setWebViewClient(new PageWebViewClient());
    }

    public WebCallback getWebCallback() {
        return webCallback;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }


    /**
     * Forwards progress, title and icon events unchanged to the base client.
     */
    private class ChromeEventClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    }


    /**
     * Forwards page start and finish to the current WebCallback, read at event time so a callback
     * set after construction still receives them.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebCallback callback = getWebCallback();
            if (callback != null) {
                // The cast holds because this client is only installed on a NestedWebView by
                // initClients.
                callback.onPageFinished2((NestedWebView) view, url);
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            WebCallback callback = getWebCallback();
            if (callback != null) {
                callback.onPageStarted2((NestedWebView) view, url, favicon);
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated URL in this same view and returns true, so links never leave
            // the WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }


    /**
     * Built on first use rather than in a field initializer, so the overrides below also work if
     * called during WebView construction, before this class's fields exist.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (scrollingChildHelper == null) {
            scrollingChildHelper = new NestedScrollingChildHelper(this);
        }

        return scrollingChildHelper;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A copy of the event is offset by the accumulated scrollOffset and fed to the velocity
        // tracker, while the original event goes to the WebView; the copy is recycled on every
        // return path.
        MotionEvent eventDelta = MotionEvent.obtain(e);

        int actionMasked = e.getActionMasked();
        int actionIndex = e.getActionIndex();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        if (MotionEvent.ACTION_DOWN == actionMasked) {
            // Clears the offset left from the previous gesture before it is applied to this down
            // event's copy.
            scrollOffset[0] = scrollOffset[1] =	0;

        }

        eventDelta.offsetLocation((float) scrollOffset[0], (float) scrollOffset[1]);
        released=false;
        if (MotionEvent.ACTION_UP == actionMasked) {
            velocityTracker.addMovement(eventDelta);
            released=true;
            velocityTracker.computeCurrentVelocity(1000);
            float xvel = 0;
            // X velocity is always sent as 0. Y is negated so its sign matches the drag deltas,
            // where lastY minus y is positive when the finger moves up.
            float yvel = -velocityTracker.getYVelocity();
            dispatchNestedPreFling (xvel,yvel);
            recycleVelocityTracker();
            stopNestedScroll(ViewCompat.TYPE_TOUCH);
            eventDelta.recycle();
            // Up still reaches the WebView, so its own click and fling handling runs after the
            // nested scroll has been stopped.
            return super.onTouchEvent(e);
        } else if (MotionEvent.ACTION_DOWN == actionMasked) {
            activePointerId = e.getPointerId(0);
            lastX = (int) (e.getX() + 0.5f);
            lastY = (int) (e.getY() + 0.5f);
            scrollOffset[0] = scrollOffset[1] =	0;
            // Only the vertical axis is offered to the parent.
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);

        } else if (MotionEvent.ACTION_MOVE == actionMasked) {
            int pointerIndex = e.findPointerIndex(activePointerId);
            if (pointerIndex < 0) {

                eventDelta.recycle();
                // Moves for a pointer no longer in the event are dropped without reaching the
                // WebView.
                return false;
            }
            int x = (int) (e.getX(pointerIndex) + 0.5f);
            int y = (int) (e.getY(pointerIndex) + 0.5f);
            int dX = lastX - x;
            int dY = lastY - y;

            // The parent gets first claim on the drag; whatever it consumed is taken out before
            // the page scrolls.
            if (dispatchNestedPreScroll(dX, dY, scrollConsumed, offsetInWindow,ViewCompat.TYPE_TOUCH)) {
                dX -= scrollConsumed[0];
                dY -= scrollConsumed[1];
            }
            lastX = x - offsetInWindow[0];
            lastY = y - offsetInWindow[1];
            // If the parent moved this view, the event handed to the WebView is shifted back by
            // the same amount, so the page does not read the view's movement as finger movement.
            e.offsetLocation(0-offsetInWindow[0], 0-offsetInWindow[1]);
            eventDelta.offsetLocation((float) offsetInWindow[0], (float) offsetInWindow[1]);
            scrollOffset[0] = scrollOffset[0] + offsetInWindow[0];
            scrollOffset[1] = scrollOffset[1] + offsetInWindow[1];
            //webview自身能上下滚动时, 只把超出内容边界的部分分发给父布局
            if (dY != 0 && canScrollVertically (dY)) {
                int oldY = computeVerticalScrollOffset();
                int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
                if (dY != 0) {
                    if (dY > 0) {
                        if (range <= oldY + dY) {
                            dY -=   (range -  oldY);
                        } else {
                            dY = 0;
                        }
                    }
                    else if (dY < 0) {
                        if (dY + oldY <= 0)
                        {
                            dY -=   (0 -  oldY);
                        } else {
                            dY = 0;
                        }
                    }
                }
            }
            if (dY != 0) {
                // The page's scroll is not counted as consumed here; only the leftover dY goes to
                // the parent as unconsumed, and any window shift it causes is folded into lastX,
                // lastY and scrollOffset as in the pre-scroll step.
                if (dispatchNestedScroll(0, 0, 0, dY, offsetInWindow,ViewCompat.TYPE_TOUCH) ) {
                    lastX = lastX - offsetInWindow[0];
                    lastY = lastY - offsetInWindow[1];
                }
                e.offsetLocation(0 - offsetInWindow[0], 0 - offsetInWindow[1]);
                eventDelta.offsetLocation((float) offsetInWindow[0], (float) offsetInWindow[1]);
                scrollOffset[0] = scrollOffset[0] + offsetInWindow[0];
                scrollOffset[1] = scrollOffset[1] + offsetInWindow[1];
            }
        } else if (MotionEvent.ACTION_CANCEL == actionMasked) {
            // Cancel ends the nested scroll and drops the tracker without passing the event to the
            // WebView.
            stopNestedScroll(ViewCompat.TYPE_TOUCH);
            recycleVelocityTracker();
            eventDelta.recycle();
            return false;
        } else if (MotionEvent.ACTION_POINTER_UP == actionMasked) {

            final int pointerIndex = actionIndex;
            final int pointerId = e.getPointerId(pointerIndex);

            if (pointerId == activePointerId) {
                // Hands tracking to pointer index 1, or index 0 when index 0 is the one lifting,
                // and restarts the delta from that pointer's position so the switch causes no
                // jump.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = e.getPointerId(newPointerIndex);
                lastX = (int) (e.getX(newPointerIndex) + 0.5f);
                lastY = (int) (e.getY(newPointerIndex) + 0.5f);
            }
        }
        else if (MotionEvent.ACTION_POINTER_DOWN == actionMasked) {
            // A newly pressed pointer takes over tracking at once.
            activePointerId = e.getPointerId(actionIndex);
            lastX = (int) (e.getX(actionIndex) + 0.5f);
            lastY = (int) (e.getY(actionIndex) + 0.5f);
        }

        // The tracker may have been recycled during this event, hence the null check.
        if (velocityTracker != null) {
            if (!released) {
                velocityTracker.addMovement(eventDelta);
            }
        }


        eventDelta.recycle();
        return super.onTouchEvent(e);
    }
    /**
     * Called on up and cancel; the next event obtains a fresh tracker.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }



    @Override
    public boolean canScrollVertically(int jdirection) {
        return super.canScrollVertically(jdirection);
    }


    @Override
    public void stopNestedScroll(int jtype) {
        getScrollingChildHelper().stopNestedScroll(jtype);
    }

    @Override
    public boolean hasNestedScrollingParent(int jtype) {
        return getScrollingChildHelper().hasNestedScrollingParent(jtype);
    }

    @Override
    public boolean startNestedScroll(int jaxes, int jtype) {
        return getScrollingChildHelper().startNestedScroll(jaxes, jtype);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }


    /**
     * Only the pre-fling is dispatched; the helper passes it to the parent that accepted
     * startNestedScroll.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }


    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedScroll(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }


    /**
     * Returns true for every long click, so it counts as handled.
     */
    private class ConsumeLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }


    /**
     * Implemented by the host to learn when a page starts or finishes loading in this view.
     */
    public static interface WebCallback {
        void onPageFinished2(NestedWebView webView, String url);

        void onPageStarted2(NestedWebView webView, String url, Bitmap favicon);
    }

}
