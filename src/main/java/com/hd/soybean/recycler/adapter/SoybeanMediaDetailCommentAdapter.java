/*
 * Lists a media's comments as a divider row, then one row per comment, then a trailing row whose
 * binding requests the next page. While the comment list is empty it shows no rows at all, so no
 * page request comes from it then. Row types come from position alone: 1 for the divider, 2 for
 * comments and -1 for the trailing row, and onBindViewHolder fills each holder according to its
 * class.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.viewholder.SoybeanMediaDetail00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailComment01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailComment02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailDivViewHolder;

public class SoybeanMediaDetailCommentAdapter extends SoybeanMediaDetailBaseAdapter {
    private LayoutInflater inflater;

    public SoybeanMediaDetailCommentAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        int count = getItems().size();
        // Returning 0 keeps the divider hidden until the first comment arrives; with 3 comments
        // the list has 3 + 2 = 5 rows.
        if (count <= 0) {
            return 0;
        }
        return count + 1 + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new SoybeanMediaDetailDivViewHolder(inflater, parent);
        }
        if (2 == viewType) {
            return new SoybeanMediaDetailComment01ViewHolder(inflater, parent);
        }
        if (3 == viewType) {
            return new SoybeanMediaDetailComment02ViewHolder(inflater, parent);
        }
        return new SoybeanMediaDetail00ViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SoybeanMediaDetailDivViewHolder) {
            ((SoybeanMediaDetailDivViewHolder) holder).bindContent(getContentInfo());
        }
        // Comments sit one row below the divider, so position 1 reads item 0.
        if (holder instanceof SoybeanMediaDetailComment01ViewHolder) {
            ((SoybeanMediaDetailComment01ViewHolder) holder).setData(getItems().get(position - 1));
        }
        if (holder instanceof SoybeanMediaDetail00ViewHolder) {
            // Binding the trailing row asks for the next page.
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        int index = position - 1;
        // With 3 comments, positions 1 to 3 give indexes 0 to 2; position 4 gives index 3, which
        // fails this test.
        if (index >= 0 && getItems().size() > index) {
            return 2;
        }
        // The trailing row gets -1 and is built as SoybeanMediaDetail00ViewHolder; binding it asks
        // for the next page.
        return -1;
    }
}
