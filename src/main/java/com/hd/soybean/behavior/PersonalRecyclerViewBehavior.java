/*
 * Drives a RecyclerView's translationY from nested scroll events so the list can slide over a
 * header and be pulled down past it. Upward drags first move the list up by as much as 195dp
 * before its content scrolls. Once the content is at its top, downward drags it cannot consume
 * move the list down, as far as a third of the screen height. When a scroll stops with the list
 * below its resting place, an animator eases it back to 0, and a new nested scroll cancels that
 * animator. The header behaviors read this translation.
 */
package com.hd.soybean.behavior;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.caldevio.android.lib.utils.DisplayUtils;

public class PersonalRecyclerViewBehavior extends CoordinatorLayout.Behavior<View>
{

    /**
     * The furthest upward shift, -195dp in pixels; the pre-scroll step clamps the translation so
     * it never goes past this.
     */
    private int minTranslationY;

    /**
     * A third of the screen height in pixels, the largest downward pull allowed.
     */
    private int snapThreshold;

    /**
     * The last snap-back animator, kept so the next nested scroll can cancel it.
     */
    private Animator scrollAnimator;

    private Context context;

    public PersonalRecyclerViewBehavior()
    {

    }

    public PersonalRecyclerViewBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        minTranslationY = 0 - DisplayUtils.dipToPixels(context, 195);
        snapThreshold = DisplayUtils.getScreenHeight(context) / 3; // 1/3 of screen height
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                    @NonNull View child, @NonNull View target, float velocityX,
                                    float velocityY)
    {
        // Each override casts the child to RecyclerView, so this behavior must be set on one.
        return handleNestedPreFling(coordinatorLayout, (RecyclerView) child, target, velocityX,
                velocityY);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes,
                                       int type)
    {
        return handleStartNestedScroll(coordinatorLayout, (RecyclerView) child, directTargetChild,
                target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child,
                                  @NonNull View target,
                                  int dx, int dy,
                                  @NonNull int[] consumed,
                                  int type)
    {
        handleNestedPreScroll(coordinatorLayout, (RecyclerView) child, target, dx, dy, consumed,
                type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull View child,
                               @NonNull View target,
                               int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed,
                               int type)
    {
        handleNestedScroll(coordinatorLayout, (RecyclerView) child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                   @NonNull View target, int type)
    {
        handleStopNestedScroll(coordinatorLayout, (RecyclerView) child, target, type);
    }

    public boolean handleNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull RecyclerView child, @NonNull View target,
                                        float velocityX, float velocityY)
    {
        // Consumes downward flings (negative velocity) while the list is at or below its resting
        // place, so the fling does not go on to the list.
        if ((child.getTranslationY() >= 0 && velocityY < 0))
        {
            // Prevent scrolling more
            return true;
        }

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public boolean handleStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                           @NonNull RecyclerView child,
                                           @NonNull View directTargetChild,
                                           @NonNull View target, int nestedScrollAxes, int type)
    {
        // Stops a running snap-back so the finger takes over from the current translation.
        if (scrollAnimator != null && scrollAnimator.isRunning())
        {
            scrollAnimator.cancel();
        }

        // Accepts every nested scroll, on any axis and of either type.
        return true;
    }

    public void handleNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                      @NonNull RecyclerView child,
                                      @NonNull View target,
                                      int dx, int dy,
                                      @NonNull int[] consumed,
                                      int type)
    {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        int tY = (int) child.getTranslationY();
        // Only upward drags (dy > 0) move the list, and only while it is above the limit; this
        // also undoes a pull-down first. The amount is clamped and reported in consumed[1], so the
        // content scrolls only what is left. For example, tY -500, limit -585 and dy 120 give dy
        // 85, tY -585 and 35px left for the content.
        if (tY > minTranslationY && dy > 0)
        {
            if (tY - dy < minTranslationY)
            {
                dy = tY - minTranslationY;
            }
            child.setTranslationY(tY - dy);
            consumed[1] = dy;
        }
    }

    public void handleNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull RecyclerView child,
                                   @NonNull View target,
                                   int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed,
                                   int type)
    {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Snap
        int tY = (int) child.getTranslationY();

        // During a fling, once the translation lands exactly on the threshold, the fling is
        // stopped.
        if (type == ViewCompat.TYPE_NON_TOUCH && tY == snapThreshold)
        {
            // Stop the fling once the translation reaches the threshold
            child.stopScroll();
            return;
        }

        // This condition is the same as tY < snapThreshold. Downward overscroll the content could
        // not use moves the list down, clamped so the translation does not pass the threshold. For
        // example, a threshold of 640, tY 600 and dyUnconsumed -60 cut the step to -40, giving
        // 640.
        if (-tY > -snapThreshold && dyUnconsumed < 0)
        {
            if (dyUnconsumed - tY < -snapThreshold)
            {
                dyUnconsumed = tY - snapThreshold;
            }
            child.setTranslationY(tY - dyUnconsumed);
        }
    }

    public void handleStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull RecyclerView child,
                                       @NonNull View target, int type)
    {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Only a pull below the resting place is animated back; a negative translation stays,
        // leaving the list collapsed or part-way.
        float y = child.getTranslationY();
        if (0 < y)
        {
            // Eases from the current y to 0 over 240ms. It is stored in scrollAnimator before
            // starting so handleStartNestedScroll can cancel it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, y, 0);
            scrollAnimator = animator;
            animator.setDuration(240);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

}
