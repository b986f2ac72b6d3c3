/*
 * Lays out a media detail page as a RecyclerView list: row 0 is the content header, row 1 a
 * divider, and the remaining rows are either one state row when no comments are loaded or the
 * comment rows followed by a loading footer. Header and divider both read the content held by the
 * base class, while comments come from the pager's item list. getItemViewType picks each row's
 * type from its position and the item count, onCreateViewHolder maps that type to a holder, and
 * onBindViewHolder fills the holder according to its class.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.viewholder.SoybeanCommentStateViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetail00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetail04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailComment01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailComment02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailDivViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

public class SoybeanMediaDetail04Adapter extends SoybeanMediaDetailBaseAdapter {
    private LayoutInflater inflater;

    public SoybeanMediaDetail04Adapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    // Header and divider, then either a single state row or the comments plus the loading footer
    @Override
    public int getItemCount() {
        // With 5 comments this gives 5 + 2 + 1 = 8 rows; with none it gives 3 rows, the third
        // being the state row.
        int count = getItems().size();
        if (count <= 0) {
            return 1 + 2;
        } else {
            return count + 2 + 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (0 == viewType) {
            return new SoybeanMediaDetail04ViewHolder(inflater, parent);
        }
        if (1 == viewType) {
            return new SoybeanMediaDetailDivViewHolder(inflater, parent);
        }
        if (2 == viewType) {
            return new SoybeanMediaDetailComment01ViewHolder(inflater, parent);
        }
        if (3 == viewType) {
            return new SoybeanMediaDetailComment02ViewHolder(inflater, parent);
        }
        if (9 == viewType) {
            return new SoybeanCommentStateViewHolder(inflater, parent);
        }
        if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }
        return new SoybeanMediaDetail00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SoybeanMediaDetail04ViewHolder) {
            ((SoybeanMediaDetail04ViewHolder) holder).setData(getContentInfo());
        }
        if (holder instanceof SoybeanMediaDetailDivViewHolder) {
            ((SoybeanMediaDetailDivViewHolder) holder).bindContent(getContentInfo());
        }
        // Comments start below the header and divider, so position 2 reads item 0.
        if (holder instanceof SoybeanMediaDetailComment01ViewHolder) {
            ((SoybeanMediaDetailComment01ViewHolder) holder).setData(getItems().get(position - 2));
        }
        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(getPagerState());
            ((SoybeanRecyclerBottomLoadingViewHolder) holder).restoreBundle(null);
            // Binding the footer means the list has been scrolled to its end, so the next page is
            // requested from here.
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first so the last row is never read as a comment; it requires
        // items, because with none the last row (position 2) is the state row instead.
        if (getItems().size() > 0 && position == getItemCount() - 1) {
            return 88;
        }
        if (2 > position) {
            return position;
        }
        if (getItems().size() > 0) {
            return 2;
        } else {
            return 9;
        }
    }
}
