/*
 * Binds each subclass's annotated views to the popup's content view through ButterKnife, and gives
 * both setup hooks empty defaults.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.caldevio.android.lib.dialog.PopupDialog;

public abstract class SoybeanBaseDialog extends PopupDialog {
    SoybeanBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onBindContentView(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onSetupContent() {}

    @Override
    protected void onSetupListeners() {}
}
