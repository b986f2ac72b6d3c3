/*
 * Pull-to-refresh header that inflates a layout holding a Lottie view, loads a looping animation
 * from assets when built, plays it while the refresh state is 1 and pauses it otherwise. It
 * reports a 256 dp scroll range and an 81 dp trigger distance, converted to pixels for the current
 * display.
 */
package com.hd.soybean.widget.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.hd.soybean.R;
import com.hd.soybean.image.AssetBitmapLoader;
import com.caldevio.android.lib.nested.refresh.RefreshHead;
import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanPagerRefreshHead extends LinearLayout implements RefreshHead {

    /**
     * Filled by ButterKnife in setupView; null before the bind.
     */
    @BindView(R.id.sr_id_lottie_view)
    LottieAnimationView mLottieAnimationView;

    public SoybeanPagerRefreshHead(Context context) {
        super(context);
        setupView();
    }

    public SoybeanPagerRefreshHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getScrollRange() {
        // Converted on each call using the context's display density.
        return DisplayUtils.dipToPixels(getContext(), 256.0F);
    }

    @Override
    public int getTriggerCritical() {
        return DisplayUtils.dipToPixels(getContext(), 81.0F);
    }

    @Override
    public void onScroll(int scrollValue) {
    }

    @Override
    public void onStateChanged(int state) {
        // State 1 means refreshing: run the animation, otherwise stop it.
        if (1 == state) {
            mLottieAnimationView.playAnimation();
        } else {
            if (mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.pauseAnimation();
            }
        }
    }

    private void setupView() {
        // Attached to this layout, and inflated before the bind so the Lottie view can be found by
        // id.
        LayoutInflater.from(getContext()).inflate(R.layout.sr_layout_include_pager_refresh_head, this, true);
        ButterKnife.bind(this);

        // -1 repeats the animation without end.
        mLottieAnimationView.setRepeatCount(-1);
        // Supplies the bitmaps that the animation JSON refers to.
        mLottieAnimationView.setImageAssetDelegate(
                new AssetBitmapLoader(getContext())
        );
        LottieComposition composition =
                LottieCompositionFactory.fromAssetSync(getContext(), "lottie/jsons/refresh.json").getValue();
        mLottieAnimationView.setComposition(composition);
    }
}
