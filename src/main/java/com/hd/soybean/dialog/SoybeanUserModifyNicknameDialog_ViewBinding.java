/*
 * Binds the nickname dialog's input field and commit button into its fields and forwards commit
 * clicks to onCommitBtnClicked. Unbind clears both fields and detaches the listener from the
 * button view kept in commitBtnView.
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

public class SoybeanUserModifyNicknameDialog_ViewBinding implements Unbinder {
    private SoybeanUserModifyNicknameDialog target;

    private View commitBtnView;

    @UiThread
    public SoybeanUserModifyNicknameDialog_ViewBinding(final SoybeanUserModifyNicknameDialog target, View source) {
        this.target = target;

        // The lookup throws if the layout lacks this id or the view is not an
        // RxJavaCompatEditText, so the field is never left null or mistyped here.
        target.mEditTextInputLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_user_modify_nickname_input_layout, "field 'mEditTextInputLayout'", RxJavaCompatEditText.class);
        View view = Utils.findRequiredView(source, R.id.sr_id_user_modify_nickname_commit_btn, "field 'mTextViewCommitBtn' and method 'onCommitBtnClicked'");
        target.mTextViewCommitBtn = Utils.castView(view, R.id.sr_id_user_modify_nickname_commit_btn, "field 'mTextViewCommitBtn'", TextView.class);
        commitBtnView = view;
        // Debouncing keeps a quick double tap from committing twice.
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
        // The local copy lets the fields be cleared after this.target is nulled; a second unbind
        // throws.
        SoybeanUserModifyNicknameDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextInputLayout = null;
        target.mTextViewCommitBtn = null;

        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
