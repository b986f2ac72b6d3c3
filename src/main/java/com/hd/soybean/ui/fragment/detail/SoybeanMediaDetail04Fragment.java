/*
 * Shows one content item and its paged comments in a vertical NestedRecyclerView, backed by a
 * single lazily created SoybeanMediaDetail04Adapter, and ties video in the top row to the
 * fragment's resume and pause. The base fragment calls back with content changes, loaded comment
 * pages (page 0 replaces, later pages append) and load failures, and each of these updates the
 * adapter and its pager state. When the adapter asks for more, the inner listener passes the id of
 * the last non-null comment to getContentCommentList, whose result comes back through the same
 * callbacks. New comments go to the front of the items, and follow state goes both to the adapter
 * and to the row at position 0.
 */
package com.hd.soybean.ui.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.recycler.adapter.SoybeanMediaDetail04Adapter;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetail04ViewHolder;
import com.hd.soybean.recycler.viewholder.SoybeanMediaDetailBaseViewHolder;
import com.hd.soybean.widget.NestedRecyclerView;

import java.util.List;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_media_detail_04, registerEventBus = true)
public class SoybeanMediaDetail04Fragment extends SoybeanMediaDetailBaseFragment {

    @BindView(R.id.sr_id_float_layout)
    protected LinearLayout mFloatLayout;

    @BindView(R.id.sr_id_recycler_view)
    protected NestedRecyclerView mNestedRecyclerView;
    private SoybeanMediaDetail04Adapter mMediaDetail04Adapter;
    private MediaDetailCommentPagerLoadingListener mPagerLoadingListener;

    public static SoybeanMediaDetail04Fragment newInstance(Bundle args) {
        SoybeanMediaDetail04Fragment fragment = new SoybeanMediaDetail04Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        // 设置 layout manager
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mNestedRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置 adapter
        mNestedRecyclerView.setAdapter(getMediaDetail04Adapter());
        mNestedRecyclerView.addOnScrollListener(new RecyclerScrollListener());
        // Without an item animator, the notify calls made on insert take effect without change
        // animations.
        mNestedRecyclerView.setItemAnimator(null);
    }

    @Override
    void onContentInfoChanged(final SoybeanContentInfo contentInfo) {
        getMediaDetail04Adapter().setContentInfo(contentInfo);
    }

    @Override
    void onCommentInfoListLoadComplete(int pageIndex, List<SoybeanCommentInfo> list) {
        // Page 0 drops all earlier comments; any other index appends, so pages keep their arrival
        // order.
        if (pageIndex == 0) {
            getMediaDetail04Adapter().replaceItems(list);
        } else {
            getMediaDetail04Adapter().addItems(list);
        }
        // Re-attaches the adapter when the list holds none or a different one, so the loaded items
        // are shown.
        if (!(mNestedRecyclerView.getAdapter() instanceof SoybeanMediaDetail04Adapter)) {
            mNestedRecyclerView.setAdapter(getMediaDetail04Adapter());
        }
        // The pager state is set to 0 after every success, and to 2 on a failure or when no next
        // page can be requested.
        getMediaDetail04Adapter().setPagerState(0);
    }

    @Override
    void onCommentInfoListLoadFailure(int pageIndex, Throwable error) {
        if (!(mNestedRecyclerView.getAdapter() instanceof SoybeanMediaDetail04Adapter)) {
            mNestedRecyclerView.setAdapter(getMediaDetail04Adapter());
        }
        getMediaDetail04Adapter().setPagerState(2);
    }

    /**
     * Built on the first call with the fragment's layout inflater, and wired to the pager listener
     * only then; every later call returns the same instance.
     */
    SoybeanMediaDetail04Adapter getMediaDetail04Adapter() {
        if (mMediaDetail04Adapter == null) {
            mMediaDetail04Adapter = new SoybeanMediaDetail04Adapter(getLayoutInflater());
            mMediaDetail04Adapter.setPagerLoadListener(getPagerLoadingListener());
        }
        return mMediaDetail04Adapter;
    }

    @Override
    public void onInsertNewComment(SoybeanCommentInfo commentInfo) {
        // The comment becomes item index 0, while the callback reports it by adapter position:
        // position 2 is marked inserted and position 1 changed.
        getMediaDetail04Adapter().insertItemWithCallback(0, commentInfo, new Runnable() {
            @Override
            public void run() {
                getMediaDetail04Adapter().notifyItemInserted(2);
                getMediaDetail04Adapter().notifyItemChanged(1);
            }
        });
        // The list scrolls to the top only when the adapter had to be re-attached.
        if (!(mNestedRecyclerView.getAdapter() instanceof SoybeanMediaDetail04Adapter)) {
            mNestedRecyclerView.setAdapter(getMediaDetail04Adapter());
            mNestedRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Created once, so the adapter keeps reporting to a single listener.
     */
    PagerLoadingListener getPagerLoadingListener() {
        if (mPagerLoadingListener == null) {
            mPagerLoadingListener = new MediaDetailCommentPagerLoadingListener();
        }
        return mPagerLoadingListener;
    }

    @Override
    protected void onUserRelationStateChanged(SoybeanContentInfo contentInfo) {
        getMediaDetail04Adapter().updateRelationState(contentInfo);
        // If the row at position 0 is not laid out, the lookup returns null and only the adapter's
        // state is updated.
        RecyclerView.ViewHolder holder = mNestedRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof SoybeanMediaDetailBaseViewHolder) {
            ((SoybeanMediaDetailBaseViewHolder) holder).updateFollowButton(contentInfo);
        }
    }

    /**
     * The adapter calls this to request the next page; nothing is requested unless a comment
     * exists to continue from.
     */
    class MediaDetailCommentPagerLoadingListener implements PagerLoadingListener {

        @Override
        public void onPagerStartLoading() {
            final List<SoybeanCommentInfo> list = getMediaDetail04Adapter().getItems();
            // With no items there is no id to continue from, so the state goes to 2 and no request
            // is made.
            if (list.size() <= 0) {
                getMediaDetail04Adapter().setPagerState(2);
                return;
            }
            // 从末尾向前查找最后一条非空评论
            SoybeanCommentInfo commentInfo = null;
            // Stops at the first non-null item from the end; for [a, b, null], index 2 gives null
            // and index 1 gives b.
            for (int i = list.size() - 1; commentInfo == null && i >= 0; i--) {
                commentInfo = list.get(i);
            }
            // Reached only when every item is null.
            if (commentInfo == null) {
                getMediaDetail04Adapter().setPagerState(2);
                return;
            }
            getContentCommentList(commentInfo.getIdInt());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes video only when the row at position 0 is laid out and is a
        // SoybeanMediaDetail04ViewHolder; a null or different holder ends the method.
        RecyclerView.ViewHolder holder = mNestedRecyclerView.findViewHolderForAdapterPosition(0);
        if (!(holder instanceof SoybeanMediaDetail04ViewHolder)) {
            return;
        }
        final SoybeanMediaDetail04ViewHolder viewHolder = (SoybeanMediaDetail04ViewHolder) holder;
        viewHolder.resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so video in the top row pauses whenever the fragment pauses, as long
        // as that row is laid out.
        RecyclerView.ViewHolder holder = mNestedRecyclerView.findViewHolderForAdapterPosition(0);
        if (!(holder instanceof SoybeanMediaDetail04ViewHolder)) {
            return;
        }
        final SoybeanMediaDetail04ViewHolder viewHolder = (SoybeanMediaDetail04ViewHolder) holder;
        viewHolder.pauseVideo();
    }
}
