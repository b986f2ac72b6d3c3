/*
 * Wires the fragment's views: it fills mRecyclerView from the layout and routes clicks on the back
 * title view to onSettingTitleLayoutBackBtnClicked. unbind drops both references and the click
 * listener; a second call throws.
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

public class SoybeanMinePraiseFragment_ViewBinding implements Unbinder {

    private SoybeanMinePraiseFragment target;

    private View backButtonView;

    @UiThread
    public SoybeanMinePraiseFragment_ViewBinding(final SoybeanMinePraiseFragment target, View source) {
        this.target = target;
        this.target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);

        backButtonView = Utils.findRequiredView(source, R.id.sr_id_mine_praise_title_layout_back, "method 'onSettingTitleLayoutBackBtnClicked'");

        // DebouncingOnClickListener filters out repeated rapid clicks before they reach the
        // fragment's handler.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onSettingTitleLayoutBackBtnClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanMinePraiseFragment target = this.target;
        // A null target means unbind already ran; the exception makes a double unbind fail loudly
        // rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
