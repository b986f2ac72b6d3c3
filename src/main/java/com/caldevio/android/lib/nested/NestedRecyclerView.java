/*
 * Extends RecyclerView with stored size bounds, a reflective smooth scroll, and two methods that
 * scroll and then report the part of a distance the list could not take. The consume methods read
 * the scroll extent, offset and range before calling scrollBy, so a parent can pass the remainder
 * on to other views. NestedWebLayout does this with consumeVerticalScroll during its fling steps.
 * The bound setters store values and request layout, and onMeasure leaves measuring to
 * RecyclerView.
 */
package com.caldevio.android.lib.nested;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NestedRecyclerView extends RecyclerView {

    /**
     * All four bounds start at -1 until a setter runs. The minimum getters return these fields in
     * place of the View's own minimum values.
     */
    private int minimumWidth = -1;
    private int minimumHeight = -1;
    private int maximumWidth = -1;
    private int maximumHeight = -1;

    public NestedRecyclerView(Context context) {
        super(context);
        init();
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    public int getMinimumHeight() {
        return minimumHeight;
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        this.minimumHeight = minHeight;
        requestLayout();
    }

    @Override
    public int getMinimumWidth() {
        return minimumWidth;
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        this.minimumWidth = minWidth;
        requestLayout();
    }

    public int getMaximumHeight() {
        return maximumHeight;
    }

    public void setMaximumHeight(int maximumHeight) {
        this.maximumHeight = maximumHeight;
        requestLayout();
    }

    public int getMaximumWidth() {
        return maximumWidth;
    }

    public void setMaximumWidth(int maximumWidth) {
        this.maximumWidth = maximumWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each reflective failure is caught and its stack trace printed, so callers never see these
     * checked exceptions and a failed lookup leaves the list where it is.
     */
    public void smoothScrollViaFlinger(int vx, int vy, int duration) {
        try {
            smoothScrollViaReflection(vx, vy, duration);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }


    }

    // Drives RecyclerView's internal ViewFlinger through reflection.
    private void smoothScrollViaReflection(int vx, int vy, int duration) throws InvocationTargetException, ClassNotFoundException, NoSuchMethodException, NoSuchFieldException, IllegalAccessException {
        Class<?> recyclerViewClass = Class.forName("android.support.v7.widget.RecyclerView");
        // The private layout manager field is read by name. With none set, or while the frozen
        // flag is true, the method returns before anything scrolls.
        Field mLayoutField = recyclerViewClass.getDeclaredField("mLayout");
        mLayoutField.setAccessible(true);
        LayoutManager layoutobject = (LayoutManager) mLayoutField.get(this);
        if (layoutobject == null) {
            return;
        }
        Field mLayoutFrozenField = recyclerViewClass.getDeclaredField("mLayoutFrozen");
        mLayoutFrozenField.setAccessible(true);
        Boolean mLayoutFrozen = (Boolean) mLayoutFrozenField.get(this);
        if (mLayoutFrozen) {
            return;
        }
        // An axis the layout manager cannot scroll is zeroed, so a vertical-only list given (50,
        // 300) passes (0, 300).
        if (!layoutobject.canScrollHorizontally()) {
            vx = 0;
        }
        if (!layoutobject.canScrollVertically()) {
            vy = 0;
        }
        Field viewFlingerField = recyclerViewClass.getDeclaredField("mViewFlinger");
        viewFlingerField.setAccessible(true);
        // The flinger class is taken from the field's declared type instead of a written class
        // name, and its three-int smoothScrollBy receives the arguments unchanged.
        String viewFlingerClassName = viewFlingerField.getType().getName();
        Class<?> viewFlingerClass = Class.forName(viewFlingerClassName);
        Method smoothScrollByMethod = viewFlingerClass.getDeclaredMethod("smoothScrollBy", int.class, int.class, int.class);
        smoothScrollByMethod.setAccessible(true);
        // When both values end at 0, nothing is invoked.
        if (vx != 0 || vy != 0) {
            smoothScrollByMethod.invoke(viewFlingerField.get(this), vx, vy, duration);
        }
    }

    public int consumeHorizontalScroll(int dx) {
        // These values are read before scrollBy, so the remainder is judged from the starting
        // position; childRange is the distance left to the end.
        final int childExtent = computeHorizontalScrollExtent();
        final int childOffset = computeHorizontalScrollOffset();
        final int childRange = computeHorizontalScrollRange() - childOffset - childExtent;
        super.scrollBy(dx, 0);
        // A zero or leftward dx returns the negative part past the start: offset 30 with dx -50
        // returns -20. A rightward dx returns whatever exceeds the room left: 40 left with dx 100
        // returns 60.
        if (dx <= 0) {
            if (childOffset + dx < 0) {
                return childOffset + dx;
            }
        } else {
            if (childRange < dx) {
                return dx - childRange;
            }
        }
        return 0;
    }

    /**
     * Returns the part of dy the list could not take, with the sign of dy.
     * With offset 100, extent 500 and range 800, 200 is left below: dy 300 returns 100, and dy
     * -150 returns -50.
     */
    public int consumeVerticalScroll(int dy) {
        // As in the horizontal method, these values come before scrollBy, so they describe the
        // position the scroll starts from.
        final int childExtent = computeVerticalScrollExtent();
        final int childOffset = computeVerticalScrollOffset();
        final int childRange = computeVerticalScrollRange() - childOffset - childExtent;
        super.scrollBy(0, dy);
        if (dy <= 0) {
            if (childOffset + dy < 0) {
                return childOffset + dy;
            }
        } else {
            if (childRange < dy) {
                return dy - childRange;
            }
        }
        return 0;
    }
}
