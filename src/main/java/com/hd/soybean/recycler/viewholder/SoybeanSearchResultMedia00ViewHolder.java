/*
 * A search-result holder that inflates the media_00 layout and casts each bound item to
 * SoybeanContentInfo without showing any of its fields.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

/**
 * 搜索结果内容列表的第一个分组样式
 */
public class SoybeanSearchResultMedia00ViewHolder extends BaseSoybeanViewHolder {


    public SoybeanSearchResultMedia00ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super(inflater, container, R.layout.sr_layout_item_search_result_media_00);
    }

    @Override
    protected void bindData(Object data) {
        // The cast still runs, so an item of another type throws here even though bindContent
        // ignores it.
        bindContent((SoybeanContentInfo)data);
    }

    /**
     * 绑定内容（此样式不显示任何数据）
     */
    protected void bindContent(SoybeanContentInfo contentInfo){

    }
}
