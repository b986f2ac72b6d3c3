/*
 * Lets the current user edit nickname, signature and gender, then send them to the server. On
 * creation it fills the views from UserManager's stored user info and disables the commit button.
 * Each row opens a bottom dialog, created on first use. When a dialog's hide animation finishes
 * with a Bundle, its entries are merged into one shared Bundle of pending edits, and showModifies
 * redraws the rows and enables commit only if some value differs from the stored info. Commit
 * overlays the pending edits on the stored values, calls the update API on an IO thread, then
 * saves the returned info and finishes.
 */
package com.hd.soybean.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.dialog.SoybeanUserModifyGenderDialog;
import com.hd.soybean.dialog.SoybeanUserModifyNicknameDialog;
import com.hd.soybean.dialog.SoybeanUserModifySignatureDialog;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.BaseSoybeanActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_user_modify)
@StatusBarAnnotation(statusBarViewId = R.id.sr_id_status_bar, translucentStatusBar = true)
public class SoybeanUserModifyActivity extends BaseSoybeanActivity {

    @BindView(R.id.sr_id_user_modify_signature_view)
    protected TextView mTextViewSignature;

    @BindView(R.id.sr_id_user_modify_nickname_view)
    protected TextView mTextViewNickname;

    @BindView(R.id.sr_id_user_modify_gender_view)
    protected TextView mTextViewGender;

    @BindView(R.id.sr_id_user_modify_avatar_view)
    protected ImageView mImageViewAvatar;

    @BindView(R.id.sr_id_user_modify_btn_commit)
    protected TextView mTextViewBtnCommit;

    /**
     * Each dialog is built on its first click and reused afterwards; onBackPressed also reads
     * their state.
     */
    private SoybeanUserModifyGenderDialog genderDialog;
    private SoybeanUserModifyNicknameDialog nicknameDialog;
    private SoybeanUserModifySignatureDialog signatureDialog;
    /**
     * Pending edits under the keys gender, nickname and signature, collected from every dialog
     * that closed with results; nothing here clears it, so a later edit of the same key overwrites
     * an earlier one.
     */
    private Bundle modifyArgs;

    @Override
    protected void onAfterCreate() {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        loadAvatar(userInfo);
        showSignature(userInfo);
        showNickname(userInfo);
        showGender(userInfo);
        // Starts disabled so no update can be sent before a dialog has reported a value that
        // differs from the stored info.
        mTextViewBtnCommit.setEnabled(false);
    }

    /**
     * Each loader and show method returns early if its view is unbound; with no user the value
     * stays null and is still passed on, so setText(null) leaves the row empty and Glide still
     * receives the load.
     */
    private void loadAvatar(SoybeanUserInfo userInfo) {
        if (null == mImageViewAvatar) {
            return;
        }
        String avatar = null;
        if (null != userInfo) {
            avatar = userInfo.getAvatar();
        }

        // The same default avatar drawable serves while loading and when the load fails, and
        // circleCrop crops the result to a circle.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.sr_drawable_avatar_default)
                .error(R.drawable.sr_drawable_avatar_default)
                .circleCrop();
        Glide.with(this)
                .load(avatar)
                .apply(options)
                .into(mImageViewAvatar);
    }

    private void showSignature(SoybeanUserInfo userInfo) {
        if (null == mTextViewSignature) {
            return;
        }
        String signature = null;
        if (null != userInfo) {
            signature = userInfo.getSignature();
        }

        mTextViewSignature.setText(signature);
    }

    private void showNickname(SoybeanUserInfo userInfo) {
        if (null == mTextViewNickname) {
            return;
        }
        String nickname = null;
        if (null != userInfo) {
            nickname = userInfo.getNickname();
        }

        mTextViewNickname.setText(nickname);
    }

    private void showGender(SoybeanUserInfo userInfo) {
        if (null == mTextViewGender) {
            return;
        }
        String gender = null;
        if (null != userInfo) {
            gender = userInfo.getGenderStr();
        }

        mTextViewGender.setText(gender);
    }

    /**
     * Lazily creates the shared edits Bundle, so every caller gets the same non-null instance.
     */
    private Bundle getModifyArgs() {
        if (null == modifyArgs) {
            modifyArgs = new Bundle();
        }

        return modifyArgs;
    }

    @OnClick(R.id.sr_id_user_modify_gender_layout)
    public void onUserModifyGenderLayoutClicked(View v) {
        // The dialog and its listener are created together once, so repeated clicks never register
        // a second listener.
        if (null == genderDialog) {
            genderDialog = new SoybeanUserModifyGenderDialog(getActivityContext());
            genderDialog.addDialogListener(new GenderDialogListener());
        }

        // 性别选择窗口正在显示的情况，不响应点击事件
        if (311L != genderDialog.getState()) {
            return;
        }

        // Shown at the bottom of the decor view with no offset; unlike nickname and signature, no
        // current value is handed to the gender dialog.
        genderDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.sr_id_user_modify_title_layout_back)
    public void onUserModifyTitleLayoutBackClicked(View v) {
        onBackPressed();
    }

    @OnClick(R.id.sr_id_user_modify_nickname_layout)
    public void onUserModifyNicknameLayoutClicked(View v) {
        if (null == nicknameDialog) {
            nicknameDialog = new SoybeanUserModifyNicknameDialog(getActivityContext());
            nicknameDialog.addDialogListener(new NicknameDialogListener());
        }

        // 昵称选择窗口正在显示的情况，不响应点击事件
        if (311L != nicknameDialog.getState()) {
            return;
        }

        // The text currently displayed, which may already hold an uncommitted edit, is passed
        // under the key nickname.
        Bundle bundle = new Bundle();
        bundle.putString("nickname", mTextViewNickname.getText().toString());
        nicknameDialog.showAtLocationWithArgs(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, bundle);
    }

