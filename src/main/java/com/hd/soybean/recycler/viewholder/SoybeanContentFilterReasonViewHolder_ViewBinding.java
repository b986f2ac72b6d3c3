/*
 * Connects SoybeanContentFilterReasonViewHolder's mTextViewReason to the row's
 * sr_id_reason_text_view view and releases it again on unbind.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanContentFilterReasonViewHolder_ViewBinding implements Unbinder {
    private SoybeanContentFilterReasonViewHolder target;

    @UiThread
    public SoybeanContentFilterReasonViewHolder_ViewBinding(SoybeanContentFilterReasonViewHolder target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or the view there is not a TextView.
        target.mTextViewReason = Utils.findRequiredViewAsType(source, R.id.sr_id_reason_text_view, "field 'mTextViewReason'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanContentFilterReasonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the field, so a second unbind hits the check above and throws.
        this.target = null;

        target.mTextViewReason = null;
    }
}
