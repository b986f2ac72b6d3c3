/*
 * Shows a single child-comment line. bindData builds a SpannableString from fixed strings: a name,
 * a full-width colon and a text. It colours the name and the colon and sets the result on the one
 * TextView.
 */
package com.hd.soybean.recycler.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

public class SoybeanMediaDetailCommentChildViewHolder extends BaseSoybeanViewHolder<Object> {
    @BindView(R.id.sr_id_text_view)
    protected TextView mTextView;

    public SoybeanMediaDetailCommentChildViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_media_detail_comment_child);
    }

    @Override
    protected void bindData(Object data) {
        SpannableString spannableString = new SpannableString(String.format("%s：%s", "示例用户", "春眠不觉晓，处处蚊子咬。哈哈哈。"));
        // The span runs from 0 to the name length plus one, with an exclusive end. The name has 4
        // characters, so indices 0 to 4 (the name plus the colon) get the opaque ARGB colour, and
        // the text after them keeps the default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF195C95")),
                0, "示例用户".length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }
}
