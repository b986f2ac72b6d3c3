/*
 * Attaches click handlers to the gender dialog's two selector views and forwards each click to its
 * matching method on the dialog; no view fields are assigned. The selector views are held only so
 * unbind can remove the listeners.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanUserModifyGenderDialog_ViewBinding implements Unbinder {
    private SoybeanUserModifyGenderDialog target;

    private View selector01View;
    private View selector02View;

    @UiThread
    public SoybeanUserModifyGenderDialog_ViewBinding(final SoybeanUserModifyGenderDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sr_id_user_modify_gender_selector_01, "method 'onGenderSelector01Clicked'");
        selector01View = view;
        // Each listener debounces, so a second tap that lands before the posted re-enable runs
        // does not send a second result.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGenderSelector01Clicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.sr_id_user_modify_gender_selector_02, "method 'onGenderSelector02Clicked'");
        selector02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGenderSelector02Clicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // With no dialog fields to clear, target is nulled in place; a repeated call throws
        // because it is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        selector01View.setOnClickListener(null);
        selector01View = null;

        selector02View.setOnClickListener(null);
        selector02View = null;
    }
}
