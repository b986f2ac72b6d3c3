/*
 * Binds the report dialog's RecyclerView into its field and attaches debouncing click listeners
 * that forward the cancel and commit buttons to their handlers on the dialog. Both button views
 * are kept so unbind can remove their listeners after clearing the field; a second unbind throws.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanUserReportDialog_ViewBinding implements Unbinder {
    private SoybeanUserReportDialog target;

    private View cancelBtnView;
    private View commitBtnView;

    @UiThread
    public SoybeanUserReportDialog_ViewBinding(final SoybeanUserReportDialog target, View source) {
        this.target = target;

        // view is reused for both lookups, and each button is stored in its own field before the
        // variable is reassigned.
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredView throws if the layout lacks the button, so a layout missing either
        // button fails here rather than leaving a button with no handler.
        view = Utils.findRequiredView(source, R.id.sr_id_report_dialog_btn_cancel, "method 'onReportDialogBtnCancelClicked'");
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReportDialogBtnCancelClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.sr_id_report_dialog_btn_commit, "method 'onReportDialogBtnCommitClicked'");
        commitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReportDialogBtnCommitClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanUserReportDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Each listener is detached so taps arriving after unbind cannot reach a dialog whose
        // RecyclerView field is null.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;

        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
