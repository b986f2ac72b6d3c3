/*
 * Extends the base media holder binding with the count text, cover layout, cover image and cover
 * mask, and routes taps on the cover layout to onCoverLayoutClicked. The constructor lets the base
 * bind its own fields first; unbind clears this class's fields and click listener, then calls the
 * base unbind last.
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

public class SoybeanSearchResultMedia02ViewHolder_ViewBinding extends SoybeanSearchResultMediaBaseViewHolder_ViewBinding {
  private SoybeanSearchResultMedia02ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View coverLayoutView;

  @UiThread
  public SoybeanSearchResultMedia02ViewHolder_ViewBinding(SoybeanSearchResultMedia02ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.sr_id_count, "field 'mTextView'", TextView.class);
    // One lookup serves both as the field and as the click source, so the field and the listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout' and method 'onCoverLayoutClicked'");
    target.mFrameLayoutCoverLayout = Utils.castView(view, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    coverLayoutView = view;
    // ButterKnife's debouncing listener ignores clicks that follow one another too closely.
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
    SoybeanSearchResultMedia02ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mFrameLayoutCoverLayout = null;
    target.mImageViewCoverView = null;
    target.mFrameLayoutCoverMask = null;

    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;

    // The base unbind runs last and checks its own target field, so this class's fields are
    // cleared before the base class's fields.
    super.unbind();
  }
}
