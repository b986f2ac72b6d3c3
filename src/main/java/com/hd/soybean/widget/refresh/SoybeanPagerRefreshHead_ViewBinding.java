/*
 * ButterKnife binding for the refresh header: the constructor finds the required Lottie view by id
 * in the source view and stores it in the header's field, and unbind clears that field.
 */
package com.hd.soybean.widget.refresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hd.soybean.R;

public class SoybeanPagerRefreshHead_ViewBinding implements Unbinder {
  private SoybeanPagerRefreshHead target;

  @UiThread
  public SoybeanPagerRefreshHead_ViewBinding(SoybeanPagerRefreshHead target) {
    // The header itself is the view searched for the id.
    this(target, target);
  }

  @UiThread
  public SoybeanPagerRefreshHead_ViewBinding(SoybeanPagerRefreshHead target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.sr_id_lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoybeanPagerRefreshHead target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieAnimationView = null;
  }
}
