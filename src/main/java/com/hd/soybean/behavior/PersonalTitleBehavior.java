/*
 * Keeps a title view moving in step with any RecyclerView sibling it depends on. On every change
 * it copies the list's translationY onto the title, both upward and downward. The title therefore
 * moves by exactly the same pixels as the list.
 */
package com.hd.soybean.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PersonalTitleBehavior extends CoordinatorLayout.Behavior<View>
{

    public PersonalTitleBehavior()
    {

    }

    public PersonalTitleBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child,
                                   @NonNull View dependency)
    {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child,
                                          @NonNull View dependency)
    {
        child.setTranslationY(dependency.getTranslationY());
        return super.onDependentViewChanged(parent, child, dependency);
    }

}
