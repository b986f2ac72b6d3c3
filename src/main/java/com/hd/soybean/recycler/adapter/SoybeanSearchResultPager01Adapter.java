/*
 * Feeds a RecyclerView a three-part list: one user-group row at position 0, the base pager's
 * content items in the middle, and a loading footer in the last position. getItemViewType picks
 * the kind of row, onCreateViewHolder builds a matching holder and registers this adapter as its
 * click listener, and onBindViewHolder fills it, shifting content positions down by one to skip
 * the header. Clicks from content holders and "more" clicks from the user-group row are relayed to
 * listeners set from outside. setData fills both the user list and the content items in one call.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.RefreshListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia03ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia05ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMedia06ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMediaBaseViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultUser01GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SoybeanSearchResultPager01Adapter extends BaseSoybeanAdapterPager<
        SoybeanContentInfo,
        RecyclerView.ViewHolder> implements
        StaticLayoutClickListener,
        RefreshListener {

    /**
     * Users shown by the header row. setData creates this list on first use, then clears and
     * refills the same list on later calls.
     */
    private List<SoybeanUserInfo> userInfos;
    /**
     * Holds the content passed to setData before it is handed to replaceItems. Like userInfos, it
     * is cleared and refilled rather than replaced.
     */
    private List<SoybeanContentInfo> contentInfos;
    private RefreshListener userMoreClickListener;
    private StaticLayoutClickListener layoutClickListener;
    private LayoutInflater inflater;

    public SoybeanSearchResultPager01Adapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // View types 0 to 5 come from each item's local type and map in order to the Media01 to
        // Media06 holders. 100 is the header and 88 the footer; any other value falls through to
        // the Media00 holder at the end.
        if (100 == viewType) {
            SoybeanSearchResultUser01GroupViewHolder holder =
                    new SoybeanSearchResultUser01GroupViewHolder(
                            inflater,
                            parent);
            // The header holder reports its "more" clicks to onRefresh below, which relays them to
            // userMoreClickListener.
            holder.setUserMoreClickListener(this);
            return holder;
        }

        if (0 == viewType) {
            SoybeanSearchResultMedia01ViewHolder holder =
                    new SoybeanSearchResultMedia01ViewHolder(
                            inflater,
                            parent);
            // Each content holder reports layout clicks to onStaticLayoutClicked, which relays
            // them to layoutClickListener.
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (1 == viewType) {
            SoybeanSearchResultMedia02ViewHolder holder =
                    new SoybeanSearchResultMedia02ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (2 == viewType) {
            SoybeanSearchResultMedia03ViewHolder holder =
                    new SoybeanSearchResultMedia03ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (3 == viewType) {
            SoybeanSearchResultMedia04ViewHolder holder =
                    new SoybeanSearchResultMedia04ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (4 == viewType) {
            SoybeanSearchResultMedia05ViewHolder holder =
                    new SoybeanSearchResultMedia05ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (5 == viewType) {
            SoybeanSearchResultMedia06ViewHolder holder =
                    new SoybeanSearchResultMedia06ViewHolder(
                            inflater,
                            parent);
            holder.setStaticLayoutListener(this);
            return holder;
        }

        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }

        return new SoybeanSearchResultMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        // The header gets the whole user list rather than one element, so its position never
        // indexes anything.
        if (holder instanceof SoybeanSearchResultUser01GroupViewHolder) {
            ((SoybeanSearchResultUser01GroupViewHolder) holder).setData(userInfos);
        }
        if (holder instanceof SoybeanSearchResultMediaBaseViewHolder) {
            // position 0 is the user group header
            ((SoybeanSearchResultMediaBaseViewHolder) holder).setData(getItems().get(position - 1));
        }
        // Binding the footer passes it the pager state, then calls restoreBundle again with null,
        // and finally calls notifyStartLoading, so a load is requested every time the footer is
        // bound.
        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            SoybeanRecyclerBottomLoadingViewHolder bottomLoadingViewHolder = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            bottomLoadingViewHolder.restoreBundle(getPagerState());
            bottomLoadingViewHolder.restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs before the header test so that the last position is always the
        // footer. With no content the count is 2, so position 0 gives 100 and position 1 gives 88.
        if (getItemCount() - 1 == position) {
            return 88;
        }
        if (0 == position) {
            return 100;
        }
        // Shifts to a content index. With 3 items the count is 5: positions 1 to 3 become indexes
        // 0 to 2, and position 4 was already taken by the footer above.
        position -= 1;
        int size = getItems().size();
        if (0 <= position && size > position) {
            SoybeanContentInfo contentInfo = getItems().get(position);
            // A null entry, or an index outside the list, gets the base class's type, and
            // onCreateViewHolder then picks the holder that value maps to.
            if (null == contentInfo) {
                return super.getItemViewType(position);
            }
            return contentInfo.getLocalType();
        }
        return super.getItemViewType(position);
    }

    public void setUserMoreClickListener(RefreshListener listener) {
        this.userMoreClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // user group header plus loading footer
        return getItems().size() + 1 + 1;
    }

    @Override
    public void onRefresh() {
        if (null != userMoreClickListener) {
            userMoreClickListener.onRefresh();
        }
    }

    /**
     * Null arguments leave the matching list empty instead of failing. Users are only stored here;
     * they reach the header row when it is next bound.
     */
    public void setData(List<SoybeanUserInfo> users, List<SoybeanContentInfo> contents) {
        if (null == userInfos) {
            userInfos = new ArrayList<>();
        }
        userInfos.clear();
        if (null == contentInfos) {
            contentInfos = new ArrayList<>();
        }
        contentInfos.clear();
        if (null != users) {
            userInfos.addAll(users);
        }
        if (null != contents) {
            contentInfos.addAll(contents);
        }
        // Only the content list goes through replaceItems; this method sends no notification of
        // its own for the user list.
        replaceItems(contentInfos);
    }

    @Override
    public void addItems(List<SoybeanContentInfo> items) {
        // A null or empty list returns before any change or notification.
        if (null == items || 0 >= items.size()) {
            return;
        }
        // Inserted rows start at the old content size plus one because the header sits at position
        // 0. With 4 items and 2 new ones, positions 5 and 6 are inserted and the footer moves from
        // 5 to 7.
        int pos = getItems().size() + 1;
        int count = items.size();
        getItems().addAll(items);
        notifyItemRangeInserted(pos, count);
    }

    public void setLayoutClickListener(StaticLayoutClickListener listener) {
        this.layoutClickListener = listener;
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder viewHolder) {
        if (null != layoutClickListener) {
            layoutClickListener.onStaticLayoutClicked(viewHolder);
        }
    }
}
