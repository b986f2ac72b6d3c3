/*
 * Shows one user in the search results with avatar, nickname, signature and a follow button, and
 * handles following and unfollowing. Each view is filled by its own bind method, which returns
 * early if that view is not bound. The button's selected state is derived from the user's relation
 * value, and onFollowClicked reads that state back. An unselected button sends a follow request at
 * once. A selected button opens a confirmation dialog, and the unfollow request is sent only when
 * the dialog's hide animation completes, through DisfollowHideListener.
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
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;

import java.io.Serializable;

public class SoybeanSearchResultUser02ViewHolder extends BaseSoybeanViewHolder {

    protected @BindView(R.id.sr_id_user_item_avatar)
    ImageView mImageViewAvatar;

    protected @BindView(R.id.sr_id_user_item_nickname)
    TextView mTextViewNickname;

    protected @BindView(R.id.sr_id_user_item_signature)
    TextView mTextViewSignature;

    protected @BindView(R.id.sr_id_user_item_follow_btn)
    TextView mTextViewFollowBtn;


    /**
     * The dialog and its listener are each created lazily once per holder, and the listener is
     * added only when the dialog is created.
     */
    private SoybeanDisfollowWarmingDialog disfollowDialog;
    private DisfollowHideListener disfollowListener;

    @Override
    protected void bindData(Object data) {
        bindUser((SoybeanUserInfo)data);
    }

    public SoybeanSearchResultUser02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup recyclerView) {
        super(inflater, recyclerView, R.layout.sr_layout_item_search_result_user_02);
        // The click listener is set once in the constructor and reads getData at click time, so it
        // follows whatever user is bound later.
        itemView.setOnClickListener(new ContentClickListener());
    }

    protected void bindUser(SoybeanUserInfo userInfo) {
        bindViews(userInfo);
    }

    private void bindViews(SoybeanUserInfo userInfo) {
        bindAvatar(userInfo);
        bindNickname(userInfo);
        bindSignature(userInfo);
        bindFollowButton(userInfo);
    }

    private void bindFollowButton(SoybeanUserInfo userInfo) {
        if(mTextViewFollowBtn == null)
            return;
        // A null user counts as relation 0. Only relation 1 or 2 counts as followed, and that
        // selects the button and sets the label to "已关注".
        int relation = userInfo != null ? userInfo.getRelationInt() : 0;
        boolean isFollowed = (1 == relation || 2 == relation);
        mTextViewFollowBtn.setSelected(isFollowed);
        mTextViewFollowBtn.setText((1 == relation || 2 == relation)? "已关注" : "关注");
        // A new listener instance is attached on every bind, which replaces the previous one.
        mTextViewFollowBtn.setOnClickListener(new FollowClickListener());
    }

    private void bindSignature(SoybeanUserInfo userInfo) {
        if(mTextViewSignature == null)
            return;
        String signature = userInfo != null ? userInfo.getSignature() : null;
        // A null, empty or whitespace-only signature is replaced with the fixed placeholder text.
        if(signature == null || signature.trim().length() <= 0)
            signature = "这个人很懒什么都没有留下";
        mTextViewSignature.setText(signature);
    }

    private void bindNickname(SoybeanUserInfo userInfo) {
        if(mTextViewNickname == null)
            return;
        String nickname = userInfo != null ? userInfo.getNickname() : null;
        mTextViewNickname.setText(nickname);
    }

    private void bindAvatar(SoybeanUserInfo userInfo) {
        if(mImageViewAvatar == null)
            return;
        String avatarUrl = userInfo != null ? userInfo.getAvatar() : null;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.sr_drawable_avatar_default)
                .error(R.drawable.sr_drawable_avatar_default)
                .circleCrop();
        Glide.with(itemView).load(avatarUrl).apply(options).into(mImageViewAvatar);
    }

    /**
     * Lets a caller redraw only the follow button, for example after the relation has changed,
     * without rebinding the other views.
     */
    public void refreshFollowButton(SoybeanUserInfo userInfo) {
        bindFollowButton(userInfo);
    }

    private void onFollowClicked(View v) {
        // A click does nothing unless there is bound data and a stored login user.
        if(v == null || getData() == null)
            return;
        SoybeanUserInfo loginer = UserManager.getInstance().getUserInfo();
        if(loginer == null)
            return;
        SoybeanUserInfo target = (SoybeanUserInfo)getData();
        // Reads the selected state that bindFollowButton set, so the button's label and the action
        // always agree.
        if(!v.isSelected()) {
            // 关注TA
            SoybeanGlobalApiFactory.followUser(getContext(), loginer, target);
        }else {
            // 取消对TA关注
            showDisfollowDialog();
        }
    }

    private void showDisfollowDialog() {
        // The first time, the dialog is null and is always shown. After that it is shown only when
        // getState() returns 311, and any other state returns without showing it.
        if(disfollowDialog != null) {
            if(311L != disfollowDialog.getState()) // 对话框状态不是311时不弹出
                return;
        }
        Bundle args = new Bundle();
        // The key "mUserInfoTarget" must match the key DisfollowHideListener reads. The cast needs
        // the bound data to implement Serializable.
        args.putSerializable("mUserInfoTarget", (Serializable) getData());
        getDisfollowDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, args);
    }

    private DisfollowHideListener getDisfollowListener() {
        if(disfollowListener == null)
            disfollowListener = new DisfollowHideListener();
        return disfollowListener;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowDialog() {
        if(disfollowDialog == null) {
            disfollowDialog = new SoybeanDisfollowWarmingDialog(getContext());
            disfollowDialog.addDialogListener(getDisfollowListener());
        }
        return disfollowDialog;
    }

    /**
     * Clicks anywhere on the row open the user center for the bound user.
     */
    class ContentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SoybeanActivityLauncher.startUserCenter(v.getContext(),
                    (SoybeanUserInfo) getData());
        }

    }

    class FollowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Users who are not logged in are sent to login, and no follow or unfollow action
            // runs.
            if (!UserManager.getInstance().isLoggedIn()) {
                SoybeanActivityLauncher.startLogin(v.getContext());
            }else {
                onFollowClicked(v);
            }
        }

    }


    /**
     * Runs the unfollow when the confirmation dialog finishes hiding, using the target passed in
     * the dialog arguments rather than the current bound data.
     */
    class DisfollowHideListener extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            Serializable target = args.getSerializable("mUserInfoTarget");

            // A missing entry, or a value of any other type, ends the handler with no request.
            if(!(target instanceof SoybeanUserInfo))
                return;
            SoybeanUserInfo userTarget = (SoybeanUserInfo) target;
            SoybeanUserInfo loginer = UserManager.getInstance().getUserInfo();
            // Login is checked again at hide time. A missing user, or a uid of 0 or less, opens
            // login instead of sending the unfollow.
            if(loginer == null || loginer.getUidInt() <= 0) {
                SoybeanActivityLauncher.startLogin(getContext());
            }else {
                SoybeanGlobalApiFactory.disfollowUser(getContext(), loginer, userTarget);
            }
        }

    }
}
