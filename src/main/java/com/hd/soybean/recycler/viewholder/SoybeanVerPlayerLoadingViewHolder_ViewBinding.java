/*
 * Connects a SoybeanVerPlayerLoadingViewHolder to its inflated view. The constructor looks up the
 * Lottie view by id and stores it in the holder's mAnimationView field. unbind clears that field
 * and the held target.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;

public class SoybeanVerPlayerLoadingViewHolder_ViewBinding implements Unbinder {
  private SoybeanVerPlayerLoadingViewHolder target;

  @UiThread
  public SoybeanVerPlayerLoadingViewHolder_ViewBinding(SoybeanVerPlayerLoadingViewHolder target,
      View source) {
    this.target = target;

    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.sr_id_lottie_view, "field 'mAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanVerPlayerLoadingViewHolder target = this.target;
    // Clearing target first makes unbind single-use: a second call finds null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationView = null;
  }
}
