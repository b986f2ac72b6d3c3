/*
 * Shows one hot-search entry as a half-screen-wide cell with a rank icon and keyword text, and
 * acts on a tap by the entry's type. onSetupViews fixes the width and registers the holder itself
 * as click handler; bindData reads a SoybeanKeywordInfo. onClick re-reads the bound item and
 * either submits the keyword to the listener (type 1) or opens its external link in a web page
 * (type 2).
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.listener.TextInputListener;
import com.hd.soybean.model.SoybeanKeywordInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.umeng.UmengEvents;
import com.caldevio.android.lib.utils.DisplayUtils;

public class SoybeanSearchRankGroup02ViewHolder extends BaseSoybeanViewHolder implements View.OnClickListener {

    @BindView(R.id.sr_id_search_rank_icon)
    protected ImageView mImageViewRankIcon;
    @BindView(R.id.sr_id_search_rank_text)
    protected TextView mTextViewRankText;

    private TextInputListener keywordSelectListener; // 热搜词条被选中的监听

    public SoybeanSearchRankGroup02ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super(inflater, container, R.layout.sr_layout_item_search_rank_group_02);
    }

    @Override
    protected void bindData(Object data) {
        bindKeywordInfo((SoybeanKeywordInfo)data);
    }

    @Override
    protected void onSetupViews() {
        itemView.setOnClickListener(this); // 点击热搜词

        // 设置热搜词控件的宽度
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Integer division of the screen width, e.g. a 1081-pixel-wide screen gives each cell 540
        // pixels.
        layoutParams.width = DisplayUtils.getScreenWidth(itemView.getContext()) / 2;
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * 显示关键字信息
     */
    protected void bindKeywordInfo(SoybeanKeywordInfo keywordInfo){
        // The icon drawable's level is the 1-based adapter position, so the first row gets level 1
        // and the fifth level 5; which image each level shows depends on the drawable.
        int imageLevel = getAdapterPosition() + 1;
        mImageViewRankIcon.getDrawable().setLevel(imageLevel);
        mTextViewRankText.setText(keywordInfo.getKeyWord());
    }

    /**
     * 点击热搜词后给出回调
     */
    public void setOnKeywordSelectListener(TextInputListener listener){
        keywordSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        SoybeanKeywordInfo keywordInfo = (SoybeanKeywordInfo)getData();
        if(keywordInfo == null)
            return;

        // A type 1 entry is submitted only when a listener is set, and the analytics event is
        // reported only in that case.
        if(keywordSelectListener != null && 1 == keywordInfo.getTypeInt()){
            String keywod = keywordInfo.getKeyWord();
            keywordSelectListener.onTextSubmitted(keywod);
            UmengEvents.reportSimpleEvent(getContext(), "hot-search-click");
        }

        if(2 == keywordInfo.getTypeInt()){
            String extLink = keywordInfo.getExtLink();
            SoybeanActivityLauncher.startWebPage(getContext(), "", extLink, true);
        }
    }
}
