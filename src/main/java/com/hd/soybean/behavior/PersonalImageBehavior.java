/*
 * Stretches an ImageView along with the RecyclerView it depends on. Whenever the list's
 * translation is zero or positive, the image height becomes 290dp plus that translation. Pulling
 * the list down enlarges the image, and letting it return restores 290dp, while upward
 * translations leave the height as last set.
 */
package com.hd.soybean.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldevio.android.lib.utils.DisplayUtils;

public class PersonalImageBehavior extends CoordinatorLayout.Behavior<View>
{
    /**
     * Set only by the two-argument constructor, and used for the dp conversion.
     */
    private Context context;

    public PersonalImageBehavior()
    {

    }

    public PersonalImageBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child,
                                   @NonNull View dependency)
    {
        // The child is cast to ImageView, so the behavior must be attached to one or the cast
        // throws.
        return isRecyclerViewDependent(parent, (ImageView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
                                          @NonNull View child, @NonNull View dependency)
    {
        return updateImageHeight(parent, (ImageView) child, dependency);
    }

    public boolean isRecyclerViewDependent(@NonNull CoordinatorLayout parent,
                                           @NonNull ImageView child,
                                           @NonNull View dependency)
    {
        return dependency instanceof RecyclerView;
    }

    public boolean updateImageHeight(@NonNull CoordinatorLayout parent, @NonNull ImageView child,
                                     @NonNull View dependency)
    {
        float y = dependency.getTranslationY();
        // A positive translation stretches the height and 0 restores the default. Below 0, the
        // last height set is kept.
        if (y >= 0)
        {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // For example, at density 3 this is 870px, and a pull of 120px sets the height to
            // 990px.
            int defaultImageHeight = DisplayUtils.dipToPixels(context, 290);
            params.height = defaultImageHeight + (int) y;
            child.setLayoutParams(params);
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
