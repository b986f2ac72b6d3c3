/*
 * A report dialog that lists six fixed reasons in a vertical RecyclerView and keeps any extras
 * passed when its show animation completes. On commit it returns those extras plus the chosen
 * reason under "Content". The list height is capped by the screen. Cancel closes the dialog with
 * plain dismiss, and commit without a non-blank selection only shows a toast and keeps the dialog
 * open.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.recycler.adapter.SoybeanReportDialogAdapter;
import com.hd.soybean.recycler.decoration.SoybeanReportItemItemDecoration;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;
import com.caldevio.android.lib.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@Layout(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, layoutId = R.layout.sr_layout_dialog_report)
@Style(animationStyle = R.style.keep_bit_res_anim_dialog_input_method, maskLayoutColor =
        0x99000000,
        outsideTouchable = true)
public class SoybeanUserReportDialog extends SoybeanBaseDialog {
    @BindView(R.id.sr_id_recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Both the adapter and the extras bundle are created lazily by their getters.
     */
    private SoybeanReportDialogAdapter adapter;
    private Bundle extras;

    public SoybeanUserReportDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetupContent() {
        ViewGroup.LayoutParams params = this.mRecyclerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = DisplayUtils.dipToPixels(getContext(), 288.0F);
        int shadowHeight = DisplayUtils.pxToPixels(getContext(), 5.0F);
        // 屏幕高度的 2 / 5
        int screenHeight = DisplayUtils.getScreenHeight(getContext()) * 2 / 5;
        // Height is the smaller of the fixed list-plus-shadow height and the screen cap. For a
        // screen 1920 pixels tall the cap is 1920 * 2 / 5 = 768; the multiply comes first so
        // integer division loses little, and any larger fixed height is clipped to 768.
        params.height = Math.min(screenHeight, height + shadowHeight);
        this.mRecyclerView.setLayoutParams(params);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(layoutManager);
        // getReportAdapter creates the adapter on first use, so this and onSetupListeners share
        // one instance in either order.
        this.mRecyclerView.setAdapter(getReportAdapter());
        this.mRecyclerView.addItemDecoration(new SoybeanReportItemItemDecoration(getContext()));
    }

    @Override
    protected void onSetupListeners() {
        List<String> items = new ArrayList<>();
        items.add("低俗色情");
        items.add("政治敏感");
        items.add("违法行为");
        items.add("广告垃圾内容");
        items.add("侮辱谩骂");
        items.add("涉嫌欺诈");
        getReportAdapter().replaceItems(items);
    }

    @Override
    public void onShowAnimatorCompleted(Bundle extras) {
        if (extras != null) {
            // Extras from repeated shows accumulate: putAll overwrites keys that repeat and keeps
            // the rest.
            this.getExtras().putAll(extras);
        }
    }

    private Bundle getExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    private SoybeanReportDialogAdapter getReportAdapter() {
        if (this.adapter == null) {
            this.adapter = new SoybeanReportDialogAdapter(getContext());
        }
        return this.adapter;
    }

    @OnClick(R.id.sr_id_report_dialog_btn_cancel)
    public void onReportDialogBtnCancelClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.sr_id_report_dialog_btn_commit)
    public void onReportDialogBtnCommitClicked(View view) {
        String reportText = getReportAdapter().getSelectedReport();
        if (reportText == null || reportText.trim().length() <= 0) {
            Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_SHORT).show();
            return;
        }

        // A fresh bundle is filled so that adding "Content" leaves the stored extras unchanged;
        // because "Content" is put last, it overrides any caller value under the same key.
        Bundle extras = new Bundle();
        if (this.extras != null) {
            // this.extras is read directly instead of through getExtras, so no empty bundle is
            // created when none was ever passed.
            extras.putAll(this.extras);
        }
        extras.putString("Content", reportText);

        dismissWithArgs(extras);
    }
}
