/*
 * Shows a single loading row in a RecyclerView. onCreateViewHolder, onBindViewHolder and the
 * attach and detach callbacks cast the generic holder and pass it to the typed create, bind,
 * attach and detach methods. The inflater given to the constructor is kept and used for every
 * holder built. Attaching the view starts the holder's animation and detaching resets it, so the
 * animation runs only while the row is on screen.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.recycler.BaseSoybeanAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanVerPlayerLoadingViewHolder;

public class SoybeanVerPlayerPagerLoadingAdapter extends BaseSoybeanAdapter {

    private LayoutInflater inflater;

    public SoybeanVerPlayerPagerLoadingAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    public SoybeanVerPlayerLoadingViewHolder createLoadingViewHolder(@NonNull ViewGroup parent, int typeLoading) {
        // typeLoading is not read, so every view type gets the same loading holder.
        return new SoybeanVerPlayerLoadingViewHolder(inflater, parent);
    }

    public void bindLoadingViewHolder(@NonNull SoybeanVerPlayerLoadingViewHolder bindHolder,
                                      int position) {
        bindHolder.setData("");
    }

    public void attachLoadingViewHolder(@NonNull SoybeanVerPlayerLoadingViewHolder attachHolder) {
        attachHolder.playAnimation();
    }

    public void detachLoadingViewHolder(@NonNull SoybeanVerPlayerLoadingViewHolder detachHolder) {
        detachHolder.resetAnimation();
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the only position ever bound is 0.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLoadingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast matches because onCreateViewHolder builds only this holder type, and the same
        // holds for the attach and detach casts below.
        bindLoadingViewHolder((SoybeanVerPlayerLoadingViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        attachLoadingViewHolder((SoybeanVerPlayerLoadingViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachLoadingViewHolder((SoybeanVerPlayerLoadingViewHolder) holder);
    }

}
