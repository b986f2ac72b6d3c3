/*
 * Builds a user-center media card whose cover area is sized from the screen width at a 16:9 ratio
 * and has a rounded-corner mask. Binding fills the header, counts and title, loads the cover as a
 * still bitmap, and shows a count with an enlarged number followed by "+". setFullScreen checks
 * the network state and then reloads the cover through asDrawable, so an animated cover can play.
 * release reloads it as a bitmap. getCenterY gives the vertical middle of the cover, and a tap on
 * the cover opens the horizontal player with the bound data.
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
import android.widget.Toast;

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

public class SoybeanUserCenterMedia02ViewHolder extends SoybeanUserCenterMediaBaseViewHolder {

    protected @BindView(R.id.sr_id_media_cover_layout)
    FrameLayout mFrameLayoutCoverLayout;

    protected @BindView(R.id.sr_id_media_cover_view)
    ImageView mImageViewCoverView;

    protected @BindView(R.id.sr_id_count)
    TextView mTextView;
    protected @BindView(R.id.sr_id_media_cover_mask)
    FrameLayout mFrameLayoutCoverMask;

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    public SoybeanUserCenterMedia02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup recyclerView) {
        super(inflater, recyclerView, R.layout.sr_layout_item_user_center_media_02);


    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        // The base setup runs first, before the cover is resized.
        super.onSetupViews();
        Context context = itemView.getContext();
        ViewGroup.LayoutParams coverParams = mFrameLayoutCoverLayout.getLayoutParams();

        coverParams.width = DisplayUtils.getScreenWidth(context) -
                DisplayUtils.dipToPixels(context, 24);
        // A 1008px-wide cover gets 1008 × 9 / 16 = 567px of height, truncated to int.
        coverParams.height = (int) (coverParams.width * 9f / 16);
        mFrameLayoutCoverLayout.setLayoutParams(coverParams);
        int radius = DisplayUtils.pxToPixels(getContext(), 10);
        RoundedCornerDrawable drawable = new RoundedCornerDrawable(radius);
        mFrameLayoutCoverMask.setBackground(drawable);
    }

    protected void bindContent(SoybeanContentInfo contentInfo) {
        bindHeader(contentInfo);
        bindSocialCounts(contentInfo);
        bindTitle(contentInfo);
        String cover = contentInfo != null ? contentInfo.getCover() : null;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // asBitmap loads a single still frame, so an animated cover stays still while the row is
        // only bound.
        Glide.with(itemView).asBitmap().load(cover).apply(options)
                .into(mImageViewCoverView);

        // Null content shows "1+". A count of 12 shows "12+".
        int count = contentInfo != null ? contentInfo.getGifCountInt() : 1;
        SpannableString spanString = new SpannableString(String.format("%s+", count));
        // The span covers the whole number, not the trailing "+". For "12+", "12" is enlarged
        // 1.6×. The string always has at least one digit, so the range is valid.
        spanString.setSpan(new RelativeSizeSpan(1.6f), 0, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spanString);
    }

    @OnClick(R.id.sr_id_media_cover_layout)
    public void onCoverLayoutClicked(View v) {
        SoybeanActivityLauncher.startPlayerHor(v.getContext(), getData());
    }

    @Override
    public void release() {
        // Same request as in bindContent, so the cover goes back to a still bitmap when playback
        // is released.
        SoybeanContentInfo contentInfo = getData();
        String cover = contentInfo != null ? contentInfo.getCover() : null;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(itemView).asBitmap().load(cover).apply(options)
                .into(mImageViewCoverView);
    }

    @Override
    public boolean setFullScreen(boolean fullScreen) {
        NetworkInfo nwInfo = NetworkUtils.getActiveNetworkInfo(getContext());

        // 无网络，或非Wi-Fi且未开启"WifiPlay"设置
        if(nwInfo == null || 1 != nwInfo.getType()
                && !PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true)) {
            // When fullScreen is true, the toast only warns, and the code continues to load the
            // cover and return true. When it is false, the method returns false without touching
            // the cover.
            if(fullScreen) {
                Toast.makeText(getContext(), "非wifi环境，注意流量资费", Toast.LENGTH_SHORT).show();
            }else {
                return false;
            }
        }

        SoybeanContentInfo contentInfo = getData();
        String cover = contentInfo != null ? contentInfo.getCover() : null;
        RequestOptions options = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // asDrawable lets Glide return an animated drawable for GIF sources, which is the
        // difference from the bitmap loads in bindContent and release.
        Glide.with(itemView).asDrawable().load(cover).apply(options)
                .into(mImageViewCoverView);
        return true;
    }

    @Override
    public int getCenterY() {
        // Without the cover view, the result is half the item's measured height, with no
        // itemView.getTop() added.
        if(mFrameLayoutCoverLayout == null)
            return itemView.getMeasuredHeight() / 2;
        // Example: item top 300, cover top 40 and cover height 567 give 300 + 40 + 283 = 623.
        return itemView.getTop() +
                mFrameLayoutCoverLayout.getTop() +
                Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
    }
}
