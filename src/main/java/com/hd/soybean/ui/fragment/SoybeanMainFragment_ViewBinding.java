/*
 * Connects the main fragment to a view tree supplied by the caller, filling its tab layout, view
 * pager and status bar fields and sending debounced clicks on the search area to the fragment's
 * search handler. unbind reverses this once, nulling those fields and removing the click listener.
 */
package com.hd.soybean.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.SoybeanTabLayout;

public class SoybeanMainFragment_ViewBinding implements Unbinder {
    private SoybeanMainFragment target;

    private View searchLayoutView;

    @UiThread
    public SoybeanMainFragment_ViewBinding(final SoybeanMainFragment target, View source) {
        this.target = target;

        View view;
        target.mSoybeanTabLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_tab_layout, "field 'mSoybeanTabLayout'", SoybeanTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sr_id_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mViewStatusBar = Utils.findRequiredView(source, R.id.sr_id_status_bar, "field 'mViewStatusBar'");
        view = Utils.findRequiredView(source, R.id.sr_id_search_layout, "method 'onSearchLayoutClicked'");
        // Only the search area view is kept here, because unbind needs it to detach its listener;
        // the other views are cleared through the fragment's fields.
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchLayoutClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanMainFragment target = this.target;
        // Calling unbind twice throws, because the first call nulls target before clearing
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSoybeanTabLayout = null;
        target.mViewPager = null;
        target.mViewStatusBar = null;

        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
    }
}
