/*
 * Shows one report option in a list: bindData casts the bound item to a String and puts it in the
 * text view, while the owner of the list toggles the selection mark on its own through
 * setItemSelected.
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

public class SoybeanReportDialogViewHolder extends BaseSoybeanViewHolder   {
    @BindView(R.id.sr_id_report_item_selector)
    protected ImageView mImageViewSelector; // 选中标识
    @BindView(R.id.sr_id_report_item_text)
    protected TextView mTextViewText; // 举报文字

    public SoybeanReportDialogViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super(inflater, container, R.layout.sr_layout_item_report_dialog);
    }

    @Override
    protected void bindData(Object data) {
        // The bound item must be a String; any other type fails here with a ClassCastException
        // before the text is set.
        setReportText((String)data);
    }


    /**
     * 设置报告文字
     */
    protected void setReportText(String reportText){
        mTextViewText.setText(reportText);
    }

    /**
     * 设置是否选中
     */
    public void setItemSelected(boolean isSelected){
        mImageViewSelector.setSelected(isSelected);
    }
}
