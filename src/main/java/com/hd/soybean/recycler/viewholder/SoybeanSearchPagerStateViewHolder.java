/*
 * Shows a full-row status placeholder for search result lists, made of an image and a message.
 * Binding a String item shows the empty-result state, and showStatus lets the owner switch between
 * the network-error look for status 2 and the empty look for any other value.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanSearchPagerStateViewHolder extends BaseSoybeanViewHolder {
    @BindView(R.id.sr_id_pager_state_image)
    protected ImageView mImageViewStateImage;
    @BindView(R.id.sr_id_pager_state_text)
    protected TextView mTextViewStateText;

    public SoybeanSearchPagerStateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super(inflater, container, R.layout.sr_layout_item_search_pager_state);
    }

    @Override
    protected void bindData(Object data) {
        showEmptyState((String)data);
    }

    /**
     * 显示列表搜索结果的空状态
     */
    protected void showEmptyState(String noInfo){
        // The bound string is not used; the image and fixed message are the same ones showStatus
        // sets for any value other than 2.
        mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_03);
        mTextViewStateText.setText("用尽全力搜索 啥都没有搜到");
    }

    /**
     * 设置提示状态
     * @param status 2：显示网络错误状态 其他：显示空状态
     */
    public void showStatus(int status){
        if(2 == status){
            mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_02);
            mTextViewStateText.setText("网络似乎开了小差");
        }
        else{
            mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_03);
            mTextViewStateText.setText("用尽全力搜索 啥都没有搜到");
        }

    }
}
