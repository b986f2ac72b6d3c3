/*
 * Lays out the follow page as a state row, a header row, one row per followed user and a trailing
 * loading row. updateFromBundle copies the given bundle into the adapter's own bundle and replaces
 * the items with its "mUserList" entry. onBindViewHolder later reads "mException01" from that same
 * copy to show an error in the state row. Binding the last row calls notifyStartLoading, so
 * reaching the end of the list asks for more.
 */
package com.hd.soybean.recycler.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerFollowHeadViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerFollowStateViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainPagerFollowViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文件描述：SoybeanMainFollowAdapter 关注页列表
 */
public class SoybeanMainFollowAdapter extends BaseSoybeanAdapterPager<SoybeanUserInfo, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public SoybeanMainFollowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new SoybeanMainPagerFollowStateViewHolder(inflater,parent);
        }else if(1 == viewType){
            return new SoybeanMainPagerFollowHeadViewHolder(inflater,parent);
        }else if(2 == viewType){
            return new SoybeanMainPagerFollowViewHolder(inflater,parent);
        }else if(88 == viewType){
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater,parent);
        }else{
            return new SoybeanMainMedia00ViewHolder(inflater,parent);
        }

    }

    // 位置 0 为状态，1 为头部，其后为用户，最后一项为底部加载
    @Override
    public int getItemViewType(int position) {
        // The last position is checked first, so with no users position 2 is the loading row. For
        // example, with three users the count is 6: positions 2 to 4 give type 2 and position 5
        // gives 88.
        if(getItemCount() - 1 == position){
            return 88;
        }else{
            // Math.min caps the type at 2, so positions 0 and 1 keep their own types and every
            // later position becomes a user row.
            return Math.min(2, Math.abs(position));
        }
    }

    private Bundle extras;

    public void updateFromBundle(Bundle extras) {
        // The bundle is created on first use and cleared before copying, so keys from an earlier
        // update never carry over.
        if (null == this.extras) {
            this.extras = new Bundle();
        }

        this.extras.clear();
        if(null != extras)this.extras.putAll(extras);

        // The list is read from the adapter's copy, not the argument, and replaces the items
        // wholesale on each call.
        replaceItems((ArrayList<SoybeanUserInfo>) this.extras.getSerializable("mUserList"));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(null != extras && holder instanceof SoybeanMainPagerFollowStateViewHolder){
            // The error is shown only when the stored value is an Exception; any other value, or
            // no entry, leaves the state row unchanged.
            Serializable serializable = extras.getSerializable("mException01");
            if(serializable instanceof Exception){
                Exception e = (Exception) serializable;
                ((SoybeanMainPagerFollowStateViewHolder)holder).showError(e);
            }
        }
        if(holder instanceof SoybeanMainPagerFollowViewHolder){
            // User rows follow the state and header rows, hence the offset of 2: position 2 reads
            // item 0.
            SoybeanUserInfo item = (SoybeanUserInfo) getItems().get(position - 2);
            ((SoybeanMainPagerFollowViewHolder)holder).setData(item);
        }
        if(holder instanceof SoybeanRecyclerBottomLoadingViewHolder){
            SoybeanRecyclerBottomLoadingViewHolder viewHolder = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            viewHolder.restoreBundle(getPagerState());
            viewHolder.restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemCount() {
        return 2 + getItems().size() + 1;
    }
}
