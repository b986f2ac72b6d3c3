/*
 * Binds a SoybeanContentInfo into the media_01 layout by handing it in turn to the base class's
 * user-info, tool-count and summary helpers.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;

public class SoybeanSearchResultMedia01ViewHolder extends SoybeanSearchResultMediaBaseViewHolder {
    public SoybeanSearchResultMedia01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super(inflater, container, R.layout.sr_layout_item_search_result_media_01);
    }

    @Override
    protected void bindData(Object data) {
        // An item that is not a SoybeanContentInfo fails at this cast before any helper runs.
        bindContent((SoybeanContentInfo)data);
    }

    /**
     * 绑定完整数据
     */
    protected void bindContent(SoybeanContentInfo contentInfo){
        bindUserInfo(contentInfo);  // 关联用户
        bindToolsCounts(contentInfo);  // 工具按钮计数
        bindSummary(contentInfo);
    }
}
