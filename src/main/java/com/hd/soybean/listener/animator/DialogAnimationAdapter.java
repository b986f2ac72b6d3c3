/*
 * DialogListener whose four show and hide animation callbacks all do nothing. Subclasses can
 * override only the callbacks they need and inherit empty bodies for the rest.
 */
package com.hd.soybean.listener.animator;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.caldevio.android.lib.dialog.DialogListener;

public class DialogAnimationAdapter implements DialogListener {

    @Override
    public void onShowAnimatorStarted(@Nullable Bundle args) {

    }

    @Override
    public void onShowAnimatorCompleted(@Nullable Bundle args) {

    }

    @Override
    public void onHideAnimatorStarted(@Nullable Bundle args) {

    }

    @Override
    public void onHideAnimatorCompleted(@Nullable Bundle args) {

    }
}
