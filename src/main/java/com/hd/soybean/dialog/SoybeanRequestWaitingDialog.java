/*
 * Non-dismissable wait indicator made of a hint text and a Lottie animation. The hint comes from
 * the show args under "hint". The animation starts only after the show animation completes and is
 * cancelled as soon as hiding begins, so it runs only while the dialog is fully visible.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

@Layout(
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        layoutId = R.layout.sr_dialog_request_waiting,
        width = ViewGroup.LayoutParams.WRAP_CONTENT)
@Style(
        animationStyle = R.style.keep_bit_res_anim_dialog_fade,
        maskLayoutColor = -1728053248)
public class SoybeanRequestWaitingDialog extends SoybeanBaseDialog {

    @BindView(R.id.sr_id_request_waiting_hint_view) protected TextView mTextViewHintView;
    @BindView(R.id.sr_id_request_waiting_animation_view) protected LottieAnimationView mAnimationView;

    public SoybeanRequestWaitingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onSetupContent() {}

    @Override
    protected void onSetupListeners() {}

    @Override
    public void onShowAnimatorStarted(@Nullable Bundle args) {
        // Expects non-null args; a missing "hint" key yields null, which leaves the text empty.
        String hint = args.getString("hint");
        if (mTextViewHintView != null) {
            mTextViewHintView.setText(hint);
        }
    }

    @Override
    public void onShowAnimatorCompleted(@Nullable Bundle args) {
        if (mAnimationView != null) {
            // Started after the show animation so both do not run at once.
            mAnimationView.playAnimation();
        }
    }

    @Override
    public void onHideAnimatorStarted(@Nullable Bundle args) {
        if (mAnimationView != null) {
            // Stopped when hiding starts rather than when it ends.
            mAnimationView.cancelAnimation();
        }
    }
}
