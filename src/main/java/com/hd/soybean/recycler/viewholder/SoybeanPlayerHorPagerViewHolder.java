/*
 * Shows one GIF per pager item. bindData hands the URL to loadGif, which first looks for an
 * earlier download in Glide's disk cache and shows a hit at once as a GifDrawable. On a miss it
 * either gives up with a toast when there is no active network, or plays the Lottie loading
 * animation and asks Glide to download the original file, with this holder as the listener.
 * onResourceReady shows the file only if the download's model still equals the holder's current
 * data, so a download finished for an earlier URL is ignored. saveGif saves the current data off
 * the main thread and reports the outcome through a GifSaveObserver.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.hd.soybean.R;
import com.hd.soybean.cache.CacheKey;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.umeng.UmengEvents;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The holder is its own Glide RequestListener, so download results come back through
 * onResourceReady and onLoadFailed.
 */
public class SoybeanPlayerHorPagerViewHolder extends BaseSoybeanViewHolder<String> implements RequestListener<File> {

    @BindView(R.id.sr_id_player_loading_view)
    protected LottieAnimationView mAnimationView;

    @BindView(R.id.sr_id_player_hor_pager_gif_view)
    protected ImageView mImageViewGifView;

    @BindView(R.id.sr_id_player_hor_pager_shadow_t)
    protected ImageView mImageViewShadowT;

    @BindView(R.id.sr_id_player_hor_pager_shadow_b)
    protected ImageView mImageViewShadowB;

    /**
     * Observer of the most recent save, kept so that starting a new save can dispose the previous
     * one first.
     */
    private GifSaveObserver saveObserver;

    public SoybeanPlayerHorPagerViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_player_hor_pager);
    }

    @Override
    protected void onSetupViews() {
        // Only sets the animation asset; it runs when showLoading calls playAnimation.
        mAnimationView.setAnimation("lottie/jsons/player_loading.json");
    }

    @Override
    protected void bindData(Object data) {
        // The data must be a String URL; any other type throws ClassCastException here.
        loadGif((String) data);
    }

    protected void loadGif(final String url) {
        // Opens Glide's photo cache directory with a 419430400-byte (400 MiB) limit and looks up
        // the URL with an empty signature; a hit skips both the network check and the request.
        File file = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(getContext()), 419430400L)
                .get(new CacheKey(url, EmptySignature.obtain()));
        if (file != null && file.exists()) {
            hideLoading();
            showGif(file);
            return;
        }

        // With no active network nothing is requested and the loading view is hidden.
        if (NetworkUtils.getActiveNetworkInfo(getContext()) == null) {
            hideLoading();
            mImageViewGifView.setImageDrawable(null);
            Toast.makeText(getContext(), "网络连接错误 请重新检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // The animation is started before the request, so it keeps running until onResourceReady
        // or onLoadFailed hides it.
        showLoading();
        // downloadOnly yields the raw File rather than a decoded image, and SIZE_ORIGINAL asks for
        // no resizing; the result reaches this holder through the listener.
        Glide.with(getContext())
                .downloadOnly()
                .listener(this)
                .load(url)
                .preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private void showGif(@NonNull File file) {
        // If decoding fails, gifDrawable stays null and setImageDrawable(null) clears the view, so
        // the previous item's GIF does not stay visible.
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "加载异常", Toast.LENGTH_SHORT).show();
        }
        mImageViewGifView.setImageDrawable(gifDrawable);
    }

    @Override
    public boolean onResourceReady(@NonNull File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        // model is the URL given to load; if the holder was rebound to another URL in the
        // meantime, the file is not shown and the loading state is left as it is.
        if (model == null || !model.equals(getData())) {
            return false;
        }
        hideLoading();
        showGif(resource);
        // Returning false lets Glide also pass the result on to the preload target, which then
        // clears the request.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Unlike onResourceReady, there is no model check here. Returning true marks the failure
        // as handled, so Glide does not also notify the target.
        hideLoading();
        Toast.makeText(getContext(), "加载异常", Toast.LENGTH_SHORT).show();
        return true;
    }

    private void hideLoading() {
        mAnimationView.cancelAnimation();
        // Resetting progress to 0 makes the next playAnimation start from the first frame.
        mAnimationView.setProgress(0);
        mAnimationView.setVisibility(View.GONE);
    }

    private void showLoading() {
        mAnimationView.setVisibility(View.VISIBLE);
        mAnimationView.playAnimation();
    }

    public void saveGif() {
        // Disposing the older observer keeps an earlier save from showing a toast after a newer
        // one has started.
        if (saveObserver != null && !saveObserver.isDisposed()) {
            saveObserver.dispose();
        }

        saveObserver = new GifSaveObserver(getContext());
        // The work is subscribed on the IO scheduler and observed on the main thread, so the
        // observer's toasts run on the UI thread.
        Observables.savePicture(getContext(), getData())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(saveObserver);
    }

    private void scanParentDirectory(@NonNull Context context, @NonNull String path) {
        MediaScannerConnection.scanFile(context, new String[] { new File(path).getParent() }, null, null);
    }

    /**
     * Shows its toasts with the context it was built with, but reports analytics through the
     * holder's current context.
     */
    private class GifSaveObserver extends BaseObserver<String> {

        private Context context;

        GifSaveObserver(Context context) {
            this.context = context;
        }

        @Override
        public void onNext(String result) {
            UmengEvents.reportSimpleEvent(SoybeanPlayerHorPagerViewHolder.this.getContext(), "gif-download-success");
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            UmengEvents.reportSimpleEvent(SoybeanPlayerHorPagerViewHolder.this.getContext(), "gif-download-failure");
            // A NoSuchFieldException carries a message that is shown to the user as is; every
            // other error gets the generic failure text.
            if (e instanceof NoSuchFieldException) {
                String message = e.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
