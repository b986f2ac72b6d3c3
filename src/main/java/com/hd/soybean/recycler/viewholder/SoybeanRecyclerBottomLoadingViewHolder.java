/*
 * Footer row of a paged list that shows one of three hint texts, chosen by an int state. bindData
 * casts its data to Bundle and passes it to restoreBundle(Bundle), which leaves the hint
 * unchanged. The hint text is set only through restoreBundle(int) or onPageSelected, which picks
 * the text.
 */
package com.hd.soybean.recycler.viewholder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.recycler.BaseSoybeanViewHolderPager;

public class SoybeanRecyclerBottomLoadingViewHolder extends BaseSoybeanViewHolderPager {

    /**
     * Filled with text only by onPageSelected.
     */
    @BindView(R.id.sr_id_bottom_loading_hint)
    TextView mTextViewLoadingHint;

    public SoybeanRecyclerBottomLoadingViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_item_recycler_bottom_loading);
    }

    @Override
    protected void bindData(Object data) {
        // The data must be a Bundle or null; any other type throws ClassCastException.
        restoreBundle((Bundle) data);
    }

    public void restoreBundle(Bundle data) {}

    /**
     * Shows the hint for the adapter's pager state.
     */
    public void restoreBundle(int pagerState) {
        // Reuses onPageSelected's mapping; for example, restoreBundle(3) shows the network-error
        // text.
        onPageSelected(pagerState);
    }

    // 2: everything loaded, 3: network error, otherwise still loading
    @Override
    public void onPageSelected(int position) {
        // Only the values 2 and 3 have their own text; 0, 1, -1 or any other value falls through
        // to the loading text.
        if (2 == position) {
            mTextViewLoadingHint.setText("已经加载全部");
        } else if (3 == position) {
            mTextViewLoadingHint.setText("网络异常，点击重试");
        } else {
            mTextViewLoadingHint.setText("正在加载更多数据");
        }
    }
}
