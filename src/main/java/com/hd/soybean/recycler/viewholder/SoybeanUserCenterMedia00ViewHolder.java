/*
 * Inflates a user-center media row and shows no data in it. bindData casts the item to
 * SoybeanContentInfo, so an item of another type throws ClassCastException, and bindContent is
 * empty.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

// 用户中心个人主页媒体列表布局(不显示任何数据)
public class SoybeanUserCenterMedia00ViewHolder extends BaseSoybeanViewHolder {

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo)data);
    }

    public SoybeanUserCenterMedia00ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup recyclerView) {
        super(inflater, recyclerView, R.layout.sr_layout_item_user_center_media_00);
    }

    /**
     * Empty, so the row shows only the static content of its layout.
     */
    protected void bindContent(SoybeanContentInfo contentInfo) {
    }
}
