/*
 * Fills the holder's cover frame, cover mask and video player fields with views found by id in the
 * item layout, after the base binding has filled the shared header fields. The cover frame also
 * gets a debounced click listener that forwards to onCoverLayoutClicked. unbind clears these
 * fields and that listener, then lets the base binding clear its own.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.player.SoybeanDetailVideoPlayer;

public class SoybeanMediaDetail04ViewHolder_ViewBinding extends SoybeanMediaDetailBaseViewHolder_ViewBinding {
  private SoybeanMediaDetail04ViewHolder target;

  private View coverLayoutView;

  @UiThread
  public SoybeanMediaDetail04ViewHolder_ViewBinding(SoybeanMediaDetail04ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout' and method 'onCoverLayoutClicked'");
    target.mFrameLayoutCoverLayout = Utils.castView(view, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
    coverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCoverLayoutClicked(clickedView);
      }
    });
    target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sr_id_media_video_player, "field 'mVideoPlayer'", SoybeanDetailVideoPlayer.class);
  }

  @Override
  public void unbind() {
    SoybeanMediaDetail04ViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayoutCoverLayout = null;
    target.mFrameLayoutCoverMask = null;
    target.mVideoPlayer = null;

    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;

    super.unbind();
  }
}
