/*
 * Shows a looping Lottie loading animation in a row. Each bind loads the composition synchronously
 * from a fixed asset path, ignoring the bound string's value, and loads images through an
 * AssetBitmapLoader. playAnimation starts the animation; resetAnimation stops it and leaves it on
 * frame 1; both do nothing if the view is not bound.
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

public class SoybeanVerPlayerLoadingViewHolder extends
        BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_lottie_view)
    LottieAnimationView mAnimationView;

    @Override
    protected void bindData(Object data) {
        // The cast requires a String, but bindAnimation never reads it.
        bindAnimation((String) data);
    }

    public SoybeanVerPlayerLoadingViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_ver_player_loading);
    }

    protected void bindAnimation(String assetLottie) {
        // -1 is Lottie's infinite repeat count, so the animation loops until cancelled.
        mAnimationView.setRepeatCount(-1);
        mAnimationView.setImageAssetDelegate(new AssetBitmapLoader(getContext()));
        // Parsed on the calling thread on every bind; getValue returns the composition from
        // Lottie's result wrapper.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(),
                "lottie/jsons/player_loading.json").getValue();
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
        // Cancelling alone would leave the animation at its last drawn frame; setting frame 1
        // leaves it there until playAnimation runs again.
        mAnimationView.setFrame(1);
    }
}
