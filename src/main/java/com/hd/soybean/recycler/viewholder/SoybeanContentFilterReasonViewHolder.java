/*
 * Shows one filter reason's text as a row and reports taps on it. bindData feeds showReason, and a
 * tap anywhere on the row is handled by ReasonClickListener. That listener sends the bound data,
 * packed in a Bundle, to the DialogResultListener set through setItemClickListener.
 */
package com.hd.soybean.recycler.viewholder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.listener.DialogResultListener;
import com.hd.soybean.model.SoybeanFilterReason;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;

import java.io.Serializable;

public class SoybeanContentFilterReasonViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_reason_text_view)
    TextView mTextViewReason;

    @Override
    protected void bindData(Object item) {
        // A bound item of any other type throws ClassCastException here.
        showReason((SoybeanFilterReason) item);
    }

    public SoybeanContentFilterReasonViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_item_media_item_filter_reason_dialog);
    }

    @Override
    protected void onSetupViews() {
        // The handler reads the listener and the data only when tapped, so a listener set after
        // setup still takes effect.
        itemView.setOnClickListener(new ReasonClickListener());
    }

    protected void showReason(SoybeanFilterReason reason) {
        mTextViewReason.setText(reason.getReason());
    }

    public void setItemClickListener(DialogResultListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private DialogResultListener itemClickListener;

    class ReasonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (itemClickListener == null) {
                return;
            }
            Bundle argument = new Bundle();
            // The bound data must be Serializable or this cast throws; it is stored under the key
            // FilterReason.
            argument.putSerializable("FilterReason", (Serializable) getData());
            itemClickListener.onDialogResult(view, argument);
        }

    }

}
