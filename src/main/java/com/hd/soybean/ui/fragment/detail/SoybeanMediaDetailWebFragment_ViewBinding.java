/*
 * Binds SoybeanMediaDetailWebFragment to its view. It extends the base binding, so the float
 * layout is bound first, then the nested web layout this class needs.
 */
package com.hd.soybean.ui.fragment.detail;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.caldevio.android.lib.nested.NestedWebLayout;

public class SoybeanMediaDetailWebFragment_ViewBinding extends SoybeanMediaDetailBaseFragment_ViewBinding {
    private SoybeanMediaDetailWebFragment target;

    @UiThread
    public SoybeanMediaDetailWebFragment_ViewBinding(SoybeanMediaDetailWebFragment target,
            View source) {
        super(target, source);

        this.target = target;

        // A required lookup: a layout without this id fails here instead of leaving the field
        // null.
        target.mNestedWebLayout = Utils.findRequiredViewAsType(source,
                R.id.sr_id_nested_web_layout,
                "field 'mNestedWebLayout'",
                NestedWebLayout.class);
    }

    @Override
    public void unbind() {
        SoybeanMediaDetailWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this binding's own target first makes a repeated unbind throw. The super call
        // then clears mFloatLayout.
        this.target = null;

        target.mNestedWebLayout = null;

        super.unbind();
    }
}
