/*
 * Connects SoybeanMediaDetailComment01ViewHolder to its item layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required view in source by id, stores it in the holder's
 * fields and wires the praise layout's click to onItemPraiseLayoutClicked. unbind reverses all of
 * it and may run only once, after the constructor.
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

public class SoybeanMediaDetailComment01ViewHolder_ViewBinding implements Unbinder {
  private SoybeanMediaDetailComment01ViewHolder target;

  /**
   * Keeps the praise layout view so that unbind can remove the click listener it was given.
   */
  private View view2131230952;

  @UiThread
  public SoybeanMediaDetailComment01ViewHolder_ViewBinding(
      final SoybeanMediaDetailComment01ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type. The layout ids and the holder's fields must therefore stay in step.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_time, "field 'mTextViewTime'", TextView.class);
    // The praise layout is both a field and a click target, so it is found once and that reference
    // is reused for the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.sr_id_item_comment_praise_layout, "field 'mLinearLayoutPraiseLayout' and method 'onItemPraiseLayoutClicked'");
    target.mLinearLayoutPraiseLayout = Utils.castView(view, R.id.sr_id_item_comment_praise_layout, "field 'mLinearLayoutPraiseLayout'", LinearLayout.class);
    view2131230952 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach the holder's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemPraiseLayoutClicked(p0);
      }
    });
    target.mImageViewPraiseIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_praise_icon, "field 'mImageViewPraiseIcon'", ImageView.class);
    target.mTextViewPraiseText = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_praise_text, "field 'mTextViewPraiseText'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_content, "field 'mTextViewContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMediaDetailComment01ViewHolder target = this.target;
    // A second call throws instead of clearing twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
    target.mTextViewTime = null;
    target.mLinearLayoutPraiseLayout = null;
    target.mImageViewPraiseIcon = null;
    target.mTextViewPraiseText = null;
    target.mTextViewContent = null;

    // Removing the listener stops later clicks on the reused view from reaching a holder whose
    // fields are now null.
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
  }
}
