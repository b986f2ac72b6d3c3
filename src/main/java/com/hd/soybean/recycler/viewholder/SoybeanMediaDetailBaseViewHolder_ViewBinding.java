/*
 * Binds the base holder's header and title fields to views found by id. It attaches debounced
 * click listeners to the follow button and, when present, to the user layout. The user layout is
 * looked up with findViewById and may be absent, matching the @Optional handler, while every other
 * view is required. unbind clears the holder's fields and both listeners, and the subclass
 * bindings shown call it last from their own unbind.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMediaDetailBaseViewHolder_ViewBinding implements Unbinder {
  private SoybeanMediaDetailBaseViewHolder target;

  private View followButtonView;

  private View userLayoutView;

  @UiThread
  public SoybeanMediaDetailBaseViewHolder_ViewBinding(SoybeanMediaDetailBaseViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_nickname, "field 'mTextViewNickname'", TextView.class);
    // The follow button is looked up once and serves both as the field and as the click source
    // kept in followButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.sr_id_content_item_follow_btn, "field 'mTextViewFollowBtn'");
    target.mTextViewFollowBtn = Utils.castView(view, R.id.sr_id_content_item_follow_btn, "field 'mTextViewFollowBtn'", TextView.class);
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserRelationBtnClicked(clickedView);
      }
    });
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewContentTitle = Utils.findRequiredViewAsType(source, R.id.sr_id_content_item_title, "field 'mTextViewContentTitle'", TextView.class);
    // A missing id throws nothing here; userLayoutView then stays null and no listener is set.
    view = source.findViewById(R.id.sr_id_item_media_user_layout);
    if (view != null) {
      userLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onItemUserLayoutClicked(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMediaDetailBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewFollowBtn = null;
    target.mTextViewTime = null;
    target.mTextViewContentTitle = null;

    followButtonView.setOnClickListener(null);
    followButtonView = null;
    // Guarded because the user layout is optional and may never have been bound.
    if (userLayoutView != null) {
      userLayoutView.setOnClickListener(null);
      userLayoutView = null;
    }
  }
}
