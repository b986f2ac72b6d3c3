/*
 * Builds the detail page for one content item of type 03, using the same row plan as the type 02
 * page but with its own detail holder. A detail row and a divider come first, then either a
 * comment-state row or the comment rows and a trailing loading row. The content comes from
 * getContentInfo and the comments from getItems in the base class. Binding the loading row calls
 * notifyStartLoading, so reaching the end of the comments asks for more.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.viewholder.SoybeanCommentStateViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetail00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetail03ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailComment01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailComment02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailDivViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

/**
 * 文件描述：SoybeanMediaDetail03Adapter 类型【03】的详情
 */
public class SoybeanMediaDetail03Adapter extends SoybeanMediaDetailBaseAdapter {

    private LayoutInflater inflater;

    public SoybeanMediaDetail03Adapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new SoybeanMediaDetail03ViewHolder(inflater,parent);
        }else if(1 == viewType){
            return new SoybeanMediaDetailDivViewHolder(inflater,parent);
        }else if(2 == viewType){
            return new SoybeanMediaDetailComment01ViewHolder(inflater,parent);
        }else if(3 == viewType){
            return new SoybeanMediaDetailComment02ViewHolder(inflater,parent);
        }else if(9 == viewType){
            return new SoybeanCommentStateViewHolder(inflater,parent);
        }else if(88 == viewType){
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater,parent);
        }else{
            return new SoybeanMediaDetail00ViewHolder(inflater,parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The detail holder and the divider are both bound from the same content object, so they
        // change only when those rows are rebound.
        if(holder instanceof SoybeanMediaDetail03ViewHolder){
            ((SoybeanMediaDetail03ViewHolder) holder).setData(getContentInfo());
        }
        if(holder instanceof SoybeanMediaDetailDivViewHolder){
            ((SoybeanMediaDetailDivViewHolder) holder).bindContent(getContentInfo());
        }
        if(holder instanceof SoybeanMediaDetailComment01ViewHolder){
            ((SoybeanMediaDetailComment01ViewHolder)holder).setData(getItems().get(position - 2));
        }
        if(holder instanceof SoybeanRecyclerBottomLoadingViewHolder){
            SoybeanRecyclerBottomLoadingViewHolder viewHolder = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            viewHolder.restoreBundle(getPagerState());
            viewHolder.restoreBundle(null);
            notifyStartLoading();
        }
    }

    // 前两项为详情和分隔条；无评论时第三项为评论状态，否则为评论列表加底部加载
    @Override
    public int getItemViewType(int position) {
        // The last position counts as the loading row only when comments exist. For example, with
        // one comment the count is 4: position 2 returns 2 and position 3 returns 88. With none,
        // the count is 3 and position 2 returns 9.
        if(getItems().size() > 0 && getItemCount() - 1 == position){
            return 88;
        }else if(2 > position){
            // Positions 0 and 1 use their own number as the type, selecting the detail and divider
            // holders.
            return position;
        }else if(getItems().size() <= 0){
            return 9;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        int count = getItems().size();
        // An empty comment list gives exactly three rows and no loading row. Otherwise the count
        // is two fixed rows, plus the comments, plus one loading row.
        return (count <= 0) ? 3 : 2 + count + 1;
    }
}
