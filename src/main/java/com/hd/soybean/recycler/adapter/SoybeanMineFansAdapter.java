/*
 * Shows a paged list of user entries followed by a loading footer, and binding that footer asks
 * for the next page. Each user row also receives the signed-in user's id, read once when the
 * adapter is built, so the holder can set the visibility of its follow control. Row types are 88
 * for the footer, 1 for user rows, and the superclass type for anything else.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanUserInfo2;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMineFansViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMineMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

public class SoybeanMineFansAdapter extends BaseSoybeanAdapterPager<SoybeanUserInfo2, RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Stays 0 if UserManager had no user info when the adapter was built; it is never read again
     * afterwards.
     */
    private int currentUid;

    public SoybeanMineFansAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            currentUid = userInfo.getUidInt();
        }
    }

    // The extra item is the loading footer
    @Override
    public int getItemCount() {
        int size = getItems().size();
        // An empty list shows no footer either, so no loading is triggered from here until the
        // first page arrives.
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
            return new SoybeanMineFansViewHolder(inflater, parent);
        }
        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }
        return new SoybeanMineMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SoybeanMineFansViewHolder) {
            ((SoybeanMineFansViewHolder) holder).setData(getItems().get(position));
            ((SoybeanMineFansViewHolder) holder).updateFollowVisibility(currentUid);
        }

        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(getPagerState());
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so the footer row never reaches getItems().get; with 4 users there are 5
        // rows and position 4 is the footer, while with no users this compares against -1.
        if (getItemCount() - 1 == position) {
            return 88;
        }
        if (position >= 0 && getItems().size() > position) {
            return 1;
        }
        return super.getItemViewType(position);
    }
}
