/*
 * Builds a fixed two-row list for a comment section. getItemViewType adds one to the position, so
 * position 0 becomes type 1 and position 1 becomes type 2. onCreateViewHolder maps type 1 to a
 * divider holder and type 2 to a comment-state holder. Only the divider is bound, and it gets a
 * freshly created, empty content object.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanCommentStateViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetail00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailDivViewHolder;

/**
 * 文件描述：SoybeanCommentStateAdapter 分隔条 + 评论状态
 */
public class SoybeanCommentStateAdapter extends BaseSoybeanAdapterPager<String, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public SoybeanCommentStateAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The comment-state row gets no data here, so it shows only what its holder sets up on
        // creation.
        if(holder instanceof SoybeanMediaDetailDivViewHolder){
            ((SoybeanMediaDetailDivViewHolder) holder).bindContent(new SoybeanContentInfo());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The fallback branch covers any type other than 1 or 2. For the two positions counted
        // here, getItemViewType yields only 1 and 2.
        if(1 == viewType){
            return new SoybeanMediaDetailDivViewHolder(inflater,parent);
        }else if(2 == viewType){
            return new SoybeanCommentStateViewHolder(inflater,parent);
        }else{
            return new SoybeanMediaDetail00ViewHolder(inflater,parent);
        }
    }

    // 位置 0 为分隔条(1)，位置 1 为评论状态(2)
    @Override
    public int getItemViewType(int position) {
        return position + 1;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
