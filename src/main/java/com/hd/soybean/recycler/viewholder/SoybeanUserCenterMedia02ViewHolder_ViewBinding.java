/*
 * Connects a SoybeanUserCenterMedia02ViewHolder to its item views once the base binding has filled
 * the inherited fields. It looks up a count text, the cover layout, the cover image and the cover
 * mask, and sends debounced clicks on the cover layout to the holder's onCoverLayoutClicked.
 * unbind undoes this in a fixed order: it clears this class's fields and the click listener first,
 * then calls the base unbind.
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

public class SoybeanUserCenterMedia02ViewHolder_ViewBinding extends SoybeanUserCenterMediaBaseViewHolder_ViewBinding {
  private SoybeanUserCenterMedia02ViewHolder target;

  private View coverLayoutView;

  @UiThread
  public SoybeanUserCenterMedia02ViewHolder_ViewBinding(final SoybeanUserCenterMedia02ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.sr_id_count, "field 'mTextView'", TextView.class);
    View view;
    // The cover layout is looked up once, and the same view is used for the field and for the
    // click listener. A missing view fails here with both the field and the method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout' and method 'onCoverLayoutClicked'");
    target.mFrameLayoutCoverLayout = Utils.castView(view, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    // The view is kept here so unbind can still detach the listener after the target's fields are
    // set to null.
    coverLayoutView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before its debounce
    // resets, so a quick double tap calls onCoverLayoutClicked once.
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
    SoybeanUserCenterMedia02ViewHolder target = this.target;
    // A second unbind call throws here rather than working on fields that are already null.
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
