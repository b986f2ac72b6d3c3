/*
 * Bottom sheet that lists filter reasons in a vertical RecyclerView. setReasons and onSetupContent
 * both reach the list through getAdapter, so they share one adapter, and the dialog is that
 * adapter's click listener. When a row reports back through onDialogResult, the dialog closes and
 * hands on the row's bundle if there is one. The cancel view and the back key close it with no
 * result.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.listener.DialogResultListener;
import com.hd.soybean.model.SoybeanFilterReason;
import com.hd.soybean.recycler.adapter.SoybeanContentFilterReasonAdapter;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

import java.util.List;

@Layout(
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        layoutId = R.layout.sr_dialog_media_item_filter_reason_dialog,
        width = ViewGroup.LayoutParams.MATCH_PARENT)
@Style(
        animationStyle = R.style.keep_bit_res_anim_dialog_input_method,
        maskLayoutColor = -1728053248,
        outsideTouchable = true)
public class SoybeanContentFilterReasonDialog extends SoybeanBaseDialog implements DialogResultListener {

    @BindView(R.id.sr_id_filter_reason_recycler_view) RecyclerView mRecyclerViewFilterReason;

    private SoybeanContentFilterReasonAdapter adapter;

    public SoybeanContentFilterReasonDialog(@NonNull Context context) {
        super(context);
        setFocusable(true);
    }

    @Override
    public void onShowAnimatorStarted(@Nullable Bundle args) {

    }

    @Override
    protected void onSetupContent() {
        // Vertical and not reversed, so reasons appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        mRecyclerViewFilterReason.setLayoutManager(layoutManager);
        // Uses the same lazily built adapter that setReasons fills, so reasons set before the
        // content is built still show.
        mRecyclerViewFilterReason.setAdapter(getAdapter());
    }

    @Override
    protected void onSetupListeners() {}

    /**
     * getter
     *
     * @return adapter
     */
    SoybeanContentFilterReasonAdapter getAdapter() {
        // Built on first use from either caller. Registering this dialog here makes every row
        // click arrive in onDialogResult.
        if (adapter == null) {
            adapter = new SoybeanContentFilterReasonAdapter(getContext());
            adapter.setItemClickListener(this);
        }
        return adapter;
    }

    public void setReasons(List<SoybeanFilterReason> reasons) {
        SoybeanContentFilterReasonAdapter adapter = getAdapter();
        // Replaces the whole list rather than appending, so each call shows only the reasons just
        // passed.
        adapter.replaceItems(reasons);
    }

    @Override
    public void onDialogResult(View itemView, Bundle bundle) {
        // A null bundle means the row carried no result, so the dialog closes plainly. Otherwise
        // the bundle travels out through dismissWithArgs.
        if (bundle == null) {
            dismiss();
        } else {
            dismissWithArgs(bundle);
        }
    }

    @OnClick(R.id.sr_id_filter_reason_cancel_view)
    public void onDialogCancelBtnClicked(View view) {
        dismiss();
    }

    @Override
    public boolean isBackPressIntercepted() {
        dismiss();
        // Returning true consumes the back press after the dialog has closed itself.
        return true;
    }
}
