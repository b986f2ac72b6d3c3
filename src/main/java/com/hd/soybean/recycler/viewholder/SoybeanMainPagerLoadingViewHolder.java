/*
 * Shows a looping Lottie refresh animation as a list item. bindLoading sets up the view from a
 * bundled asset, and the owner then calls playAnimation or resetAnimation to start or stop it. The
 * bound string is ignored.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.hd.soybean.R;
import com.hd.soybean.image.AssetBitmapLoader;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMainPagerLoadingViewHolder extends BaseSoybeanViewHolder {
  @BindView(R.id.sr_id_lottie_view)
  LottieAnimationView mAnimationView;

  @Override
  protected void bindData(Object data) {
    bindLoading((String) data);
  }

  public SoybeanMainPagerLoadingViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    super(inflater, parent, R.layout.sr_layout_item_main_pager_loading);
  }

  protected void bindLoading(String data) {
    // A repeat count of -1 loops the animation without end.
    mAnimationView.setRepeatCount(-1);
    mAnimationView.setImageAssetDelegate(new AssetBitmapLoader(getContext()));
    // Loads the composition synchronously on the calling thread on every bind; getValue is null
    // when loading fails.
    LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(), "lottie/jsons/refresh.json").getValue();
    mAnimationView.setComposition(composition);
  }

  public void playAnimation() {
    if (null == mAnimationView) {
      return;
    }
    mAnimationView.playAnimation();
  }

  public void resetAnimation() {
    if (null == mAnimationView) {
      return;
    }
    mAnimationView.cancelAnimation();
    // Stops playback and parks the animation on frame 1, ready for the next playAnimation.
    mAnimationView.setFrame(1);
  }
}
