/*
 * Lists the base pager's users, one SoybeanSearchResultUser02 row each, followed by a loading
 * footer that is shown only when at least one user is present. getItemViewType returns 88 for the
 * last position and 0 for all others. onBindViewHolder gives each user row its user and requests a
 * load when the footer is bound.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultUser02ViewHolder;

public class SoybeanSearchResultPager03Adapter extends BaseSoybeanAdapterPager<
        SoybeanUserInfo,
        RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public SoybeanSearchResultPager03Adapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        if (0 == viewType) {
            return new SoybeanSearchResultUser02ViewHolder(
                    inflater,
                    parent);
        }

        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }

        return new SoybeanMainMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        if (holder instanceof SoybeanSearchResultUser02ViewHolder) {
            SoybeanUserInfo userInfo = getItems().get(position);
            ((SoybeanSearchResultUser02ViewHolder) holder).setData(userInfo);
        }
        // Binding the footer passes the pager state, then null, to restoreBundle and calls
        // notifyStartLoading.
        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            SoybeanRecyclerBottomLoadingViewHolder bottomLoadingViewHolder = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            bottomLoadingViewHolder.restoreBundle(getPagerState());
            bottomLoadingViewHolder.restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 users the count is 4, so positions 0 to 2 get type 0 and position 3 gets the
        // footer.
        if (position == getItemCount() - 1) {
            return 88;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = getItems().size();
        // An empty list shows nothing at all, not even the footer, so binding cannot request a
        // load until users exist.
        if (count == 0) {
            return 0;
        }
        return count + 1;
    }
}
