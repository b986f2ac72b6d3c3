/*
 * Wires the warning dialog's hint text and confirm button into its fields and routes confirm
 * clicks to onWarmingCommitBtnClicked; unbind reverses both. The button view is kept in
 * commitBtnView so unbind can detach its listener.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSystemWarmingDialog_ViewBinding implements Unbinder {
    private SoybeanSystemWarmingDialog target;

    private View commitBtnView;

    @UiThread
    public SoybeanSystemWarmingDialog_ViewBinding(final SoybeanSystemWarmingDialog target, View source) {
        this.target = target;

        target.mTextViewWarmingHint = Utils.findRequiredViewAsType(source, R.id.sr_id_system_warming_hint, "field 'mTextViewWarmingHint'", TextView.class);
        // One lookup serves both the field and the click handler, and the description names both,
        // so a missing view reports every binding that failed.
        View view = Utils.findRequiredView(source, R.id.sr_id_system_warming_commit_btn, "field 'mTextViewWarmingCommitBtn' and method 'onWarmingCommitBtnClicked'");
        target.mTextViewWarmingCommitBtn = Utils.castView(view, R.id.sr_id_system_warming_commit_btn, "field 'mTextViewWarmingCommitBtn'", TextView.class);
        commitBtnView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before its posted
        // re-enable runs, so a double tap cannot call dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWarmingCommitBtnClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanSystemWarmingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewWarmingHint = null;
        target.mTextViewWarmingCommitBtn = null;

        // Removing the listener stops later clicks from reaching a dialog whose bindings are gone.
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
