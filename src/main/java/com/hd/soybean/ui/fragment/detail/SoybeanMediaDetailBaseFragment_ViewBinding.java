/*
 * Connects SoybeanMediaDetailBaseFragment to its inflated view: the constructor finds the optional
 * float layout by id and stores it in the fragment, and unbind clears it.
 */
package com.hd.soybean.ui.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMediaDetailBaseFragment_ViewBinding implements Unbinder {
    private SoybeanMediaDetailBaseFragment target;

    @UiThread
    public SoybeanMediaDetailBaseFragment_ViewBinding(SoybeanMediaDetailBaseFragment target,
            View source) {
        this.target = target;

        // An optional lookup, so a layout without this id leaves mFloatLayout null instead of
        // failing.
        target.mFloatLayout = Utils.findOptionalViewAsType(source,
                R.id.sr_id_float_layout,
                "field 'mFloatLayout'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanMediaDetailBaseFragment target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException, which stops
        // double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFloatLayout = null;
    }
}
