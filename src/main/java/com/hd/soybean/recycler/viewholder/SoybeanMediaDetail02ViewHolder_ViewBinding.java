/*
 * Binds the count badge, the cover box, the cover image and the mask to the holder's fields, after
 * the base binding has bound the shared header views. The cover box is also the click target for
 * onCoverLayoutClicked, so it is kept in coverLayoutView so that unbind can remove that listener.
 * Unbinding clears this class's fields first and then calls the base unbind.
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

public class SoybeanMediaDetail02ViewHolder_ViewBinding extends SoybeanMediaDetailBaseViewHolder_ViewBinding {
  private SoybeanMediaDetail02ViewHolder target;

  private View coverLayoutView;

  @UiThread
  public SoybeanMediaDetail02ViewHolder_ViewBinding(SoybeanMediaDetail02ViewHolder target,
      View source) {
    // Runs first so that the base header and title fields are bound before this class binds its
    // own views.
    super(target, source);

    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.sr_id_count, "field 'mTextView'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout' and method 'onCoverLayoutClicked'");
    target.mFrameLayoutCoverLayout = Utils.castView(view, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    coverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverLayoutClicked(v);
      }
    });
    target.mImageViewCoverView = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_view, "field 'mImageViewCoverView'", ImageView.class);
    target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SoybeanMediaDetail02ViewHolder target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mFrameLayoutCoverLayout = null;
    target.mImageViewCoverView = null;
    target.mFrameLayoutCoverMask = null;

    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;

    // Called last, so the base fields stay bound until this class has cleared its own.
    super.unbind();
  }
}
