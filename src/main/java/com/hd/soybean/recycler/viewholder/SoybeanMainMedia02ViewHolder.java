/*
 * Row holder for a media item with a cover image and a count badge, with the cover frame sized to
 * the screen at setup. bindContent fills the host info, counts and title, then loads the cover and
 * builds the badge; a tap on the cover goes to SoybeanActivityLauncher. getCenterY locates the
 * cover. setFullScreen reloads the cover as a Drawable after a network check, and release reloads
 * it as a Bitmap.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.drawable.RoundedCornerDrawable;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

public class SoybeanMainMedia02ViewHolder extends SoybeanMainMediaBaseViewHolder {

    @BindView(R.id.sr_id_count)
    protected TextView mTextView;

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;

    @BindView(R.id.sr_id_media_cover_view)
    protected ImageView mImageViewCoverView;

    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    @Override
    protected void bindData(Object item) {
        bindContent((SoybeanContentInfo) item);
    }

    public SoybeanMainMedia02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_main_media_02);
    }

    @Override
    protected void onSetupViews() {
        Context context = itemView.getContext();
        ViewGroup.LayoutParams params = mFrameLayoutCoverLayout.getLayoutParams();
        // The width is the screen width minus DisplayUtils.dipToPixels of 24, and the height keeps
        // 16:9. If that call gives 72 on a 1080px screen, the width is 1008 and the height is
        // (int)(1008*9/16) = 567.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24.0f);
        int height = (int) (width * 9.0f / 16.0f);
        params.width = width;
        params.height = height;
        mFrameLayoutCoverLayout.setLayoutParams(params);
        // 圆角大小
        int radius = DisplayUtils.pxToPixels(getContext(), 10.0f);
        // The rounded drawable becomes the mask layer's background; the cover ImageView itself is
        // not clipped here.
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    protected void bindContent(SoybeanContentInfo content) {
        bindHostInfo(content);
        bindCounts(content);
        bindTitle(content);

        // A null content or a null cover gives Glide a null model, which it treats as a failed
        // load, so the default cover drawable shows.
        String cover = content != null ? content.getCover() : null;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // into() cancels any earlier request on the same ImageView, so a recycled row does not
        // keep showing the previous item's cover.
        Glide
                .with(itemView)
                .asBitmap()
                .load(cover)
                .apply(options)
                .into(mImageViewCoverView);

        // With no content the badge reads "1+". The whole number is enlarged 1.6x, so 3 gives a
        // large "3" before "+", and 12 a large "12".
        int count = content != null ? content.getGifCountInt() : 1;
        SpannableString spannable = new SpannableString(String.format("%s+", count));
        spannable.setSpan(new RelativeSizeSpan(1.6f), 0, spannable.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannable);
    }

    @OnClick(R.id.sr_id_media_cover_layout)
    public void onCoverLayoutClicked(View view) {
        // Reached through the debounced listener set in the binding class. getData is read at tap
        // time, so the currently bound item is passed.
        SoybeanActivityLauncher.startPlayerHor(view.getContext(), getData());
    }

    @Override
    public int getCenterY() {
        if (mFrameLayoutCoverLayout == null) {
            // The cover field is null after unbind, so the result falls back to half the item's
            // height.
            return itemView.getMeasuredHeight() / 2;
        }
        // This is the cover's center in the parent's coordinates. Item top 300, cover top 80 and
        // height 540 give 300+80+270 = 650.
        return (itemView.getTop() + mFrameLayoutCoverLayout.getTop()) + Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
    }

    @Override
    public void release() {
        // This is the same asBitmap load as in bindContent, so an animated source shows as a still
        // image again.
        SoybeanContentInfo content = getData();
        String cover = content != null ? content.getCover() : null;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide
                .with(itemView)
                .asBitmap()
                .load(cover)
                .apply(options)
                .into(mImageViewCoverView);
    }

    @Override
    public boolean setFullScreen(boolean fullScreen) {
        // Only a non-fullScreen call checks the network. It returns false, leaving the cover
        // unchanged, when there is no active network, or when the network is not WiFi and the
        // Setting/WifiPlay flag (default true) is false.
        if (!fullScreen) {
            NetworkInfo network = NetworkUtils.getActiveNetworkInfo(getContext());
            if (network == null || (ConnectivityManager.TYPE_WIFI != network.getType()
                    && !PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true))) {
                return false;
            }
        }
        SoybeanContentInfo content = getData();
        String thumb = content != null ? content.getCover() : null;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // asDrawable lets Glide return an animated drawable for a GIF, unlike the asBitmap loads
        // above. into() replaces the still cover on the same view.
        Glide
                .with(itemView)
                .asDrawable()
                .load(thumb)
                .apply(options)
                .into(mImageViewCoverView);
        return true;
    }

}
