/*
 * Feeds content items to a vertical paging list of player pages and starts loading more as the
 * user nears the end. Each holder is given this adapter as its ConditionListener, and isValid
 * forwards to a guard set through setLoadMoreGuard, so holders can ask whether loading may
 * proceed. Detaching a page from the window calls releaseResources on its holder, while
 * attachViewHolder does nothing unless overridden.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.ConditionListener;
import com.hd.soybean.model.SoybeanContentInfo2;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanPlayerVerPagerViewHolder;

/**
 * <pre>
 *        @desc   : 视频播放纵向切页适配器
 * </pre>
 */
public class SoybeanPlayerVerPagerAdapter extends BaseSoybeanAdapterPager<SoybeanContentInfo2, RecyclerView.ViewHolder> implements ConditionListener {

    private LayoutInflater inflater;
    /**
     * Optional; while it is null, isValid reports false.
     */
    private ConditionListener loadMoreGuard;

    public SoybeanPlayerVerPagerAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVerPagerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVerPagerViewHolder((SoybeanPlayerVerPagerViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachViewHolder((SoybeanPlayerVerPagerViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The trigger is detach, not recycle, so releaseResources runs as soon as a page leaves
        // the window even if RecyclerView keeps the holder cached; a later rebind sets the data
        // again through setData.
        recycleViewHolder((SoybeanPlayerVerPagerViewHolder) holder);
    }

    @NonNull
    public SoybeanPlayerVerPagerViewHolder createVerPagerViewHolder(@NonNull ViewGroup parent, int viewType) {
        SoybeanPlayerVerPagerViewHolder viewHolder = new SoybeanPlayerVerPagerViewHolder(inflater, parent);
        // Holders call back into isValid through this reference, which reads loadMoreGuard at call
        // time, so a guard set after the holder is built still applies.
        viewHolder.setParentCallback(this);
        return viewHolder;
    }

    public void bindVerPagerViewHolder(@NonNull SoybeanPlayerVerPagerViewHolder holder, int position) {
        holder.setData(getItems().get(position));
        // Start loading the next page when close to the end of the list
        if (getItemCount() - position <= 3) {
            notifyStartLoading();
        }
    }

    public void attachViewHolder(@NonNull SoybeanPlayerVerPagerViewHolder holder) {

    }

    public void recycleViewHolder(@NonNull SoybeanPlayerVerPagerViewHolder holder) {
        holder.releaseResources();
    }

    public void setLoadMoreGuard(ConditionListener loadMoreGuard) {
        this.loadMoreGuard = loadMoreGuard;
    }

    @Override
    public boolean isValid() {
        if (loadMoreGuard != null) {
            return loadMoreGuard.isValid();
        }
        return false;
    }
}
