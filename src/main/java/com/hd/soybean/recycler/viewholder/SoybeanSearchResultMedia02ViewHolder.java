/*
 * Shows a search result as a 16:9 cover image with a GIF-count badge, plus the user, tool counts
 * and title filled in by the base class. onSetupViews sizes the cover and rounds its mask;
 * bindContent loads the cover as a still bitmap. setFullScreen reloads the same cover as an
 * animated drawable and release goes back to a still bitmap, while getCenterY reports the cover's
 * vertical centre in the parent's coordinates.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.net.NetworkInfo;
import android.support.annotation.CallSuper;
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

/**
 * 搜索内容的第二类样式
 */
public class SoybeanSearchResultMedia02ViewHolder extends SoybeanSearchResultMediaBaseViewHolder {
    @BindView(R.id.sr_id_count)
    protected TextView mTextView;

    @BindView(R.id.sr_id_media_cover_layout)
    protected FrameLayout mFrameLayoutCoverLayout;
    @BindView(R.id.sr_id_media_cover_view)
    protected ImageView mImageViewCoverView;
    @BindView(R.id.sr_id_media_cover_mask)
    protected FrameLayout mFrameLayoutCoverMask;

    public SoybeanSearchResultMedia02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super(inflater, container, R.layout.sr_layout_item_search_result_media_02);
    }

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    @CallSuper
    @Override
    protected void onSetupViews() {
        super.onSetupViews();

        Context context = itemView.getContext();

        // 设置封面宽、高
        ViewGroup.LayoutParams layoutParams = mFrameLayoutCoverLayout.getLayoutParams();
        // Width is the screen minus 24 dp and height keeps 16:9, e.g. 1080 px wide at 3x density
        // gives 1080 - 72 = 1008 wide and 567 high.
        layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPixels(context, 24.0f);
        layoutParams.height = (int)(layoutParams.width * 9.0f / 16.0f);
        mFrameLayoutCoverLayout.setLayoutParams(layoutParams);

        // The mask gets a rounded-corner background whose radius is DisplayUtils.pxToPixels
        // applied to 10.
        int cornerRadius = DisplayUtils.pxToPixels(getContext(), 10.0f);
        RoundedCornerDrawable roundedDrawable = new RoundedCornerDrawable(cornerRadius);
        mFrameLayoutCoverMask.setBackground(roundedDrawable);
    }



    /**
     * 绑定完整数据
     */
    protected void bindContent(SoybeanContentInfo contentInfo){
        bindUserInfo(contentInfo);  // 关联用户
        bindToolsCounts(contentInfo);  // 工具按钮计数
        bindTitle(contentInfo);

        // 视频封面
        String coverUrl = (contentInfo != null ? contentInfo.getCover() : null);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        // asBitmap loads a single still frame, so a GIF cover does not animate until setFullScreen
        // reloads it.
        Glide.with(itemView).asBitmap().load(coverUrl).apply(requestOptions).into(mImageViewCoverView);

        // GIF数量
        int count = contentInfo != null ? contentInfo.getGifCountInt() : 1;
        SpannableString text = new SpannableString(String.format("%s+", count));
        // The whole number is enlarged 1.6x, not the trailing "+". In "12+" the "12" is scaled.
        text.setSpan(new RelativeSizeSpan(1.6f), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(text);
    }

    // 封面被点击
    @OnClick(R.id.sr_id_media_cover_layout)
    public void onCoverLayoutClicked(View view){
        // Passes the bound item to the horizontal player screen.
        SoybeanActivityLauncher.startPlayerHor(view.getContext(), getData());
    }

    @Override
    public void release() {
        // 视频封面（静态图）
        SoybeanContentInfo contentInfo = getData();
        String coverUrl = (contentInfo != null ? contentInfo.getCover() : null);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(itemView).asBitmap().load(coverUrl).apply(requestOptions).into(mImageViewCoverView);
    }

    @Override
    public boolean setFullScreen(boolean isFullScreen) {
        // 无网络，或非wifi且设置不允许非wifi播放
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
        // The branch is taken when there is no active network, or when the network type is not 1
        // and the WifiPlay setting, read with default true, is false.
        if(networkInfo == null || (1 != networkInfo.getType() && !PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true))){
            // In that case a request to leave returns false without reloading, while a request to
            // enter warns with a toast and still goes on to load the animation.
            if(!isFullScreen)
                return false;
            Toast.makeText(getContext(), "非wifi环境，注意流量资费", Toast.LENGTH_SHORT).show();
        }

        // 视频封面（动图）
        SoybeanContentInfo contentInfo = getData();
        String coverUrl = (contentInfo != null ? contentInfo.getCover() : null);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.sr_drawable_media_cover_default)
                .placeholder(R.drawable.sr_drawable_media_cover_default);
        Glide.with(itemView).asDrawable().load(coverUrl).apply(requestOptions).into(mImageViewCoverView);

        return true;
    }

    // 封面中心的纵向位置
    @Override
    public int getCenterY() {
        // The cover's top is added to the row's top, e.g. row top 300, cover top 40 and height 567
        // give 300 + 40 + 283 = 623; without the cover view it returns half the row height, not
        // offset by the row's top.
        if(mFrameLayoutCoverLayout != null)
            return itemView.getTop() + mFrameLayoutCoverLayout.getTop() + Math.abs(mFrameLayoutCoverLayout.getMeasuredHeight()) / 2;
        else
            return (itemView.getMeasuredHeight() / 2);
    }
}
