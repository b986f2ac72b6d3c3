/*
 * A FrameLayout that, on every touch event it dispatches, asks its parent to stop or resume
 * intercepting touches according to a flag set through setDisallowInterceptTouchEvent. The flag
 * starts false, so the parent intercepts as usual until a caller sets it to true.
 */
package com.hd.soybean.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NestedFrameLayout extends FrameLayout {
    private boolean disallowInterceptTouchEvent;

    public NestedFrameLayout(@NonNull Context context) {
        super(context);
        disallowInterceptTouchEvent = false;
    }

    public NestedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        disallowInterceptTouchEvent = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made before normal dispatch on each event, so a changed flag takes effect
        // from the next touch event.
        getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        return super.dispatchTouchEvent(ev);
    }

    public void setDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
        this.disallowInterceptTouchEvent = disallowInterceptTouchEvent;
    }
}
