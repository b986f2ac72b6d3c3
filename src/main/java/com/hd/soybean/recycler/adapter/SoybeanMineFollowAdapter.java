/*
 * Shows a paged list of followed users, or at least user entries, followed by a loading footer
 * whose binding requests the next page. The signed-in user's id is captured once in the
 * constructor and handed to every user row on bind, so each holder can decide whether its follow
 * control is visible. getItemViewType returns 88 for the last row, 1 for rows backed by an item,
 * and the superclass type otherwise.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanUserInfo2;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMineFollowViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

public class SoybeanMineFollowAdapter extends BaseSoybeanAdapterPager<SoybeanUserInfo2, RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Remains 0 when UserManager has no user info at construction; later sign-ins do not update
     * it.
     */
    private int currentUid;

    public SoybeanMineFollowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            currentUid = userInfo.getUidInt();
        }
    }

    // The extra item is the loading footer
    @Override
    public int getItemCount() {
        int size = getItems().size();
        // No items means no rows at all, so the footer, and with it the next-page request, appears
        // only once data exists.
        if (size <= 0) {
            return size;
        }
        size += 1;
        return size;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new SoybeanMineFollowViewHolder(inflater, parent);
        }
        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }
        return new SoybeanMineMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SoybeanMineFollowViewHolder) {
            ((SoybeanMineFollowViewHolder) holder).setData(getItems().get(position));
            ((SoybeanMineFollowViewHolder) holder).updateFollowVisibility(currentUid);
        }

        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(getPagerState());

            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Tested before the item range so the footer never indexes the list; with 3 users the
        // count is 4 and position 3 becomes the footer.
        if (getItemCount() - 1 == position) {
            return 88;
        }
        if (position >= 0 && getItems().size() > position) {
            return 1;
        }
        return super.getItemViewType(position);
    }
}
