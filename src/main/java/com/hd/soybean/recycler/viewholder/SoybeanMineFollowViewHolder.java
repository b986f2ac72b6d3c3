/*
 * Renders one row of a followed-user list and handles its follow actions. Binding casts the data
 * to SoybeanUserInfo and fills a circle-cropped avatar, the nickname, the signature and a follow
 * button whose selected state mirrors the relation. Tapping the row opens that user's page.
 * Tapping the button opens login for signed-out users, sends a follow request when the button is
 * unselected, or shows a confirmation dialog when it is selected. The dialog and its listener are
 * created lazily once per holder and reused, and the dialog's completed hide animation is what
 * triggers the unfollow call.
 */
package com.hd.soybean.recycler.viewholder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;

import java.io.Serializable;

public class SoybeanMineFollowViewHolder extends BaseSoybeanViewHolder {
    @BindView(R.id.sr_id_user_item_avatar)
    protected ImageView mImageViewAvatar;
    @BindView(R.id.sr_id_user_item_nickname)
    protected TextView mTextViewNickname;
    @BindView(R.id.sr_id_user_item_signature)
    protected TextView mTextViewSignature;
    @BindView(R.id.sr_id_user_item_follow_btn)
    protected TextView mTextViewFollowBtn;

    private SoybeanDisfollowWarmingDialog disfollowDialog;
    private DisfollowResultListener disfollowListener;

    public SoybeanMineFollowViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_follow);

        // The row listener is set once here rather than on each bind. It reads getData() at click
        // time, so it sees whichever user is bound when the click happens.
        itemView.setOnClickListener(new ProfileClickListener());
    }

    @Override
    protected void bindData(Object data) {
        // The cast needs the bound data to be a SoybeanUserInfo or null; any other type throws
        // ClassCastException.
        bindUserInfo((SoybeanUserInfo) data);
    }

    protected void bindUserInfo(SoybeanUserInfo userInfo) {
        bindViews(userInfo);
    }

    private void bindViews(SoybeanUserInfo userInfo) {
        bindAvatar(userInfo);
        bindNickname(userInfo);
        bindSignature(userInfo);
        bindFollowButton(userInfo);
    }

    private void bindFollowButton(SoybeanUserInfo info) {
        if (mTextViewFollowBtn == null) {
            return;
        }
        // Relations 1 and 2 count as already followed and show "已关注" (followed). Any other value,
        // including the 0 used for a null info, shows an unselected "关注" (follow) button.
        final int relation = info != null ? info.getRelationInt() : 0;
        mTextViewFollowBtn.setSelected(1 == relation || 2 == relation);
        mTextViewFollowBtn.setText((1 == relation || 2 == relation) ? "已关注" : "关注");
        // The selected state set here is what onFollowClicked reads to choose between following
        // directly and showing the unfollow dialog.
        mTextViewFollowBtn.setOnClickListener(new FollowClickListener());
    }

    private void bindSignature(SoybeanUserInfo info) {
        if (mTextViewSignature == null) {
            return;
        }
        final String signature = info != null ? info.getSignature() : null;
        // A null, empty or whitespace-only signature, such as "  ", is replaced by the fixed
        // placeholder text.
        final String summary = (signature != null && signature.trim().length() > 0) ? signature : "这个人很懒什么都没有留下";
        mTextViewSignature.setText(summary);
    }

    private void bindNickname(SoybeanUserInfo info) {
        if (mTextViewNickname == null) {
            return;
        }
        final String nickname = info != null ? info.getNickname() : null;
        mTextViewNickname.setText(nickname);
    }

    private void bindAvatar(SoybeanUserInfo info) {
        if (mImageViewAvatar == null) {
            return;
        }
        final String avatar = info != null ? info.getAvatar() : null;
        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.sr_drawable_avatar_default)
                .error(R.drawable.sr_drawable_avatar_default)
                .circleCrop();
        Glide.with(itemView).load(avatar).apply(requestOptions).into(mImageViewAvatar);
    }

    /**
     * Re-applies only the follow button from the given info; the avatar, nickname and signature
     * are left untouched.
     */
    public void refreshFollowButton(SoybeanUserInfo userInfo) {
        bindFollowButton(userInfo);
    }

    public void updateFollowVisibility(int uid) {
        SoybeanUserInfo userInfoData = (SoybeanUserInfo) getData();
        if (userInfoData != null) {
            // Uses INVISIBLE rather than GONE, so the button keeps its layout space when the bound
            // user's uid equals the given uid. Nothing changes if no data is bound.
            mTextViewFollowBtn.setVisibility(uid == userInfoData.getUidInt() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SoybeanActivityLauncher.startUserCenter(v.getContext(), (SoybeanUserInfo) getData());
        }
    }

    class FollowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!UserManager.getInstance().isLoggedIn()) {
                SoybeanActivityLauncher.startLogin(v.getContext());
            } else {
                onFollowClicked(v);
            }
        }
    }

    private void onFollowClicked(View v){
        if (v == null) {
            return;
        }
        SoybeanUserInfo currentUser = (SoybeanUserInfo) getData();
        if (currentUser == null) {
            return;
        }
        // currentUser holds the bound row user and targetUser holds the logged-in user. followUser
        // therefore receives the logged-in user first and the row user second.
        SoybeanUserInfo targetUser = UserManager.getInstance().getUserInfo();
        if (targetUser == null) {
            return;
        }
        // An unselected button goes straight to the follow request; a selected one asks for
        // confirmation first.
        if (!v.isSelected()) {
            SoybeanGlobalApiFactory.followUser(getContext(), targetUser, currentUser);
        } else {
            showDisfollowDialog();
        }
    }

    private void showDisfollowDialog() {
        // A dialog is shown only when none exists yet or the existing one reports state 311;
        // otherwise the click does nothing.
        if (disfollowDialog == null || 311L == disfollowDialog.getState()) {
            Bundle bundle = new Bundle();
            // The row user travels in the dialog arguments under "mUserInfoTarget", the same key
            // DisfollowResultListener reads back. The cast requires the bound data to be
            // Serializable.
            bundle.putSerializable("mUserInfoTarget", (Serializable) getData());
            getDisfollowDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, bundle);
        }
    }

    private DisfollowResultListener getDisfollowListener() {
        if (disfollowListener == null) {
            disfollowListener = new DisfollowResultListener();
        }
        return disfollowListener;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowDialog() {
        if (disfollowDialog == null) {
            disfollowDialog = new SoybeanDisfollowWarmingDialog(getContext());
            disfollowDialog.addDialogListener(getDisfollowListener());
        }
        return disfollowDialog;
    }

    class DisfollowResultListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            // Nothing happens if the arguments lack a SoybeanUserInfo under that key. Unfollowing
            // needs a logged-in user with a positive uid; otherwise the login screen opens
            // instead.
            Serializable serializable = args.getSerializable("mUserInfoTarget");
            if (serializable instanceof SoybeanUserInfo) {
                final SoybeanUserInfo userInfoTarget = (SoybeanUserInfo)serializable;
                final SoybeanUserInfo current = UserManager.getInstance().getUserInfo();
                if (current != null && current.getUidInt() > 0) {
                    SoybeanGlobalApiFactory.disfollowUser(SoybeanMineFollowViewHolder.this.getContext(), current, userInfoTarget);
                } else {
                    SoybeanActivityLauncher.startLogin(SoybeanMineFollowViewHolder.this.getContext());
                }
            }
        }
    }
}
