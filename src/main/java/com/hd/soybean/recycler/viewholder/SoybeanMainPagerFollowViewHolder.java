/*
 * Shows one recommended user as a list row: a circular avatar, a nickname, a signature and a
 * follow button whose selected state mirrors the user's relation. bindData casts the bound item
 * and fills all four views, and a click on the row opens that user's page. A follow click first
 * checks login. An unselected button sends a follow request, while a selected one opens a lazily
 * built confirmation dialog. The dialog's listener sends the unfollow request once the hide
 * animation completes, reading the target user back from the Bundle the dialog was shown with.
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

public class SoybeanMainPagerFollowViewHolder extends BaseSoybeanViewHolder {
  @BindView(R.id.sr_id_user_item_avatar)
  protected ImageView mImageViewAvatar;
  @BindView(R.id.sr_id_user_item_nickname)
  protected TextView mTextViewNickname;
  @BindView(R.id.sr_id_user_item_signature)
  protected TextView mTextViewSignature;
  @BindView(R.id.sr_id_user_item_follow_btn)
  protected TextView mTextViewFollowBtn;

  /**
   * Built on first need by getDisfollowDialog and reused on later clicks, with the listener from
   * getDisfollowListener attached once.
   */
  private SoybeanDisfollowWarmingDialog disfollowDialog;
  private DisfollowDialogListener disfollowListener;

  @Override
  protected void bindData(Object data) {
    // Any item that is not a SoybeanUserInfo fails here with a ClassCastException.
    bindUser((SoybeanUserInfo) data);
  }

  public SoybeanMainPagerFollowViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    super(inflater, parent, R.layout.sr_layout_item_main_follow_recommend);
    // Set once per holder; the listener reads getData() at click time, so it always opens the user
    // currently bound.
    itemView.setOnClickListener(new ProfileClickListener());
  }

  protected void bindUser(SoybeanUserInfo userInfo) {
    bindAllFields(userInfo);
  }

  private void bindAllFields(SoybeanUserInfo userInfo) {
    updateAvatar(userInfo);
    updateNickname(userInfo);
    updateSignature(userInfo);
    updateFollowButton(userInfo);
  }

  private void updateFollowButton(SoybeanUserInfo userInfo) {
    if (null == mTextViewFollowBtn) {
      return;
    }
    // Relation 1 or 2 counts as followed; null data gives 0, which shows an unselected "关注". The
    // selected flag set here is what onFollowClicked later branches on.
    final int relationInt = (null != userInfo) ? userInfo.getRelationInt() : 0;
    final boolean isFollowed = (1 == relationInt || 2 == relationInt);
    mTextViewFollowBtn.setSelected(isFollowed);
    mTextViewFollowBtn.setText((1 == relationInt || 2 == relationInt) ? "已关注" : "关注");
    // A new listener is attached on every bind, replacing the previous one.
    mTextViewFollowBtn.setOnClickListener(new FollowClickListener());
  }

  private void updateSignature(SoybeanUserInfo userInfo) {
    if (null == mTextViewSignature) {
      return;
    }
    String signature = (null != userInfo) ? userInfo.getSignature() : null;
    // A blank or whitespace-only signature, such as "  ", is replaced by the placeholder text.
    if (null == signature || signature.trim().length() <= 0) {
      signature = "这个人很懒什么都没有留下";
    }
    mTextViewSignature.setText(signature);
  }

  private void updateNickname(SoybeanUserInfo userInfo) {
    if (null == mTextViewNickname) {
      return;
    }
    final String nickname = (null != userInfo) ? userInfo.getNickname() : null;
    mTextViewNickname.setText(nickname);
  }

  private void updateAvatar(SoybeanUserInfo userInfo) {
    if (null == mImageViewAvatar) {
      return;
    }
    String avatar = (null != userInfo) ? userInfo.getAvatar() : null;
    // The error drawable is set, so a null or failing avatar URL also ends on the default avatar.
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.sr_drawable_avatar_default)
            .error(R.drawable.sr_drawable_avatar_default)
            .circleCrop();
    Glide.with(itemView).load(avatar).apply(options).into(mImageViewAvatar);
  }

  /**
   * Copies only the relation onto the bound item, then redraws the button from the argument, so
   * the button shows the passed user's relation. The argument must not be null.
   */
  public void applyRelation(SoybeanUserInfo userInfo) {
    ((SoybeanUserInfo) getData()).setRelation(userInfo.getRelation());
    updateFollowButton(userInfo);
  }

  private void onFollowClicked(View followView) {
    if (null == followView || null == getData()) {
      return;
    }
    SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
    if (null == userInfo) {
      SoybeanActivityLauncher.startLogin(followView.getContext());
      return;
    }
    SoybeanUserInfo targetUser = (SoybeanUserInfo) getData();
    // A selected button means already followed, so the unfollow goes through the confirmation
    // dialog rather than straight to the server.
    if (!followView.isSelected()) {
      //关注用户
      SoybeanGlobalApiFactory.followUser(getContext(), userInfo, targetUser);
    } else {
      //取消关注
      showDisfollowDialog();
    }
  }

  private void showDisfollowDialog() {
    // An existing dialog is shown again only when getState returns 311; in any other state the
    // click is dropped.
    if (null != disfollowDialog && 311L != disfollowDialog.getState()) {
      return;
    }
    Bundle args = new Bundle();
    // The key must match the one DisfollowDialogListener reads. The cast throws if the bound item
    // is not Serializable.
    args.putSerializable("mUserInfoTarget", (Serializable) getData());
    getDisfollowDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, args);
  }

  private DisfollowDialogListener getDisfollowListener() {
    if (null == disfollowListener) {
      disfollowListener = new DisfollowDialogListener();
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

  /**
   * Acts only when the dialog's hide animation completes, using the target user carried in the
   * dialog's args.
   */
  class DisfollowDialogListener extends DialogAnimationAdapter {
    @Override
    public void onHideAnimatorCompleted(Bundle args) {
      Serializable object = args.getSerializable("mUserInfoTarget");
      if (!(object instanceof SoybeanUserInfo)) {
        return;
      }
      SoybeanUserInfo userInfoTarget = (SoybeanUserInfo) object;
      SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
      // A uid of zero or less is handled like no login and opens the login screen.
      if (null == userInfo || userInfo.getUidInt() <= 0) {
        SoybeanActivityLauncher.startLogin(getContext());
        return;
      }
      //取消关注，通知服务端
      SoybeanGlobalApiFactory.disfollowUser(getContext(), userInfo, userInfoTarget);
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
      // onFollowClicked checks the stored user info again, so both checks must pass before any
      // request is sent.
      if (!UserManager.getInstance().isLoggedIn()) {
        SoybeanActivityLauncher.startLogin(v.getContext());
      } else {
        onFollowClicked(v);
      }
    }
  }
}
