/*
 * Shows a state image with its message in a pager list row. bindData puts up the default image and
 * text pair, and showStateByType lets the owner switch afterwards between the network-error pair
 * for type 2 and the default pair. Both methods set image and text together so the two never
 * mismatch.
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

public class SoybeanMinePagerStateViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_pager_state_image)
    protected ImageView mImageViewStateImage;

    @BindView(R.id.sr_id_pager_state_text)
    protected TextView mTextViewStateText;

    public SoybeanMinePagerStateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_layout_item_mine_pager_state);
    }

    @Override
    protected void bindData(Object data) {
        showDefaultState((String) data);
    }

    protected void showDefaultState(String text) {
        mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_01);
        mTextViewStateText.setText("关注up主 下次看段子不迷路~");
    }

    /**
     * Only 2 picks the second drawable and its message; 0, negative or any other value falls back
     * to the same pair that showDefaultState sets.
     */
    public void showStateByType(int stateType) {
        if (2 == stateType) {
            mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_02);
            mTextViewStateText.setText("网络似乎开了小差");
        } else {
            mImageViewStateImage.setImageResource(R.drawable.sr_drawable_pager_state_01);
            mTextViewStateText.setText("关注up主 下次看段子不迷路~");
        }
    }
}
