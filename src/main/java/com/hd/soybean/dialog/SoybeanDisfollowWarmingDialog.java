/*
 * Confirmation dialog shown before unfollowing a user. The user arrives in the show args under
 * "mUserInfoTarget", and the hint is filled with that user's nickname ("Unfollow %s?"). Confirming
 * closes the dialog and returns the same user under the same key. Cancel and back close it with no
 * result.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanUserInfo;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

import java.io.Serializable;

@Layout(
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        layoutId = R.layout.sr_dialog_disfollow_warming,
        width = ViewGroup.LayoutParams.WRAP_CONTENT)
@Style(
        animationStyle = R.style.keep_bit_res_anim_dialog_fade,
        maskLayoutColor = -1728053248)
public class SoybeanDisfollowWarmingDialog extends SoybeanBaseDialog {

    @BindView(R.id.sr_id_disfollow_warming_hint) protected TextView mTextViewWarmingHint;

    /**
     * Set only by onShowAnimatorStarted. It is not reset between showings, so it can still hold
     * the previous user.
     */
    private SoybeanUserInfo userInfo;

    public SoybeanDisfollowWarmingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onShowAnimatorStarted(@Nullable Bundle args) {
        // With no args, the hint and userInfo keep whatever they held before.
        if (args  == null) {
            return;
        }
        Serializable serializable = args.getSerializable("mUserInfoTarget");
        // Also rejects a missing key, since null is not an instance of any type.
        if (!(serializable instanceof SoybeanUserInfo)) {
            return;
        }
        userInfo = (SoybeanUserInfo) serializable;

        String username = userInfo.getNickname();
        // The bound view may already be cleared, so the text is set only while it exists.
        if (mTextViewWarmingHint != null) {
            mTextViewWarmingHint.setText(String.format("是否取消关注 %s？", username));
        }
    }

    @OnClick(R.id.sr_id_disfollow_warming_commit_btn)
    public void onWarmingCommitBtnClicked(View view) {
        Bundle bundle = new Bundle();
        // Returns whatever userInfo holds, which is null if no valid user was ever passed in.
        bundle.putSerializable("mUserInfoTarget", userInfo);
        dismissWithArgs(bundle);
    }

    @OnClick(R.id.sr_id_disfollow_warming_cancel_btn)
    public void onWarmingCancelBtnClicked(View view) {
        dismiss();
    }

    @Override
    public boolean isBackPressIntercepted() {
        dismiss();
        return true;
    }
}
