/*
 * Binds the four views of the horizontal pager GIF item to the holder's fields. The constructor
 * finds each view by ID in the item's view tree and assigns it, and ButterKnife's required lookup
 * throws if a view is missing or of the wrong type. unbind clears those fields and may run only
 * once.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;

public class SoybeanPlayerHorPagerViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SoybeanPlayerHorPagerViewHolder target;

  @UiThread
  public SoybeanPlayerHorPagerViewHolder_ViewBinding(SoybeanPlayerHorPagerViewHolder target,
      View source) {
    this.target = target;

    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.sr_id_player_loading_view, "field 'mAnimationView'", LottieAnimationView.class);
    target.mImageViewGifView = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_pager_gif_view, "field 'mImageViewGifView'", ImageView.class);
    target.mImageViewShadowT = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_pager_shadow_t, "field 'mImageViewShadowT'", ImageView.class);
    target.mImageViewShadowB = Utils.findRequiredViewAsType(source, R.id.sr_id_player_hor_pager_shadow_b, "field 'mImageViewShadowB'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanPlayerHorPagerViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationView = null;
    target.mImageViewGifView = null;
    target.mImageViewShadowT = null;
    target.mImageViewShadowB = null;
  }
}
