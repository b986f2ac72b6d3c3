/*
 * Comment input dialog that sits above the soft keyboard. Once the show animation completes, it
 * asks for the keyboard on the text field. The commit button closes it and returns the typed text
 * under "content". After hiding, the field is cleared only when a non-empty "content" came back,
 * so text left after a back press stays for the next opening.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

@Layout(
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        layoutId = R.layout.sr_dialog_player_comment,
        width = ViewGroup.LayoutParams.MATCH_PARENT)
@Style(
        animationStyle = R.style.keep_bit_res_anim_dialog_input_method,
        maskLayoutColor = -1728053248,
        outsideTouchable = true)
public class SoybeanPlayerCommentDialog extends SoybeanBaseDialog {

    @BindView(R.id.sr_id_comment_dialog_input_layout) protected EditText mEditTextInputLayout;

    public SoybeanPlayerCommentDialog(@NonNull Context context) {
        super(context);
        setFocusable(true);
        // The window resizes when the keyboard appears, keeping the input in view.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onSetupContent() {
        mEditTextInputLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back from the field dismisses the dialog once, on key up. Other keys go on to
                // the field.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                    dismiss();
                }
                // Returns true for both the down and the up BACK events, so the field never
                // handles back itself. Every other key returns false and reaches the field.
                return KeyEvent.KEYCODE_BACK == keyCode;
            }
        });
    }

    @Override
    protected void onSetupListeners() {}

    @Override
    public void onHideAnimatorCompleted(@Nullable Bundle args) {
        String content = null;
        if (args != null) {
            content = args.getString("content");
        }
        // For example, committing "nice" clears the field. Null args, a missing key or an empty
        // string leave the text as it was.
        if (content != null && content.length() > 0) {
            if (mEditTextInputLayout != null) {
                mEditTextInputLayout.setText("");
            }
        }
    }

    @Override
    public void onShowAnimatorCompleted(@Nullable Bundle args) {
        Object serviceItem = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, which the instanceof test rejects.
        if (!(serviceItem instanceof InputMethodManager)) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) serviceItem;
        // Flag value 0 requests the keyboard with no extra options.
        inputMethodManager.showSoftInput(mEditTextInputLayout, 0);
    }

    @OnClick(R.id.sr_id_comment_dialog_commit_btn)
    public void onDialogCommitBtnClicked(View view) {
        // Sent even when empty. An empty "content" then leaves the field uncleared after hiding.
        String content = mEditTextInputLayout.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dismissWithArgs(bundle);
    }

    @Override
    public void dismissDialog() {
        // Routes this call to plain dismiss, with no result bundle.
        dismiss();
    }

    @Override
    public boolean isBackPressIntercepted() {
        dismiss();
        return true;
    }
}
