/*
 * Binds the rank fragment's four view fields (list, tag layout, history section and keyword
 * section) from the layout. It hooks the history clean button to onHistoryCleanBtnClicked through
 * a debouncing listener. The button view is kept in view2131231166 only so that unbind can remove
 * its listener. unbind clears target's fields and throws if called a second time.
 */
package com.hd.soybean.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.SoybeanTagsLayout;

public class SoybeanSearchRankFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as spent.
     */
    private SoybeanSearchRankFragment target;

    private View view2131231166;

    @UiThread
    public SoybeanSearchRankFragment_ViewBinding(final SoybeanSearchRankFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with its description string if the id is absent, so a layout missing
        // any of these views fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_tags_layout, "field 'mTagsLayout'", SoybeanTagsLayout.class);
        target.mLinearLayoutHistory = Utils.findRequiredViewAsType(source, R.id.sr_id_search_history_layout, "field 'mLinearLayoutHistory'", LinearLayout.class);
        target.mLinearLayoutKeywords = Utils.findRequiredViewAsType(source, R.id.sr_id_search_keywords_layout, "field 'mLinearLayoutKeywords'", LinearLayout.class);
        // The fragment has no field for the clean button, so this binding holds its only
        // reference.
        view = Utils.findRequiredView(source, R.id.sr_id_search_history_clean_btn, "method 'onHistoryCleanBtnClicked'");
        view2131231166 = view;
        // Rapid repeat taps are collapsed, so a burst of taps does not clear history and toast
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistoryCleanBtnClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SoybeanSearchRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTagsLayout = null;
        target.mLinearLayoutHistory = null;
        target.mLinearLayoutKeywords = null;

        // Removing the listener drops the button's reference to the anonymous listener, which
        // holds target.
        view2131231166.setOnClickListener(null);
        view2131231166 = null;
    }
}
