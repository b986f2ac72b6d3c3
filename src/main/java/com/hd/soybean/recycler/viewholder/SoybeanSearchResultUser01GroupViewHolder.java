/*
 * Shows a horizontal strip of user items inside one search-result row, and collapses the row to
 * zero height when there are no users. onSetupViews gives the inner RecyclerView a horizontal
 * LinearLayoutManager and the adapter. bindData casts the bound object to a user list and passes
 * it to updateUsers, which sets the row height first and then replaces the adapter's items. The
 * adapter's "more" clicks come back through this holder's onRefresh and are forwarded to the
 * listener stored by setUserMoreClickListener.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.listener.RefreshListener;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.recycler.adapter.SoybeanSearchResultUser01GroupAdapter;

import java.util.List;

// 搜索结果用户分组布局控制器
public class SoybeanSearchResultUser01GroupViewHolder extends BaseSoybeanViewHolder implements RefreshListener {

    protected @BindView(R.id.sr_id_recycler_view)
    RecyclerView mRecyclerView;

    private SoybeanSearchResultUser01GroupAdapter adapter;
    private RefreshListener userMoreListener;

    @Override
    protected void bindData(Object data) {
        updateUsers((List<SoybeanUserInfo>)data);
    }

    public SoybeanSearchResultUser01GroupViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup recyclerView) {
        super(inflater, recyclerView, R.layout.sr_layout_item_search_result_user_01_group);
    }

    @Override
    protected void onSetupViews() {
        Context context = itemView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(getAdapter());
        // Turning off focus on the nested list means it does not take focus from the surrounding
        // views.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
    }

    /**
     * Creates the adapter on the first call and registers this holder as its "more" listener, so
     * onSetupViews and updateUsers share one instance.
     */
    SoybeanSearchResultUser01GroupAdapter getAdapter() {
        if(adapter == null) {
            adapter = new SoybeanSearchResultUser01GroupAdapter(getContext());
            adapter.setUserMoreClickListener(this);
        }
        return adapter;
    }

    protected void updateUsers(List<SoybeanUserInfo> userInfos) {
        // A null or empty list sets the height to 0 so the row takes no space. The list, even when
        // null, is still passed to replaceItems below.
        if(userInfos == null || userInfos.size() <= 0) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);
        }else {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(layoutParams);
        }
        getAdapter().replaceItems(userInfos);
    }

    public void setUserMoreClickListener(RefreshListener listener) {
        this.userMoreListener = listener;
    }

    @Override
    public void onRefresh() {
        // If no listener has been set, the click is dropped.
        if(userMoreListener != null) {
            userMoreListener.onRefresh();
        }
    }

}
