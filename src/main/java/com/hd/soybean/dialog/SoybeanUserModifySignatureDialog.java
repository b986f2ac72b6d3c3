/*
 * A signature editor dialog that mirrors the nickname one with different limits. Text is preloaded
 * from, and returned under, "signature"; each insertion is trimmed and the total is capped at 24
 * chars; commit is enabled for any non-empty text, giving a 1 to 24 range. Back on the field
 * closes the dialog via plain dismiss.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.widget.RxJavaCompatEditText;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

@Layout(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, layoutId = R.layout.sr_layout_dialog_user_modify_signature)
@Style(animationStyle = R.style.keep_bit_res_anim_dialog_input_method, maskLayoutColor = 0x99000000)
public class SoybeanUserModifySignatureDialog extends SoybeanBaseDialog {
    @BindView(R.id.sr_id_user_modify_signature_input_layout)
    protected RxJavaCompatEditText mEditTextInputLayout;
    @BindView(R.id.sr_id_user_modify_signature_commit_btn)
    protected TextView mTextViewCommitBtn;

    public SoybeanUserModifySignatureDialog(Context context) {
        super(context);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onSetupListeners() {
        mEditTextInputLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back is consumed on both key-down and key-up, but only key-up dismisses, so one
                // press closes the dialog once.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                    dismiss();
                }
                return KeyEvent.KEYCODE_BACK == keyCode;
            }
        });
    }

    @Override
    protected void onSetupContent() {
        mTextViewCommitBtn.setEnabled(false);
        mEditTextInputLayout.getTextChangeObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SignatureObserver());
        mEditTextInputLayout.setFilters(new InputFilter[]{new SignatureLengthFilter()});
    }

    @Override
    public void onShowAnimatorStarted(Bundle extras) {
        // Because setText passes through the filter with an empty destination, a preset over 24
        // chars is trimmed and cut to 24; a missing key leaves the field empty.
        mEditTextInputLayout.setText(extras.getString("signature", null));
        mEditTextInputLayout.setSelection(mEditTextInputLayout.getText().toString().length());
    }

    @OnClick(R.id.sr_id_user_modify_signature_commit_btn)
    public void onCommitBtnClicked(View view) {
        Bundle extras = new Bundle();
        extras.putString("signature", mEditTextInputLayout.getText().toString());
        dismissWithArgs(extras);
    }

    class SignatureObserver extends BaseObserver {

        @Override
        public void onNext(Object o) {
            // The cast requires each item from getTextChangeObservable to be a String.
            updateCommitButton((String) o);
        }

        public void updateCommitButton(String signature) {
            if (signature != null && signature.length() > 0) {
                mTextViewCommitBtn.setEnabled(true);
            } else {
                mTextViewCommitBtn.setEnabled(false);
            }
        }
    }

    class SignatureLengthFilter implements InputFilter {
        private final int maxLength = 24;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // l = dest.length() - (dend - dstart), the text kept outside the replaced range.
            // Example: in a 20-char signature with chars 5..8 selected, l = 17; pasting "hello
            // world" (11 chars after trim) gives 17 + 11 = 28, which reaches 24, so only "hello w"
            // (7 chars) is inserted and the text ends at 24.
            int l = (dstart - dend) + dest.length();
            // Trimming each inserted chunk means a space typed on its own becomes empty and is
            // dropped; spaces survive only inside a longer insertion.
            CharSequence raw = source.toString().trim();
            if (maxLength <= l + raw.length()) {
                return raw.subSequence(0, maxLength - l);
            }
            return raw;
        }
    }

}
