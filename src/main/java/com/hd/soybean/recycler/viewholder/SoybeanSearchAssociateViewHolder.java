/*
 * Renders one search suggestion and reports it when tapped. The owner first passes the user's
 * typed text through setKeyword and a listener through setOnKeywordSelectListener; bindData then
 * colours the first occurrence of that keyword inside the suggestion. A click hands the whole
 * bound suggestion string, not the keyword, to the listener's onTextSubmitted. The keyword must be
 * set before binding for the highlight to match it.
 */
package com.hd.soybean.recycler.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.listener.TextInputListener;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanSearchAssociateViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_search_associate_text)
    protected TextView mTextViewAssociateText; // 显示联想关键字的控件

    private String keyword; // 用户输入的关键字
    private TextInputListener keywordSelectListener; // 关键字选中的监听

    public SoybeanSearchAssociateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super(inflater, container, R.layout.sr_layout_item_search_associate);
    }

    @Override
    protected void bindData(Object data) {
        highlightText((String)data);
    }

    /**
     * 高亮联想文本中的用户输入的关键词
     */
    protected void highlightText(String associateText){
        // A new click listener is attached on every bind; it reads the bound item at click time,
        // so it reports the text of the row as currently bound.
        itemView.setOnClickListener(new KeywordClickListener()); // 关键字被选中
        if(keyword == null || keyword.length() <= 0){
            mTextViewAssociateText.setText(associateText);
            return;
        }

        // Only the first match is coloured, e.g. keyword "ab" in "abcab" gives start 0 and a span
        // from 0 to 2.
        int start = associateText.indexOf(keyword);
        if(-1 == start){
            mTextViewAssociateText.setText(associateText);
            return;
        }

        SpannableString spannable = new SpannableString(associateText);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextViewAssociateText.setText(spannable);
    }

    /**
     * 设置用户输入的关键字
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * 主要是给用户选中关键字时的接口
     */
    public void setOnKeywordSelectListener(TextInputListener listener){
        keywordSelectListener = listener;
    }

    /**
     * 关键字被用户点击的监听
     */
    private class KeywordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 关键字被用户选中，将这个关键字告诉监听器
            String associateText = (String)getData();
            // With no listener set, the click does nothing.
            if(keywordSelectListener != null)
                keywordSelectListener.onTextSubmitted(associateText);
        }
    }
}
