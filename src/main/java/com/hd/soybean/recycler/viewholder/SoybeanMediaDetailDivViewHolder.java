/*
 * Shows the divider above the comment list. The bound SoybeanContentInfo supplies its comment
 * count, which is written after a fixed label.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMediaDetailDivViewHolder extends BaseSoybeanViewHolder {
    @BindView(R.id.sr_id_content_detail_div_text)
    protected TextView mTextViewDivText;

    @Override
    protected void bindData(Object data) {
        bindContent((SoybeanContentInfo) data);
    }

    public SoybeanMediaDetailDivViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_media_detail_div);
    }

    public void bindContent(SoybeanContentInfo soybeanContentInfo) {
        int commentCount = 0;
        if (null != soybeanContentInfo) {
            commentCount = soybeanContentInfo.getCommentCountInt();
        }
        // The count is formatted with %s, so 12 yields the label, a space and "12". A null content
        // gives 0 instead of failing.
        mTextViewDivText.setText(String.format("逗趣评论 %s", commentCount));
    }
}