    @OnClick(R.id.sr_id_user_modify_signature_layout)
    public void onUserModifySignatureLayoutClicked(View v) {
        if (null == signatureDialog) {
            signatureDialog = new SoybeanUserModifySignatureDialog(getActivityContext());
            signatureDialog.addDialogListener(new SignatureDialogListener());
        }

        // 签名选择窗口正在显示的情况，不响应点击事件
        if (311L != signatureDialog.getState()) {
            return;
        }

        // As for nickname, the displayed signature, possibly an earlier pending edit, goes to the
        // dialog under the key signature.
        Bundle bundle = new Bundle();
        bundle.putString("signature", mTextViewSignature.getText().toString());
        signatureDialog.showAtLocationWithArgs(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, bundle);
    }

    /**
     * Only keys present in the pending Bundle are redrawn and compared. changed is recomputed from
     * scratch on every call, so editing a field back to its stored value disables commit again.
     */
    private void showModifies() {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }

        Bundle modifies = getModifyArgs();
        if (null == modifies) {
            return;
        }

        boolean changed = false;

        // 检查是否修改了性别
        if (modifies.containsKey("gender")) {
            // Codes 1 and 2 map to 男 and 女; any other code shows an empty string. Example: stored
            // gender 1 with a pending 2 shows 女 and sets changed to true.
            String genderStr = "";
            if (1 == modifies.getInt("gender", 0)) {
                genderStr = "男";
            }
            if (2 == modifies.getInt("gender", 0)) {
                genderStr = "女";
            }
            mTextViewGender.setText(genderStr);
            if (userInfo.getGender() != modifies.getInt("gender")) {
                changed = true;
            }
        }

        // 检查是否修改了昵称
        if (modifies.containsKey("nickname")) {
            String text = modifies.getString("nickname");
            mTextViewNickname.setText(text);
            if (!userInfo.getNickname().equals(text)) {
                changed = true;
            }
        }

        // 检查是否修改了签名
        if (modifies.containsKey("signature")) {
            String text = modifies.getString("signature");
            mTextViewSignature.setText(text);
            if (!userInfo.getSignature().equals(text)) {
                changed = true;
            }
        }

        mTextViewBtnCommit.setEnabled(changed);
    }

    @OnClick(R.id.sr_id_user_modify_btn_commit)
    public void onCommitBtnClicked(View v) {
        // Without a current user there is no uid or token to send, so the click does nothing.
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }

        int uid = userInfo.getUidInt();
        String token = userInfo.getToken();

        Bundle modifies = getModifyArgs();
        // Each field starts from the stored value and is replaced only if an edit is pending, so
        // the request always carries all three. Example: with only a new nickname pending, the
        // stored signature and gender are sent unchanged.
        String signature = userInfo.getSignature();
        if (modifies.containsKey("signature")) {
            signature = modifies.getString("signature");
        }
        String nickname = userInfo.getNickname();
        if (modifies.containsKey("nickname")) {
            nickname = modifies.getString("nickname");
        }
        int gender = userInfo.getGender();
        if (modifies.containsKey("gender")) {
            gender = modifies.getInt("gender");
        }

        // The request runs on an IO scheduler and is observed on the main thread, where the
        // subscriber updates UserManager and finishes the activity.
        SoybeanApiFactory.updateUserInfo(getActivityContext(), uid, token, nickname, gender, signature)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateUserInfoSubscriber());
    }

    /**
     * Back first dismisses one dialog whose state is not 311L, checking signature, then nickname,
     * then gender, one per press; the activity handles back only when every created dialog is in
     * state 311L.
     */
    @Override
    public void onBackPressed() {
        if (null != signatureDialog && 311L != signatureDialog.getState()) {
            signatureDialog.dismiss();
            return;
        }
        if (null != nicknameDialog && 311L != nicknameDialog.getState()) {
            nicknameDialog.dismiss();
            return;
        }

        if (null != genderDialog && 311L != genderDialog.getState()) {
            genderDialog.dismiss();
            return;
        }

        super.onBackPressed();
    }

    /**
     * All three dialog listeners do the same thing: a null Bundle means no result to merge,
     * otherwise its entries join the pending edits and the rows are refreshed after the hide
     * animation completes.
     */
    private class GenderDialogListener extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            if (null == args) {
                return;
            }

            getModifyArgs().putAll(args);
            showModifies();
        }
    }

    /**
     * Same merge and refresh as the gender listener, fed by the nickname dialog.
     */
    private class NicknameDialogListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            if (null == args) {
                return;
            }

            getModifyArgs().putAll(args);
            showModifies();
        }
    }

    /**
     * Same merge and refresh as the gender listener, fed by the signature dialog.
     */
    private class SignatureDialogListener extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            if (null == args) {
                return;
            }

            getModifyArgs().putAll(args);
            showModifies();
        }
    }

    private class UpdateUserInfoSubscriber extends BaseObserver {

        @Override
        public void onNext(Object object) {
            // The cast assumes the API emits a SoybeanUserInfo; any other object makes it throw
            // ClassCastException.
            SoybeanUserInfo userInfo = (SoybeanUserInfo) object;
            saveUserInfo(userInfo);
        }

        /**
         * The server's copy replaces the stored info before the activity finishes, so screens that
         * read UserManager afterwards see the update.
         */
        public void saveUserInfo(SoybeanUserInfo userInfo) {
            UserManager.getInstance().setUserInfo(userInfo);
            SoybeanUserModifyActivity.this.finish();
        }
    }
}
