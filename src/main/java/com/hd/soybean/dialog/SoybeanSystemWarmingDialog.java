/*
 * A warning dialog with a hint line and a single confirm button. Its texts arrive in the extras
 * bundle when the show animation starts, and either the button or the back key closes it.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

@Layout(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, layoutId = R.layout.sr_dialog_system_warming)
@Style(animationStyle = R.style.keep_bit_res_anim_dialog_fade, maskLayoutColor = 0x99000000)
public class SoybeanSystemWarmingDialog extends SoybeanBaseDialog {

    @BindView(R.id.sr_id_system_warming_hint)
    protected TextView mTextViewWarmingHint;
    @BindView(R.id.sr_id_system_warming_commit_btn)
    protected TextView mTextViewWarmingCommitBtn;

    public SoybeanSystemWarmingDialog(Context context) {
        super(context);
    }

    @Override
    public void onShowAnimatorStarted(Bundle extras) {
        // With no extras, both views keep whatever text the layout gives them.
        if (extras == null) {
            return;
        }
        // A missing "hint" key clears the hint to an empty string, while a missing "commit" key
        // falls back to a fixed default label.
        String hint = extras.getString("hint", "");
        // The fields stay null until the view binding has assigned them, so each is checked before
        // use.
        if (this.mTextViewWarmingHint != null) {
            this.mTextViewWarmingHint.setText(hint);
        }
        String commit = extras.getString("commit", "我知道了");
        if (this.mTextViewWarmingCommitBtn != null) {
            this.mTextViewWarmingCommitBtn.setText(commit);
        }
    }

    @OnClick(R.id.sr_id_system_warming_commit_btn)
    public void onWarmingCommitBtnClicked(View view) {
        dismiss();
    }

    @Override
    public boolean isBackPressIntercepted() {
        // Back always closes the dialog, and returning true reports the press as handled.
        dismiss();
        return true;
    }
}
