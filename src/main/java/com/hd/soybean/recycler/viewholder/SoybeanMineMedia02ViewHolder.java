/*
 * Shows a media post with a 16:9 cover image and an image-count badge, and switches the cover
 * between a still image and an animated one. onSetupViews sizes the cover frame once, and
 * bindContent fills the header, counts and title, then loads the cover as a bitmap. setFullScreen
 * reloads the cover as a drawable after a network check, which lets Glide deliver an animated
 * image, and release returns it to the still bitmap. Tapping the cover opens the horizontal player
 * with the bound item.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.net.NetworkInfo;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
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

public class SoybeanMineMedia02ViewHolder extends SoybeanMineMediaBaseViewHolder {
    @BindView(R.id.sr_id_count)
    protected TextView mTextView;
    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;
    @BindView(R.id.sr_id_media_cover_view)
    protected ImageView mImageViewCoverView;
    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    public SoybeanMineMedia02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_media_02);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        super.onSetupViews();

        final Context context = itemView.getContext();
        ViewGroup.LayoutParams params = mFrameLayoutCoverLayout.getLayoutParams();
        // The cover spans the screen width minus the 24 dp margin, at a 16:9 ratio. If the margin
        // comes to 72 px on a 1080 px screen, the width is 1008 and the height is (int)(1008 × 9 /
        // 16) = 567.
        params.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24.0F);
        params.height = (int)(params.width * 9.0F / 16.0F);
        mFrameLayoutCoverLayout.setLayoutParams(params);


        final int radius = DisplayUtils.pxToPixels(getContext(), 10.0F);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(radius);
        // The rounded-corner drawable goes on the mask frame, not on the cover image.
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindUserInfo(contentInfo);
        bindToolCounts(contentInfo);
        bindTitle(contentInfo);

        final String imgUrl = contentInfo != null ? contentInfo.getCover() : null;
        final RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(itemView).asBitmap().load(imgUrl).apply(requestOptions).into(mImageViewCoverView);

        // A null item shows "1+". Otherwise the count is formatted as it is, so a count of 0 shows
        // "0+".
        final int imgCount = contentInfo != null ? contentInfo.getGifCountInt() : 1;
        SpannableString spannableString = new SpannableString(String.format("%s+", imgCount));
        // The whole number is enlarged 1.6x, but not the trailing "+". For a count of 12, all of
        // "12" grows.
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @OnClick(R.id.sr_id_media_cover_layout)
    public void onCoverLayoutClicked(View view) {
        SoybeanActivityLauncher.startPlayerHor(view.getContext(), getData());
    }

    @Override
    public void release() {
        // Reloading with asBitmap returns the cover to a single still frame, which undoes the
        // drawable load from setFullScreen.
        final SoybeanContentInfo contentInfo = getData();
        final String imgUrl = contentInfo != null ? contentInfo.getCover() : null;
        final RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(itemView).asBitmap().load(imgUrl).apply(requestOptions).into(mImageViewCoverView);
    }

    @Override
    public boolean setFullScreen(boolean isFullScreen) {
        // Only inline requests are gated. They fail when there is no active network, or on a
        // non-Wi-Fi network when the "WifiPlay" setting (default true) is off. Full-screen
        // requests skip the check.
        if (!isFullScreen) {
            final NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
            // type 1 is a Wi-Fi connection
            if (networkInfo == null ||
                    (1 != networkInfo.getType()
                            && !PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true)
                    )
            ) {
                return false;
            }
        }

        final SoybeanContentInfo contentInfo = getData();
        final String imgUrl = contentInfo != null ? contentInfo.getCover() : null;
        final RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // asDrawable lets Glide return an animated drawable when the cover is animated, unlike the
        // bitmap loads used on bind and release.
        Glide.with(itemView).asDrawable().load(imgUrl).apply(requestOptions).into(mImageViewCoverView);
        return true;
    }

    @Override
    public int getCenterY() {
        if (mFrameLayoutCoverLayout == null) {
            // Without the cover frame, the center falls back to half the item's measured height,
            // taken from the item's own top.
            return itemView.getMeasuredHeight() / 2;
        }
        // Otherwise the result is the cover's vertical middle in the parent's coordinates. For
        // example, item top 300, cover top 60 and cover height 405 give 300 + 60 + 202 = 562.
        return itemView.getTop()
                + mFrameLayoutCoverLayout.getTop()
                + Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
    }
}
