/*
 * A nickname editor dialog: the field is preloaded from the "nickname" extra, and commit returns
 * the edited text under the same key. A length filter trims each insertion and caps the text at 8
 * chars, while an observer on text changes enables commit only from 4 chars, giving a 4 to 8
 * range. Back on the field closes the dialog via plain dismiss.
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

@Layout(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, layoutId = R.layout.sr_layout_dialog_user_modify_nickname)
@Style(animationStyle = R.style.keep_bit_res_anim_dialog_input_method, maskLayoutColor = 0x99000000)
public class SoybeanUserModifyNicknameDialog extends SoybeanBaseDialog {
    @BindView(R.id.sr_id_user_modify_nickname_input_layout)
    protected RxJavaCompatEditText mEditTextInputLayout;
    @BindView(R.id.sr_id_user_modify_nickname_commit_btn)
    protected TextView mTextViewCommitBtn;

    public SoybeanUserModifyNicknameDialog(Context context) {
        super(context);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onSetupListeners() {
        mEditTextInputLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Both key-down and key-up of back are consumed by returning true, but only key-up
                // dismisses, so one press closes the dialog once.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == keyEvent.getAction()) {
                    dismiss();
                }
                return KeyEvent.KEYCODE_BACK == keyCode;
            }
        });
    }

    @Override
    protected void onSetupContent() {
        // Commit starts disabled and stays so until a text emission reaches 4 chars.
        mTextViewCommitBtn.setEnabled(false);
        mEditTextInputLayout.getTextChangeObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NicknameObserver());
        mEditTextInputLayout.setFilters(new InputFilter[]{new NicknameLengthFilter()});
    }

    @Override
    public void onShowAnimatorStarted(Bundle extras) {
        // setText runs the filter with an empty destination, so a preset longer than 8 chars is
        // trimmed and cut to its first 8; a missing key gives an empty field.
        mEditTextInputLayout.setText(extras.getString("nickname", null));
        mEditTextInputLayout.setSelection(mEditTextInputLayout.getText().toString().length());
    }

    @OnClick(R.id.sr_id_user_modify_nickname_commit_btn)
    public void onCommitBtnClicked(View view) {
        Bundle extras = new Bundle();
        extras.putString("nickname", mEditTextInputLayout.getText().toString());
        dismissWithArgs(extras);
    }

    class NicknameLengthFilter implements InputFilter {
        private final int maxLength = 8;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // l is the length of text kept outside the replaced range. Example: typing at the end
            // of "abcde" gives dstart = dend = 5, so l = 5; pasting " xyz1 " trims to 4 chars, and
            // since 5 + 4 reaches 8, only "xyz" goes in.
            int l = (dstart - dend) + dest.length();
            CharSequence raw = source.toString().trim();
            if (maxLength <= l + raw.length()) {
                return raw.subSequence(0, maxLength - l);
            }
            return raw;
        }
    }

    class NicknameObserver extends BaseObserver {
        @Override
        public void onNext(Object o) {
            updateCommitButton((String) o);
        }

        public void updateCommitButton(String nickname) {
            if (nickname != null && 4 <= nickname.length()) {
                mTextViewCommitBtn.setEnabled(true);
            } else {
                mTextViewCommitBtn.setEnabled(false);
            }
        }
    }
}
