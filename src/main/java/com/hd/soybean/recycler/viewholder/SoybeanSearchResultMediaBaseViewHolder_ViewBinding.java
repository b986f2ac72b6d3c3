/*
 * Connects SoybeanSearchResultMediaBaseViewHolder to its layout. The constructor looks up each
 * view by id and stores it in the holder's field with a type check. It also wires the follow
 * button, the four tool layouts and the optional user layout to the holder's click methods.
 * findRequiredView and findRequiredViewAsType throw when the layout lacks a view, and only the
 * user layout may be absent. unbind reverses all of this by nulling the holder's fields and
 * detaching every listener, and it may run only once.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchResultMediaBaseViewHolder_ViewBinding implements Unbinder {
  private SoybeanSearchResultMediaBaseViewHolder target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the holder's own
   * fields are cleared.
   */
  private View followBtnView;

  private View praiseLayoutView;

  private View commentLayoutView;

  private View shareLayoutView;

  private View moreLayoutView;

  private View userLayoutView;

  @UiThread
  public SoybeanSearchResultMediaBaseViewHolder_ViewBinding(
      final SoybeanSearchResultMediaBaseViewHolder target, View source) {
    this.target = target;

    View view;
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_nickname, "field 'mTextViewNickname'", TextView.class);
    // The follow button is fetched as a plain View first, so the same reference can be stored for
    // unbind and given a listener before it is cast to TextView for the holder.
    view = Utils.findRequiredView(source, R.id.sr_id_content_item_follow_btn, "field 'mTextViewFollowBtn'");
    target.mTextViewFollowBtn = Utils.castView(view, R.id.sr_id_content_item_follow_btn, "field 'mTextViewFollowBtn'", TextView.class);
    followBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // then forwards the click to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserRelationBtnClicked(clicked);
      }
    });
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_time, "field 'mTextViewTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_praise_layout, "field 'mLinearLayoutPraiseLayout'");
    target.mLinearLayoutPraiseLayout = Utils.castView(view, R.id.sr_id_media_social_tools_praise_layout, "field 'mLinearLayoutPraiseLayout'", LinearLayout.class);
    praiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolsBtnPraiseClicked(clicked);
      }
    });
    target.mImageViewPraiseIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_praise_icon, "field 'mImageViewPraiseIcon'", ImageView.class);
    target.mTextViewPraiseText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_praise_text, "field 'mTextViewPraiseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_comment_layout, "field 'mLinearLayoutCommentLayout'");
    target.mLinearLayoutCommentLayout = Utils.castView(view, R.id.sr_id_media_social_tools_comment_layout, "field 'mLinearLayoutCommentLayout'", LinearLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolsBtnCommentClicked(clicked);
      }
    });
    target.mImageViewCommentIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_comment_icon, "field 'mImageViewCommentIcon'", ImageView.class);
    target.mTextViewCommentText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_comment_text, "field 'mTextViewCommentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_share_layout, "field 'mLinearLayoutShareLayout'");
    target.mLinearLayoutShareLayout = Utils.castView(view, R.id.sr_id_media_social_tools_share_layout, "field 'mLinearLayoutShareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolsBtnShareClicked(clicked);
      }
    });
    target.mImageViewShareIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_share_icon, "field 'mImageViewShareIcon'", ImageView.class);
    target.mTextViewShareText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_share_text, "field 'mTextViewShareText'", TextView.class);
    target.mTextViewContentTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_title, "field 'mTextViewContentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_more_layout, "field 'mLinearLayoutMoreLayout'");
    target.mLinearLayoutMoreLayout = Utils.castView(view, R.id.sr_id_media_social_tools_more_layout, "field 'mLinearLayoutMoreLayout'", LinearLayout.class);
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolsBtnMoreClicked(clicked);
      }
    });
    // Using findViewById instead of a required lookup lets layouts without a user section still
    // bind; the listener is attached only when the view exists.
    view = source.findViewById(R.id.sr_id_item_media_user_layout);
    if (view != null) {
      userLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onItemUserLayoutClicked(clicked);
        }
      });
    }
  }

  /**
   * Subclass bindings must call this; the media-06 binding does so after clearing its own field.
   */
  @CallSuper
  @Override
  public void unbind() {
    SoybeanSearchResultMediaBaseViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewFollowBtn = null;
    target.mTextViewTime = null;
    target.mLinearLayoutPraiseLayout = null;
    target.mImageViewPraiseIcon = null;
    target.mTextViewPraiseText = null;
    target.mLinearLayoutCommentLayout = null;
    target.mImageViewCommentIcon = null;
    target.mTextViewCommentText = null;
    target.mLinearLayoutShareLayout = null;
    target.mImageViewShareIcon = null;
    target.mTextViewShareText = null;
    target.mTextViewContentTitle = null;
    target.mLinearLayoutMoreLayout = null;

    // Listeners are removed through the stored views because the holder's matching fields were
    // just set to null.
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    praiseLayoutView.setOnClickListener(null);
    praiseLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    // The user layout may never have been found, so it alone is null-checked.
    if (userLayoutView != null) {
      userLayoutView.setOnClickListener(null);
      userLayoutView = null;
    }
  }
}
