package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;

/**
 * Binds the Lottie view. After unbind the field is null, so playAnimation and resetAnimation do
 * nothing, and a second unbind throws.
 */
public class SoybeanMainPagerLoadingViewHolder_ViewBinding implements Unbinder {
  private SoybeanMainPagerLoadingViewHolder target;

  @UiThread
  public SoybeanMainPagerLoadingViewHolder_ViewBinding(SoybeanMainPagerLoadingViewHolder target,
      View source) {
    this.target = target;

    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.sr_id_lottie_view, "field 'mAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanMainPagerLoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationView = null;
  }
}
