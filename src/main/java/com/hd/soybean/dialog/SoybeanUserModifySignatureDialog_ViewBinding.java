/*
 * Binds the signature dialog's input field and commit button into its fields and sends commit
 * clicks to onCommitBtnClicked. Unbind clears both and removes the click listener from the button
 * view saved for that purpose.
 */
package com.hd.soybean.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.RxJavaCompatEditText;

public class SoybeanUserModifySignatureDialog_ViewBinding implements Unbinder {
    private SoybeanUserModifySignatureDialog target;

    private View commitBtnView;

    @UiThread
    public SoybeanUserModifySignatureDialog_ViewBinding(final SoybeanUserModifySignatureDialog target,
                                                        View source) {
        this.target = target;

        target.mEditTextInputLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_user_modify_signature_input_layout, "field 'mEditTextInputLayout'", RxJavaCompatEditText.class);
        // A single lookup feeds both the field and the click binding; castView then checks that
        // the view is a TextView and throws if it is not.
        View view = Utils.findRequiredView(source, R.id.sr_id_user_modify_signature_commit_btn, "field 'mTextViewCommitBtn' and method 'onCommitBtnClicked'");
        target.mTextViewCommitBtn = Utils.castView(view, R.id.sr_id_user_modify_signature_commit_btn, "field 'mTextViewCommitBtn'", TextView.class);
        commitBtnView = view;
        // The debouncing listener drops a repeat tap that lands before its posted re-enable runs,
        // so the signature is not submitted twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCommitBtnClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanUserModifySignatureDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextInputLayout = null;
        target.mTextViewCommitBtn = null;

        // Detaching here stops a late tap from calling into a dialog whose fields are already
        // null.
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
