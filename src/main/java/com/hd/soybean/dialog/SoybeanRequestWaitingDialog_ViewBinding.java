/*
 * Binds the waiting dialog's animation view and hint text view from an inflated view tree into the
 * dialog's fields, and clears them again on unbind. The constructor must run before either field
 * is read, and unbind may run only once.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;

public class SoybeanRequestWaitingDialog_ViewBinding implements Unbinder {
    private SoybeanRequestWaitingDialog target;

    @UiThread
    public SoybeanRequestWaitingDialog_ViewBinding(SoybeanRequestWaitingDialog target, View source) {
        this.target = target;

        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.sr_id_request_waiting_animation_view, "field 'mAnimationView'", LottieAnimationView.class);
        target.mTextViewHintView = Utils.findRequiredViewAsType(source, R.id.sr_id_request_waiting_hint_view, "field 'mTextViewHintView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanRequestWaitingDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnimationView = null;
        target.mTextViewHintView = null;
    }
}
