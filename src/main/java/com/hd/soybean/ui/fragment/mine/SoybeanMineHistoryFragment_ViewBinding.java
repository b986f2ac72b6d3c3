/*
 * Binds the history page's views to a SoybeanMineHistoryFragment. The list view is stored into the
 * fragment's mRecyclerView, which the fragment fills once the history loads. The back button's
 * taps are forwarded through a debouncing listener to onSettingTitleLayoutBackBtnClicked. unbind
 * clears the field and the listener, and throws if called twice.
 */
package com.hd.soybean.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

/**
 * Same views as the praise list, with the history page's back button.
 */
public class SoybeanMineHistoryFragment_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, which is how a repeated unbind is detected.
     */
    private SoybeanMineHistoryFragment target;

    private View backButtonView;

    @UiThread
    public SoybeanMineHistoryFragment_ViewBinding(final SoybeanMineHistoryFragment target, View source) {
        this.target = target;
        this.target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);

        // The history layout's own back-button id is used. The view is required, so a layout
        // without it makes the binding throw, with the quoted handler name in the message.
        backButtonView = Utils.findRequiredView(source, R.id.sr_id_mine_history_title_layout_back, "method 'onSettingTitleLayoutBackBtnClicked'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onSettingTitleLayoutBackBtnClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanMineHistoryFragment target = this.target;
        // A second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener releases the anonymous class's hold on the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
