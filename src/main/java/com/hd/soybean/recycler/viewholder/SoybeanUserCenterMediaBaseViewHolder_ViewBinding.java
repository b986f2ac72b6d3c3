/*
 * Wires a SoybeanUserCenterMediaBaseViewHolder to its inflated row. Each field is looked up by id
 * as a required view, and the four toolbar layouts also get debouncing click listeners that call
 * the holder's matching handlers. References to those four views are kept so unbind can detach the
 * listeners. unbind nulls every field and listener once and throws on a second call; the 06
 * subclass binding calls this constructor first and this unbind last.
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

public class SoybeanUserCenterMediaBaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there, so it doubles as the still-bound flag.
   */
  private SoybeanUserCenterMediaBaseViewHolder target;

  /**
   * Each of these four views is held only so unbind can remove its click listener.
   */
  private View praiseLayoutView;

  private View commentLayoutView;

  private View shareLayoutView;

  private View moreLayoutView;

  @UiThread
  public SoybeanUserCenterMediaBaseViewHolder_ViewBinding(
      final SoybeanUserCenterMediaBaseViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the row or has the wrong type, so a
    // layout without any of these views fails at bind time.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewContentTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_title, "field 'mTextViewContentTitle'", TextView.class);
    // Found and cast in two steps because the raw view is also needed to attach the listener and
    // to store it for unbind.
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_praise_layout, "field 'mLinearLayoutPraiseLayout'");
    target.mLinearLayoutPraiseLayout = Utils.castView(view, R.id.sr_id_media_social_tools_praise_layout, "field 'mLinearLayoutPraiseLayout'", LinearLayout.class);
    praiseLayoutView = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread runs, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler gets the clicked view itself; the praise handler reads its selected state.
        target.onToolsBtnPraiseClicked(v);
      }
    });
    target.mImageViewPraiseIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_praise_icon, "field 'mImageViewPraiseIcon'", ImageView.class);
    target.mTextViewPraiseText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_praise_text, "field 'mTextViewPraiseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_comment_layout, "field 'mLinearLayoutCommentLayout'");
    target.mLinearLayoutCommentLayout = Utils.castView(view, R.id.sr_id_media_social_tools_comment_layout, "field 'mLinearLayoutCommentLayout'", LinearLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolsBtnCommentClicked(v);
      }
    });
    target.mImageViewCommentIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_comment_icon, "field 'mImageViewCommentIcon'", ImageView.class);
    target.mTextViewCommentText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_comment_text, "field 'mTextViewCommentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_share_layout, "field 'mLinearLayoutShareLayout'");
    target.mLinearLayoutShareLayout = Utils.castView(view, R.id.sr_id_media_social_tools_share_layout, "field 'mLinearLayoutShareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolsBtnShareClicked(v);
      }
    });
    target.mImageViewShareIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_share_icon, "field 'mImageViewShareIcon'", ImageView.class);
    target.mTextViewShareText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_social_tools_share_text, "field 'mTextViewShareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_id_media_social_tools_more_layout, "field 'mLinearLayoutMoreLayout'");
    target.mLinearLayoutMoreLayout = Utils.castView(view, R.id.sr_id_media_social_tools_more_layout, "field 'mLinearLayoutMoreLayout'", LinearLayout.class);
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolsBtnMoreClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanUserCenterMediaBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewTime = null;
    target.mTextViewContentTitle = null;
    target.mLinearLayoutPraiseLayout = null;
    target.mImageViewPraiseIcon = null;
    target.mTextViewPraiseText = null;
    target.mLinearLayoutCommentLayout = null;
    target.mImageViewCommentIcon = null;
    target.mTextViewCommentText = null;
    target.mLinearLayoutShareLayout = null;
    target.mImageViewShareIcon = null;
    target.mTextViewShareText = null;
    target.mLinearLayoutMoreLayout = null;

    // Removing the listeners drops the anonymous classes that hold the holder, so the views no
    // longer keep it alive.
    praiseLayoutView.setOnClickListener(null);
    praiseLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
  }
}
