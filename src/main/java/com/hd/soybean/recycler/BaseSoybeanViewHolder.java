/*
 * Base view holder that inflates its own layout, binds ButterKnife views, runs three setup hooks,
 * and stores each item passed to setData before handing it to bindData.
 */
package com.hd.soybean.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseSoybeanViewHolder<T> extends RecyclerView.ViewHolder {

    private T data;

    /**
     * Inflates without attaching to container, because RecyclerView attaches item views itself.
     * The hooks initView, onSetupViews and onSetupListeners run in that order inside this
     * constructor, so subclass field initializers have not yet run when they are called.
     */
    public BaseSoybeanViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @LayoutRes int resId) {
        super(inflater.inflate(resId, container, false));
        ButterKnife.bind(this, itemView);
        initView(itemView);
        onSetupViews();
        onSetupListeners();
    }

    public Context getContext() {
        return null != itemView ? itemView.getContext() : null;
    }

    protected void initView(View view) {
    }

    protected void onSetupViews() {
    }

    protected void onSetupListeners() {
    }

    /**
     * Final so the data is always stored before bindData runs, which keeps getData consistent
     * with the bound view.
     */
    public final void setData(T data) {
        this.data = data;
        bindData(data);
    }

    public T getData() {
        return this.data;
    }

    protected abstract void bindData(Object data);
}
