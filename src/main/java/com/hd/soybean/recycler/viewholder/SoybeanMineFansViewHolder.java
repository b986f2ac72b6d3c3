/*
 * Renders one user row in a fans list and handles following, unfollowing and opening the user's
 * profile. The row shows the avatar, nickname, signature and a follow toggle. bindData casts to
 * SoybeanUserInfo, and each bind step checks its own view, so a missing view is skipped. Tapping
 * the row opens the user center. Tapping the follow button goes to login if nobody is logged in,
 * follows directly when the button is unselected, or opens a lazily created confirmation dialog
 * when it is selected. The dialog carries the target user in its Bundle, and its listener sends
 * the unfollow request once the dialog's hide animation completes.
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

public class SoybeanMineFansViewHolder extends BaseSoybeanViewHolder {
    @BindView(R.id.sr_id_user_item_avatar)
    protected ImageView mImageViewAvatar;
    @BindView(R.id.sr_id_user_item_nickname)
    protected TextView mTextViewNickname;
    @BindView(R.id.sr_id_user_item_signature)
    protected TextView mTextViewSignature;
    @BindView(R.id.sr_id_user_item_follow_btn)
    protected TextView mTextViewFollowBtn;

    /**
     * Created on first use by getDisfollowDialog and reused for every later warning from this
     * holder. Its listener is attached once, at creation.
     */
    private SoybeanDisfollowWarmingDialog disfollowDialog;
    private DisfollowListener disfollowListener;

    @Override
    protected void bindData(Object data) {
        bindUser((SoybeanUserInfo) data);
    }

    public SoybeanMineFansViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_mine_fans);
        // The row click listener is set once here rather than on each bind. It reads getData() at
        // click time, so it opens whichever user is bound when the row is tapped.
        itemView.setOnClickListener(new ProfileClickListener());
    }

    protected void bindUser(SoybeanUserInfo soybeanUserInfo) {
        bindUserInfo(soybeanUserInfo);
    }

    private void bindUserInfo(SoybeanUserInfo soybeanUserInfo) {
        bindAvatar(soybeanUserInfo);
        bindNickname(soybeanUserInfo);
        bindSignature(soybeanUserInfo);
        bindFollowButton(soybeanUserInfo);
    }

    private void bindFollowButton(SoybeanUserInfo soybeanUserInfo) {
        if (null == mTextViewFollowBtn) {
            return;
        }
        int relation = 0;
        if (null != soybeanUserInfo) {
            relation = soybeanUserInfo.getRelationInt();
        }
        // Relation values 1 and 2 both count as followed: the button is selected and shows the
        // followed label. Any other value, including the 0 used for a null user, shows the plain
        // follow label. onFollowClicked later reads this selected state.
        mTextViewFollowBtn.setSelected(1 == relation || 2 == relation);
        mTextViewFollowBtn.setText(1 == relation || 2 == relation ? "已关注" : "关注");
        // A new listener is attached on every bind. It holds no data and reads the login state and
        // getData() only when clicked.
        mTextViewFollowBtn.setOnClickListener(new FollowClickListener());
    }

    private void bindSignature(SoybeanUserInfo soybeanUserInfo) {
        if (null == mTextViewSignature) {
            return;
        }
        String signature = null;
        if (null != soybeanUserInfo) {
            signature = soybeanUserInfo.getSignature();
        }

        // Null, empty or whitespace-only signatures, such as "   ", are replaced by the default
        // text.
        if (null == signature || signature.trim().length() <= 0) {
            signature = "这个人很懒什么都没有留下";
        }

        mTextViewSignature.setText(signature);
    }

    private void bindNickname(SoybeanUserInfo soybeanUserInfo) {
        if (null == mTextViewNickname) {
            return;
        }
        String nickname = null;
        if (null != soybeanUserInfo) {
            nickname = soybeanUserInfo.getNickname();
        }
        mTextViewNickname.setText(nickname);
    }

    private void bindAvatar(SoybeanUserInfo soybeanUserInfo) {
        if (null == mImageViewAvatar) {
            return;
        }
        String avatar = null;
        if (null != soybeanUserInfo) {
            avatar = soybeanUserInfo.getAvatar();
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.sr_drawable_avatar_default)
                .error(R.drawable.sr_drawable_avatar_default)
                .circleCrop();
        Glide.with(itemView).load(avatar).apply(requestOptions).into(mImageViewAvatar);
    }

    /**
     * Redraws only the follow button from the given user, using the same rules as a full bind.
     */
    public void bindFollowState(SoybeanUserInfo userInfo) {
        bindFollowButton(userInfo);
    }

    /**
     * When the bound user's uid equals uid, the button is hidden with INVISIBLE, which keeps its
     * space; for example 42 on the row of user 42. Otherwise the button is shown. Nothing changes
     * while no data is bound.
     */
    public void updateFollowVisibility(int uid) {
        SoybeanUserInfo userInfo = (SoybeanUserInfo) getData();
        if (null != userInfo) {
            mTextViewFollowBtn.setVisibility(uid == userInfo.getUidInt() ?
                    View.INVISIBLE : View.VISIBLE);
        }
    }

    class FollowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 1. 先判断是否登入
            if (!UserManager.getInstance().isLoggedIn()) {
                // Login is checked here through isLoggedIn. onFollowClicked then also needs
                // non-null user info and returns silently without it.
                SoybeanActivityLauncher.startLogin(view.getContext());
                return;
            }
            // 2. 已登录
            onFollowClicked(view);
        }
    }

    private void onFollowClicked(View view) {
        if (null == view || null == getData()) {
            return;
        }
        // 1. 获取当前登陆用户信息
        SoybeanUserInfo currentLoginUserInfo = UserManager.getInstance().getUserInfo();
        if (null == currentLoginUserInfo) {
            return;
        }
        // 2. 获取点击用户信息
        SoybeanUserInfo targetUserInfo = (SoybeanUserInfo) getData();
        // The selected state set by bindFollowButton chooses the path. The follow request is sent
        // without this method changing any view itself.
        if (!view.isSelected()) {
            // 3. 如果是未点击状态，则直接关注
            SoybeanGlobalApiFactory.followUser(getContext(), currentLoginUserInfo, targetUserInfo);
        } else {
            // 4. 如果是关注状态，再次点击，则弹框提示
            showDisfollowWarning();
        }
    }

    private void showDisfollowWarning() {
        // Goes on only when no dialog exists yet or the existing one reports state 311L. In any
        // other state the tap is ignored.
        if (null != disfollowDialog && 311L != disfollowDialog.getState()) {
            return;
        }
        Bundle args = new Bundle();
        // The target user travels in the Bundle under "mUserInfoTarget", the key DisfollowListener
        // reads. The listener therefore acts on the user bound when the dialog opened, even if the
        // holder has been rebound since.
        args.putSerializable("mUserInfoTarget", (Serializable) getData());
        getDisfollowDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, args);
    }

    /**
     * One listener per holder, created lazily so the dialog and listener exist only after the
     * first unfollow attempt.
     */
    private DisfollowListener getDisfollowListener() {
        if (null == disfollowListener) {
            disfollowListener = new DisfollowListener();
        }
        return disfollowListener;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowDialog() {
        if (null == disfollowDialog) {
            disfollowDialog = new SoybeanDisfollowWarmingDialog(getContext());
            disfollowDialog.addDialogListener(getDisfollowListener());
        }
        return disfollowDialog;
    }

    class DisfollowListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            Object targetUserObj = args.getSerializable("mUserInfoTarget");
            // Anything other than a SoybeanUserInfo under the key, including a missing entry, ends
            // the callback without a request.
            if (!(targetUserObj instanceof SoybeanUserInfo)) {
                return;
            }
            SoybeanUserInfo targetUser = (SoybeanUserInfo) targetUserObj;
            SoybeanUserInfo currentUser = UserManager.getInstance().getUserInfo();
            // This path checks for a positive uid rather than isLoggedIn, and sends the user to
            // login when the check fails.
            if (null == currentUser || currentUser.getUidInt() <= 0) {
                SoybeanActivityLauncher.startLogin(getContext());
                return;
            }
            SoybeanGlobalApiFactory.disfollowUser(getContext(), currentUser, targetUser);
        }
    }

    class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Passes the bound user as it is, which is null if nothing is bound.
            SoybeanActivityLauncher.startUserCenter(view.getContext(), (SoybeanUserInfo) getData());
        }
    }
}
