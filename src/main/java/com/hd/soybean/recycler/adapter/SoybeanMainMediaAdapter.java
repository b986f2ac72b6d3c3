/*
 * Feeds the main media list: one row per content item plus a trailing loading row. getItemViewType
 * asks each item for its local type. onCreateViewHolder maps types 0 to 5 to six layouts and 88 to
 * the loading holder. Any other type, including -1 for a null item, gets a fallback holder. Three
 * of the layouts take this adapter as parent listener, so their static-layout clicks pass through
 * onStaticLayoutClicked to the outer listener. Binding the loading row calls notifyStartLoading to
 * request the next page.
 */
package com.hd.soybean.recycler.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.BaseSoybeanAdapterPager;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia00ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia01ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia02ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia03ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia05ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMedia06ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMainMediaBaseViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanRecyclerBottomLoadingViewHolder;

import java.util.List;

/**
 * 文件描述：SoybeanMainMediaAdapter 主页媒体列表，最后一项为底部加载
 */
public class SoybeanMainMediaAdapter extends BaseSoybeanAdapterPager<SoybeanContentInfo, RecyclerView.ViewHolder>
    implements StaticLayoutClickListener{

    //**************************************事件****************************************************

    private StaticLayoutClickListener listener;
    public void setListener(StaticLayoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder view) {
        // Clicks that arrive before setListener is called are dropped.
        if(listener != null)listener.onStaticLayoutClicked(view);
    }

    private LayoutInflater inflater;

    public SoybeanMainMediaAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            // Only types 0, 2 and 3 register this adapter as parent listener. Holders for types 1,
            // 4 and 5 have nothing forwarding their clicks through this adapter.
            SoybeanMainMedia01ViewHolder media01ViewHolder = new SoybeanMainMedia01ViewHolder(inflater, parent);
            media01ViewHolder.setParentListener(this);
            return media01ViewHolder;
        }else if(1 == viewType){
            return new SoybeanMainMedia02ViewHolder(inflater, parent);
        }else if(2 == viewType){
            SoybeanMainMedia03ViewHolder media03ViewHolder = new SoybeanMainMedia03ViewHolder(inflater, parent);
            media03ViewHolder.setParentListener(this);
            return media03ViewHolder;
        }else if(3 == viewType){
            SoybeanMainMedia04ViewHolder media04ViewHolder = new SoybeanMainMedia04ViewHolder(inflater, parent);
            media04ViewHolder.setParentListener(this);
            return media04ViewHolder;
        }else if(4 == viewType){
            return new SoybeanMainMedia05ViewHolder(inflater, parent);
        }else if(5 == viewType){
            return new SoybeanMainMedia06ViewHolder(inflater, parent);
        }else if(88 == viewType){
            return new SoybeanRecyclerBottomLoadingViewHolder(inflater,parent);
        }else{
            return new SoybeanMainMedia00ViewHolder(inflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SoybeanMainMediaBaseViewHolder) {
            // No header rows come before the data, so the adapter position indexes the item list
            // directly.
            SoybeanContentInfo item = (SoybeanContentInfo) getItems().get(position);
            ((SoybeanMainMediaBaseViewHolder) holder).setData(item);
        }
        if(holder instanceof SoybeanRecyclerBottomLoadingViewHolder){
            SoybeanRecyclerBottomLoadingViewHolder viewHolder = (SoybeanRecyclerBottomLoadingViewHolder) holder;
            viewHolder.restoreBundle(getPagerState());
            viewHolder.restoreBundle(null);
            notifyStartLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position has no item behind it, so it is checked before the list is read. For
        // example, with four items positions 0 to 3 use each item's local type and position 4 is
        // type 88.
        if(getItemCount() - 1 == position){
            return 88;
        }else{
            SoybeanContentInfo item = (SoybeanContentInfo) getItems().get(position);
            // A null item yields -1, which onCreateViewHolder sends to the fallback holder.
            if(null == item)return -1;
            return item.getLocalType();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the item count, so an empty list still shows the loading row.
        return getItems().size() + 1;
    }

    public List<SoybeanContentInfo> getDataList() {
        // Exposes getItems under a typed return type for callers outside the adapter.
        return getItems();
    }
}
