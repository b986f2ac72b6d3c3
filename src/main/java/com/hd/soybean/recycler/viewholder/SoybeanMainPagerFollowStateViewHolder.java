package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.exception.SoybeanDataNullPointerException;
import com.hd.soybean.retrofit.exception.SoybeanLogoutException;

/**
 * First row of the recommended users, telling why the follow feed is not shown.
 */
public class SoybeanMainPagerFollowStateViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_main_follow_state_image)
    protected ImageView mImageViewStateImage;

    @BindView(R.id.sr_id_main_follow_state_hint)
    protected TextView mTextViewStateHint;

    public SoybeanMainPagerFollowStateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_main_follow_state);
    }

    /**
     * Nothing is bound; the adapter calls showError instead.
     */
    @Override
    protected void bindData(Object data) {
    }

    /**
     * Not logged in and no followed content show the empty image; any other failure of the follow
     * request shows the network image.
     */
    public void showError(Exception e) {
        if (e instanceof SoybeanLogoutException) {
            mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_01);
            mTextViewStateHint.setText("登录后查看关注的内容");
        } else if (e instanceof SoybeanDataNullPointerException) {
            mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_01);
            mTextViewStateHint.setText("关注up主 下次看段子不迷路~");
        } else {
            mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_02);
            mTextViewStateHint.setText("网络似乎开了小差");
        }
    }
}
