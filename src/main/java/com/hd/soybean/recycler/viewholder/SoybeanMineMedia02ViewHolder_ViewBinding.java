/*
 * Connects a SoybeanMineMedia02ViewHolder to its layout on top of the base media binding. The
 * superclass constructor runs first, then the count text, cover frame, cover image and mask are
 * looked up by id and assigned. The cover frame also gets a click listener that forwards to
 * onCoverLayoutClicked. unbind removes that listener, clears the fields and lets the superclass
 * unbind its own part last.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMineMedia02ViewHolder_ViewBinding extends SoybeanMineMediaBaseViewHolder_ViewBinding {
  private SoybeanMineMedia02ViewHolder target;

  private View coverLayoutView;

  @UiThread
  public SoybeanMineMedia02ViewHolder_ViewBinding(final SoybeanMineMedia02ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.sr_id_count, "field 'mTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout' and method 'onCoverLayoutClicked'");
    target.mFrameLayoutCoverLayout = Utils.castView(view, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    // The cover view is kept here so that unbind can still remove its click listener after the
    // holder's field has been nulled.
    coverLayoutView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that follows another too quickly,
    // so a rapid double tap calls onCoverLayoutClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCoverLayoutClicked(clickedView);
      }
    });
    target.mImageViewCoverView = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_view, "field 'mImageViewCoverView'", ImageView.class);
    target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SoybeanMineMedia02ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mFrameLayoutCoverLayout = null;
    target.mImageViewCoverView = null;
    target.mFrameLayoutCoverMask = null;

    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;

    super.unbind();
  }
}
