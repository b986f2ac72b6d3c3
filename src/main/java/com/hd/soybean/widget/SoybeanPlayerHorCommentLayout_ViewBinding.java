/*
 * Butter Knife binding for SoybeanPlayerHorCommentLayout. It looks up each bound id under the
 * source view, casts the view to the field's type and assigns it to the target's field. The avatar
 * and nickname views also get click listeners that forward to onUserInfoLayoutClicked. unbind()
 * clears those fields and listeners and can run only once.
 */
package com.hd.soybean.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanPlayerHorCommentLayout_ViewBinding implements Unbinder {
  private SoybeanPlayerHorCommentLayout target;

  private View viewAvatar;

  private View viewNickname;

  @UiThread
  public SoybeanPlayerHorCommentLayout_ViewBinding(SoybeanPlayerHorCommentLayout target) {
    this(target, target);
  }

  @UiThread
  public SoybeanPlayerHorCommentLayout_ViewBinding(final SoybeanPlayerHorCommentLayout target,
      View source) {
    this.target = target;

    View view;
    target.mSpaceCommentMargin = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_margin, "field 'mSpaceCommentMargin'", Space.class);
    target.mLinearLayoutCommentContainer = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_container, "field 'mLinearLayoutCommentContainer'", LinearLayout.class);
    // The avatar is fetched as a plain View first so the click listener can be attached, then cast
    // for the field; a missing id makes the required lookup throw.
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_comment_avatar, "field 'mImageViewCommentAvatar' and method 'onUserInfoLayoutClicked'");
    target.mImageViewCommentAvatar = Utils.castView(view, R.id.sr_id_player_hor_comment_avatar, "field 'mImageViewCommentAvatar'", ImageView.class);
    viewAvatar = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which forwards
    // to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoLayoutClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sr_id_player_hor_comment_nickname, "field 'mTextViewCommentNickname' and method 'onUserInfoLayoutClicked'");
    target.mTextViewCommentNickname = Utils.castView(view, R.id.sr_id_player_hor_comment_nickname, "field 'mTextViewCommentNickname'", TextView.class);
    // Kept in its own field because unbind() nulls the target's fields but still needs the view to
    // detach its listener.
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoLayoutClicked(v);
      }
    });
    target.mTextViewCommentTime = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_time, "field 'mTextViewCommentTime'", TextView.class);
    target.mTextViewCommentRelationBtn = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_relation_btn, "field 'mTextViewCommentRelationBtn'", TextView.class);
    target.mTextViewCommentTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_title, "field 'mTextViewCommentTitle'", TextView.class);
    target.mTextViewCommentGapTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_gap_title, "field 'mTextViewCommentGapTitle'", TextView.class);
    target.mRecyclerViewCommentRecycler = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_comment_recycler, "field 'mRecyclerViewCommentRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanPlayerHorCommentLayout target = this.target;
    // target is cleared before the fields are reset, so a second unbind() call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpaceCommentMargin = null;
    target.mLinearLayoutCommentContainer = null;
    target.mImageViewCommentAvatar = null;
    target.mTextViewCommentNickname = null;
    target.mTextViewCommentTime = null;
    target.mTextViewCommentRelationBtn = null;
    target.mTextViewCommentTitle = null;
    target.mTextViewCommentGapTitle = null;
    target.mRecyclerViewCommentRecycler = null;

    // Removing the listeners drops the anonymous classes that hold the target.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
  }
}
