/*
 * Pages a list of comments with a loading footer after them. getItemCount adds one row past the
 * comments, getItemViewType marks that last row as type 88 and comment rows as type 1, and
 * onCreateViewHolder builds a matching holder for each type. Binding a comment row hands its item
 * to the holder. Binding the footer passes the pager state to it and calls notifyStartLoading, so
 * scrolling the footer into view is what asks for the next page.
 */
package com.hd.soybean.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanPlayerComment01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

/**
 * <pre>
 *      @desc   : 视频播放评论分页适配器
 * </pre>
 */
public class SoybeanPlayerCommentAdapter extends BaseSoybeanAdapterPager<SoybeanCommentInfo, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public SoybeanPlayerCommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public SoybeanPlayerCommentAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These type codes must match getItemViewType: 1 for comments, 88 for the footer; any
        // other code gets a SoybeanMainMedia00ViewHolder.
        if (1 == viewType) {
            return new SoybeanPlayerComment01ViewHolder(inflater, parent);
        } else if (88 == viewType) {
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater, parent);
        }
        return new SoybeanMainMedia00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SoybeanPlayerComment01ViewHolder) {
            SoybeanCommentInfo comment = getItems().get(position);
            ((SoybeanPlayerComment01ViewHolder) holder).setData(comment);
        }
        if (holder instanceof SoybeanRecyclerBottomLoadingViewHolder) {
            SoybeanRecyclerBottomLoadingViewHolder h = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            // The footer is rebound each time it scrolls back into view, so every such bind calls
            // notifyStartLoading again; repeated calls are handled by whatever notifyStartLoading
            // does.
            h.restoreBundle(getPagerState());
            h.restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first. With 5 comments the count is 6, so position 5 gets 88 and
        // positions 0 to 4 get 1.
        if (getItemCount() - 1 == position) {
            return 88;
        } else if (0 <= position && getItems().size() > position) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int size = getItems().size();
        // An empty list shows no rows at all, not even the footer, so no load is started from the
        // footer until items exist.
        if (0 == size) {
            return 0;
        }
        return size + 1;
    }
}
