/*
 * Binds the author header (avatar, nickname, follow button, time) and the title of a media row,
 * decides whether inline video may start by itself, and runs the follow and unfollow flow. The
 * subclasses shown pass their own layout and call bindHeader and bindTitle from their binding.
 * bindHeader or updateFollowButton sets the follow button's selected flag from the relation state.
 * onUserRelationBtnClicked reads that flag to choose between calling the follow API and opening
 * the unfollow dialog. The dialog stores the target user in a bundle, and DisfollowListener reads
 * it back when the hide animation ends and sends the unfollow request.
 */
package com.hd.soybean.recycler.viewholder;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.listener.DialogResultListener;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.caldevio.android.lib.utils.NetworkUtils;

import java.io.Serializable;

public abstract class SoybeanMediaDetailBaseViewHolder
        extends BaseSoybeanViewHolder<SoybeanContentInfo>
        implements DialogResultListener {

    @BindView(R.id.sr_id_content_item_avatar)
    protected ImageView mImageViewAvatar;

    @BindView(R.id.sr_id_content_item_nickname)
    protected TextView mTextViewNickname;

    @BindView(R.id.sr_id_content_item_follow_btn)
    protected TextView mTextViewFollowBtn;

    @BindView(R.id.sr_id_content_item_title)
    protected TextView mTextViewContentTitle;

    @BindView(R.id.sr_id_content_item_time)
    protected TextView mTextViewTime;


    /**
     * Created on first use by getDisfollowDialog and reused for every later unfollow on this
     * holder.
     */
    private SoybeanDisfollowWarmingDialog disfollowDialog;
    private DisfollowListener disfollowListener;

    public SoybeanMediaDetailBaseViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int layoutResId) {
        super(inflater, parent, layoutResId);
    }

    @Optional
    @OnClick(R.id.sr_id_item_media_user_layout)
    public void onItemUserLayoutClicked(View v) {
        SoybeanContentInfo contentInfo = getData();
        if (contentInfo == null) {
            return;
        }

        SoybeanUserInfo userInfo = contentInfo.parse2UserInfo();
        SoybeanActivityLauncher.startUserCenter(getContext(), userInfo);
    }

    @Optional
    @OnClick(R.id.sr_id_content_item_follow_btn)
    public void onUserRelationBtnClicked(View view) {
        SoybeanUserInfo currentUser = UserManager.getInstance().getUserInfo();
        // A missing user or a uid of 0 or less counts as logged out and leads to the login screen
        // instead.
        if (currentUser == null || currentUser.getUidInt() <= 0) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        // 没有关注
        if (!view.isSelected()) {
            // The selected flag mirrors relation state 1 or 2 as set when binding, so an
            // unselected button means follow now.
            SoybeanGlobalApiFactory.followUser(getContext(), currentUser, getData());
        } else {
            showDisfollowDialog();
        }
    }

    /**
     * Media plays by itself on Wi-Fi, or on another network when the WifiPlay setting is on (unset
     * counts as on). With no active network it never does.
     */
    protected boolean isAutoPlayAllowed() {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        return networkInfo != null && (ConnectivityManager.TYPE_WIFI == networkInfo.getType()
                || PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true));
    }

    protected void bindHeader(SoybeanContentInfo contentInfo) {
        // Each value falls back to null or 0 when contentInfo is null, and the avatar, nickname,
        // follow-state and time views are each skipped when the layout lacks them.
        String hostAvatarUrl = contentInfo != null ? contentInfo.getHostAvatar() : null;
        if (mImageViewAvatar != null) {
            // Placeholder and error both use the default avatar, so it shows while loading and
            // when the load fails; circleCrop clips the image round.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_avatar_default)
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(itemView)
                    .load(hostAvatarUrl)
                    .apply(options)
                    .into(mImageViewAvatar);
        }

        String hostNickname = contentInfo != null ? contentInfo.getHostNickname() : null;
        if (mTextViewNickname != null) {
            mTextViewNickname.setText(hostNickname);
        }

        int relationState = contentInfo != null ? contentInfo.getRelationStateInt() : 0;
        if (mTextViewFollowBtn != null) {
            // Relation state 1 or 2 counts as followed. Any other value, including the 0 used for
            // a null item, shows the follow label.
            boolean followed = 1 == relationState || 2 == relationState;
            mTextViewFollowBtn.setSelected(followed);
            mTextViewFollowBtn.setText(followed ? "已关注" : "关注");
        }

        SoybeanUserInfo currentUser = UserManager.getInstance().getUserInfo();
        int myUid = currentUser != null ? currentUser.getUidInt() : 0;
        int hostUid = contentInfo != null ? contentInfo.getHostUidInt() : 0;
        // With no current user and a null item, both uids are 0, so the button is hidden then too.
        if (hostUid == myUid) { // 自己不能关注自己
            mTextViewFollowBtn.setVisibility(View.GONE);
        } else {
            mTextViewFollowBtn.setVisibility(View.VISIBLE);
        }

        String contentTimeStr = contentInfo != null ? contentInfo.getTime() : null;
        if (mTextViewTime != null) {
            mTextViewTime.setText(contentTimeStr);
        }
    }

    void bindTitle(SoybeanContentInfo contentInfo) {
        String contentTitle = contentInfo != null ? contentInfo.getTitle() : null;
        if (mTextViewContentTitle != null) {
            mTextViewContentTitle.setText(contentTitle);
        }
    }

    /**
     * Writes the summary into the same title view, so whichever of bindTitle and bindSummary runs
     * last decides the text.
     */
    void bindSummary(SoybeanContentInfo contentInfo) {
        String contentTitle = contentInfo != null ? contentInfo.getSummary() : null;
        if (mTextViewContentTitle != null) {
            mTextViewContentTitle.setText(contentTitle);
        }
    }

    /**
     * Applies the same relation rule as bindHeader to the follow button alone, leaving avatar,
     * name, visibility and time as they are.
     */
    public void updateFollowButton(SoybeanContentInfo contentInfo) {
        int relationState = contentInfo != null ? contentInfo.getRelationStateInt() : 0;
        if (mTextViewFollowBtn != null) {
            boolean followed = 1 == relationState || 2 == relationState;
            mTextViewFollowBtn.setSelected(followed);
            mTextViewFollowBtn.setText(followed ? "已关注" : "关注");
        }
    }

    @Override
    public void onDialogResult(View callerView, Bundle argument) {
        SoybeanActivityLauncher.startWebDetail(callerView.getContext(), getData());
    }

    private void showDisfollowDialog() {
        // An existing dialog is shown again only when its state equals 311L; in any other state
        // the call returns without showing it.
        if (disfollowDialog != null && 311L != disfollowDialog.getState()) {
            return;
        }

        Bundle argument = new Bundle();
        // The target user travels in the bundle under mUserInfoTarget, the key that
        // DisfollowListener reads back.
        argument.putSerializable("mUserInfoTarget", getData().parse2UserInfo());
        getDisfollowDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, argument);
    }

    private DisfollowListener getDisfollowListener() {
        if (disfollowListener == null) {
            disfollowListener = new DisfollowListener();
        }
        return disfollowListener;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowDialog() {
        if (disfollowDialog == null) {
            disfollowDialog = new SoybeanDisfollowWarmingDialog(getContext());
            // The listener is added only when the dialog is created, so repeated shows never
            // register it twice.
            disfollowDialog.addDialogListener(getDisfollowListener());
        }
        return disfollowDialog;
    }

    /**
     * Reacts only to the end of the dialog's hide animation, which is where the unfollow request
     * is sent.
     */
    class DisfollowListener extends DialogAnimationAdapter {


        @Override
        public void onHideAnimatorCompleted(Bundle argument) {
            Serializable serializable = argument.getSerializable("mUserInfoTarget");
            // A missing key or a value that isn't a SoybeanUserInfo ends the flow with no request.
            if (!(serializable instanceof SoybeanUserInfo)) {
                return;
            }

            SoybeanUserInfo userInfoTarget = (SoybeanUserInfo) serializable;
            SoybeanUserInfo currentUser = UserManager.getInstance().getUserInfo();
            // Login is checked again at this point, with the same uid rule as the follow button.
            if (currentUser == null || currentUser.getUidInt() <= 0) {
                SoybeanActivityLauncher.startLogin(getContext());
                return;
            }

            SoybeanGlobalApiFactory.disfollowUser(getContext(), currentUser, userInfoTarget);
        }
    }
}
