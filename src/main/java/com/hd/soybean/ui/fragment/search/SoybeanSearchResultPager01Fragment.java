/*
 * Shows paged search results for a keyword in a vertical list. Each page is fetched off the main
 * thread, and the list switches between a loading adapter, the result adapter and a state adapter
 * depending on the outcome. When scrolling settles, the media item whose centre lies nearest the
 * list's centre becomes focused, and a one-shot timer picks the first focus after page 1 loads.
 * Focus is tracked by adapter position in focusedPosition, and play and pause follow the
 * fragment's resumed and visible state. EventBus handlers patch counts and follow state on
 * on-screen items in place.
 */
package com.hd.soybean.ui.fragment.search;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.RefreshListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanSearchResultPager01Adapter;
import com.hd.soybean.recycler.decoration.SoybeanSearchResultPager01ItemDecoration;
import com.hd.soybean.recycler.viewholder.SoybeanSearchResultMediaBaseViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.hd.soybean.storage.Observables;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_search_result_pager_01, registerEventBus = true)
public class SoybeanSearchResultPager01Fragment extends SoybeanBaseSearchResultPagerFragment implements RecyclerView.OnChildAttachStateChangeListener, StaticLayoutClickListener, RefreshListener {
	@BindView(R.id.sr_id_recycler_view)
	protected RecyclerView mRecyclerView;
	
	@BindView(R.id.sr_id_refresh_layout)
	protected NestedRefreshLayout mRefreshLayout;
	
	/**
	 * Receives the adapter's "user more" clicks, which reach this fragment through onRefresh and
	 * are passed on here; it may stay null.
	 */
	private RefreshListener userMoreClickListener;
	
	private SoybeanSearchResultPager01Adapter pagerAdapter;
	private PagerLoadListenerImpl pagerLoadListener;
	
	private SoybeanSearchResultPager01ItemDecoration itemDecoration;
	
	/**
	 * Adapter position of the focused media item, or NO_POSITION when there is none; every
	 * playback helper does nothing while it is negative.
	 */
	private int focusedPosition = RecyclerView.NO_POSITION;
	/**
	 * Position tapped through onStaticLayoutClicked. The next focus change reads it to choose full
	 * screen and then resets it; a drag also resets it.
	 */
	private int clickedPosition = RecyclerView.NO_POSITION;
	/**
	 * Pixel bonus taken off the focused item's distance in findCenterPosition, so another item
	 * must be closer to the centre by more than this to take focus.
	 */
	private int focusBias;

	private FocusCheckObserver focusObserver;
	private SearchResultSubscriber loadSubscriber;
	private String keyword;
	
	public static SoybeanSearchResultPager01Fragment newInstance(Bundle args) {
		
		SoybeanSearchResultPager01Fragment fragment = new SoybeanSearchResultPager01Fragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onInitAllViews() {

		// 96dp is turned into pixels so the focus margin scales with screen density.
		focusBias = DisplayUtils.dipToPixels(getContext(), 96.0F);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addOnScrollListener(new ScrollListener());
		mRecyclerView.addOnChildAttachStateChangeListener(this);
		mRecyclerView.setItemAnimator(null);
	}
	
	@Override
	protected void onInitAllDatum() {
		
		Bundle args = getArguments();
		if (null != args) {
			keyword = args.getString("keyword");
		}
	}

	@Override
	protected void onLazyLoad() {
		
		// The first load shows the loading adapter until SearchResultSubscriber replaces it.
		mRecyclerView.setAdapter(getLoadingAdapter());
		loadPage(1);
	}

	@Override
	public void onQuerySubmitted(String newKeyword) {
		
		keyword = newKeyword;
		mRecyclerView.setAdapter(getLoadingAdapter());
		mRecyclerView.scrollToPosition(0);
		loadPage(1);
	}

	@Override
	public void onQueryChanged(String newKeyword) {
		
		// An unchanged keyword is ignored; a null stored keyword always counts as changed.
		if (null != keyword && keyword.equals(newKeyword))
			return;

		keyword = newKeyword;
		// Before the lazy load only the keyword is stored, so onLazyLoad later searches for it.
		if (!hasLazyLoaded())
			return;

		mRecyclerView.setAdapter(getLoadingAdapter());
		mRecyclerView.scrollToPosition(0);
		loadPage(1);
	}

	private void loadPage(int page) {
		
		// Disposing the previous request keeps a stale page from landing after a newer query or
		// page.
		if (null != loadSubscriber && !loadSubscriber.isDisposed())
			loadSubscriber.dispose();

		loadSubscriber = new SoybeanSearchResultPager01Fragment.SearchResultSubscriber(page);
		// The request runs on the io scheduler and results come back on the main thread, where the
		// subscriber touches views.
		Observables
				.retryEvery(SoybeanApiFactory.getSearchType01Result(getContext(), keyword, page),
						800L)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(loadSubscriber);
	}

	@Override
	public void onRefresh() {
		
		if (null != userMoreClickListener)
			userMoreClickListener.onRefresh();
	}
	
	@Override
	public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
		
		if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
			return;

		// Scroll distance that moves the item's centre to the list's centre; with a height of 1000
		// and centerY 800 the list scrolls by 300.
		int top = ((SoybeanSearchResultMediaBaseViewHolder) holder).getCenterY() - mRecyclerView.getMeasuredHeight() / 2;
		
		// Recorded so that when the scroll settles, ScrollListener finds this position and asks
		// for full screen.
		clickedPosition = holder.getAdapterPosition();
		mRecyclerView.smoothScrollBy(0, top);
	}
	
	@Override
	public void onChildViewAttachedToWindow(View view) {
		
	}
	
	@Override
	public void onChildViewDetachedFromWindow(View view) {
		
		if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager01Adapter))
			return;
		
		// Only the focused item is released when it leaves the window, and focus is then cleared
		// so later play or pause calls skip it.
		int position = mRecyclerView.getChildAdapterPosition(view);
		if (this.focusedPosition != position)
			return;

		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
			return;
		
		((SoybeanSearchResultMediaBaseViewHolder) holder).release();
		
		if (this.focusedPosition == position)
			this.focusedPosition = RecyclerView.NO_POSITION;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
		
		// Events are ignored while this page is hidden from the user.
		if (!getUserVisibleHint() || null == event)
			return;
		
		SoybeanContentInfo contentInfo = event.getContentInfo();
		if (null == contentInfo)
			return;
		
		if (RecyclerView.SCROLL_STATE_IDLE != mRecyclerView.getScrollState())
			return;
		
		int count = mRecyclerView.getChildCount();
		if (count <= 0)
			return;
		
		RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
		if (!(adapter instanceof SoybeanSearchResultPager01Adapter))
			return;
		
		SoybeanSearchResultPager01Adapter pager01Adapter = (SoybeanSearchResultPager01Adapter) adapter;
		
		// Children are assumed to hold consecutive adapter positions starting at the first child's
		// position.
		View firstView = mRecyclerView.getChildAt(0);
		int firstPosition = mRecyclerView.getChildAdapterPosition(firstView);
		for (int i = 0; i < count; ++i) {
			int position = firstPosition + i;
			
			RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
			if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
				continue;
			
			SoybeanSearchResultMediaBaseViewHolder viewHolder = (SoybeanSearchResultMediaBaseViewHolder) holder;
			SoybeanContentInfo viewItem = viewHolder.getData();
			
			if (null != viewItem && viewItem.getIdInt() == contentInfo.getIdInt()) {
				// Adapter positions run one ahead of getItems() indexes, so position 1 maps to
				// item 0; the stored item is patched so the counts survive rebinding.
				pager01Adapter.getItems().get(position -1).setCommentCount(contentInfo.getCommentCount());
				pager01Adapter.getItems().get(position -1).setPraiseCount(contentInfo.getPraiseCount());
				pager01Adapter.getItems().get(position -1).setPraiseState(contentInfo.getPraiseState());
				pager01Adapter.getItems().get(position -1).setShareCount(contentInfo.getShareCount());

				viewHolder.updateCounts(contentInfo);
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent event) {

		if (null == event)
			return;

		SoybeanUserInfo userInfo = event.getUserInfo();
		if (null == userInfo)
			return;

		if (RecyclerView.SCROLL_STATE_IDLE != mRecyclerView.getScrollState())
			return;

		int count = mRecyclerView.getChildCount();
		if (count <= 0)
			return;

		RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
		if (!(adapter instanceof SoybeanSearchResultPager01Adapter))
			return;

		SoybeanSearchResultPager01Adapter pager01Adapter = (SoybeanSearchResultPager01Adapter) adapter;

		View firstView = mRecyclerView.getChildAt(0);
		int firstPosition = mRecyclerView.getChildAdapterPosition(firstView);
		for (int i = 0; i < count; ++i) {
			int position = firstPosition + i;

			RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
			if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
				continue;

			SoybeanSearchResultMediaBaseViewHolder viewHolder = (SoybeanSearchResultMediaBaseViewHolder) holder;
			SoybeanContentInfo viewItem = viewHolder.getData();

			// Matched by host uid, so every on-screen item by that user gets the new relation
			// state.
			if (null != viewItem && viewItem.getHostUidInt() == userInfo.getUidInt()) {
				pager01Adapter.getItems().get(position -1).setRelationState(userInfo.getRelation());

				viewHolder.updateRelation(userInfo);
			}

		}
	}

	public void setUserMoreClickListener(RefreshListener listener) {
		
		userMoreClickListener = listener;
	}
	
	/**
	 * Created once and reused for every keyword; a page-1 result replaces its data through setData
	 * rather than building a new adapter.
	 */
	SoybeanSearchResultPager01Adapter getPagerAdapter() {
		if (null == pagerAdapter) {

			LayoutInflater inflater = getLayoutInflater();
			pagerAdapter = new SoybeanSearchResultPager01Adapter(inflater);
			pagerAdapter.setUserMoreClickListener(this);
			pagerAdapter.setPagerLoadListener(getPagerLoadListener());
			pagerAdapter.setLayoutClickListener(this);
		}
		return pagerAdapter;
	}

	PagerLoadListenerImpl getPagerLoadListener() {
		if (null == pagerLoadListener) {
			pagerLoadListener = new PagerLoadListenerImpl();
		}
		return pagerLoadListener;
	}
	
	/**
	 * Returns the adapter position of the on-screen media item whose centre is nearest the list's
	 * vertical centre, or NO_POSITION if none is laid out. For example, with a height of 1000,
	 * items centred at 300 and 620 score 200 and 120, and the second wins unless the first is
	 * focused and its bias lowers its score further.
	 */
	private int findCenterPosition() {

		int count = mRecyclerView.getChildCount();
		int firstPosition = RecyclerView.NO_POSITION;
		if (count > 0) {
			View firstView = mRecyclerView.getChildAt(0);
			firstPosition = mRecyclerView.getChildAdapterPosition(firstView);
		}

		int minTop = Integer.MAX_VALUE;
		int foundPosition = RecyclerView.NO_POSITION;

		for (int i = 0; i < count; ++i) {
			int position = firstPosition + i;

			RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
			if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
				continue;

			SoybeanSearchResultMediaBaseViewHolder viewHolder = (SoybeanSearchResultMediaBaseViewHolder) holder;

			// Despite its name, top holds a distance from the centre, not a coordinate.
			int top = Math.abs(mRecyclerView.getMeasuredHeight() / 2 - viewHolder.getCenterY());

			// the currently focused item gets a bonus so focus does not jump too easily
			if (position == this.focusedPosition)
				top = Math.max(0, top - focusBias);

			if (top < minTop) {
				minTop = top;
				foundPosition = position;
			}
		}
		return foundPosition;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Playback starts only when resumed and visible; being hidden always pauses it.
		if (isResumed() && isVisibleToUser)
			playFocusedMedia();

		else if (!isVisibleToUser)
			pauseFocusedMedia();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (getUserVisibleHint())
			playFocusedMedia();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		pauseFocusedMedia();
	}
	
	/**
	 * This helper and the three after it look up the focused holder and do nothing if it is not a
	 * media holder or has no laid-out view.
	 */
	private void playFocusedMedia() {
		
		if (this.focusedPosition < 0)
			return;
		
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(this.focusedPosition);
		if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
			return;
		
		((SoybeanSearchResultMediaBaseViewHolder) holder).play();
	}
	
	private void pauseFocusedMedia() {
		
		if (this.focusedPosition < 0)
			return;

		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(this.focusedPosition);
		if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
			return;
		
		((SoybeanSearchResultMediaBaseViewHolder) holder).pause();
	}
	
	private void selectFocusedMedia() {
		
		if (this.focusedPosition < 0)
			return;
		
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(this.focusedPosition);
		if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
			return;
		
		// The click is consumed here, so later focus changes open in normal mode.
		boolean isClicked = this.focusedPosition == this.clickedPosition;
		this.clickedPosition = RecyclerView.NO_POSITION;
		
		((SoybeanSearchResultMediaBaseViewHolder) holder).setFullScreen(isClicked);
	}
	
	private void stopFocusedMedia() {
		
		if (this.focusedPosition < 0)
			return;
		
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(this.focusedPosition);
		if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
			return;
		
		((SoybeanSearchResultMediaBaseViewHolder) holder).release();
	}
	
	private void startAutoFocusTimer() {

		NetworkInfo info = NetworkUtils.getActiveNetworkInfo(getContext());
		// && binds tighter than ||, so this returns when there is no active network, or when off
		// Wi-Fi with the WifiPlay setting false; the setting defaults to true.
		if (null == info || ConnectivityManager.TYPE_WIFI != info.getType()
				&& !PreferenceHelper.getBoolean2(getContext(), "Setting", "WifiPlay", true)) {

			return;
		}
		
		// Only one focus timer runs at a time.
		if (null != focusObserver && !focusObserver.isDisposed())
			focusObserver.dispose();
		
		focusObserver = new FocusCheckObserver();
		// Emits a single value after 800ms and then completes, and FocusCheckObserver acts on the
		// completion.
		Observable
				.intervalRange(0, 1, 800L, 800L, TimeUnit.MILLISECONDS)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(focusObserver);
	}

	@Override
	protected void onBeforeDestroy() {
		
		// Both pending callbacks are disposed so neither touches the views after destruction.
		if (null != focusObserver && !focusObserver.isDisposed())
			focusObserver.dispose();
		
		if (null != loadSubscriber && !loadSubscriber.isDisposed())
			loadSubscriber.dispose();
	}

	private class ScrollListener extends RecyclerView.OnScrollListener {
		
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			
			// A user drag cancels a pending tap, so a later settle does not open full screen.
			if (RecyclerView.SCROLL_STATE_DRAGGING == newState)
				clickedPosition = RecyclerView.NO_POSITION;
			
			if (RecyclerView.SCROLL_STATE_IDLE != newState) {
				
				// Any movement cancels the pending auto-focus timer, since the settle handler
				// below picks the focus instead.
				if (null != focusObserver && !focusObserver.isDisposed())
					focusObserver.dispose();
				return;
			}
			
			if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager01Adapter))
				return;
			
			int findPosition = findCenterPosition();
			// Focus moves only to a media holder, and only when setFullScreen returns true;
			// otherwise focusedPosition keeps its old value.
			if (findPosition >= 0 && findPosition != focusedPosition) {
				
				RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(findPosition);
				if (!(holder instanceof SoybeanSearchResultMediaBaseViewHolder))
					return;
				
				boolean fullScreen = findPosition == clickedPosition;
				clickedPosition = RecyclerView.NO_POSITION;
				
				if (((SoybeanSearchResultMediaBaseViewHolder) holder).setFullScreen(fullScreen)) {
					
					// The old focused item is released after the new one accepts focus;
					// NO_POSITION gives no holder, so nothing is released.
					holder = mRecyclerView.findViewHolderForAdapterPosition(focusedPosition);
					if (holder instanceof SoybeanSearchResultMediaBaseViewHolder)
						((SoybeanSearchResultMediaBaseViewHolder)holder).release();
					
					focusedPosition = findPosition;
				}
			}
		}
	}
	
	private class FocusCheckObserver extends BaseObserver<Long> {
		
		@Override
		public void onComplete() {
			
			// When not resumed or not visible, the focus is only recorded; otherwise the item is
			// selected, so it plays once the page shows.
			int findPosition = findCenterPosition();
			if (!isResumed() || !getUserVisibleHint())
				focusedPosition = findCenterPosition();
			
			else if (focusedPosition == findPosition)
				selectFocusedMedia();
			
			else {
				focusedPosition = findPosition;
				selectFocusedMedia();
			}
		}
	}
	
	class PagerLoadListenerImpl implements PagerLoadingListener {
		
		@Override
		public void onPagerStartLoading() {
			
			// Requests the page after the last one the adapter recorded through setPageIndex.
			int pageIndex = getPagerAdapter().getPageIndex();
			loadPage(pageIndex + 1);
		}
	}
	
	/**
	 * One instance per request. pageNumber decides whether results replace the list (page 1) or
	 * extend it, and which empty or error state is shown.
	 */
	class SearchResultSubscriber extends BaseObserver {
		
		private int pageNumber;
		private List<SoybeanUserInfo> users;
		private List<SoybeanContentInfo> contents;
		
		SearchResultSubscriber(int number) {
			pageNumber = number;
		}
		
		@Override
		public void onNext(Object o) {
			
			handleResult((Bundle) o);
		}
		
		public void handleResult(Bundle result) {
			
			// Each list is taken only when the bundle holds an ArrayList; otherwise it stays null.
			Serializable userSerializable = result.getSerializable("user");
			if (userSerializable instanceof ArrayList)
				users = (List<SoybeanUserInfo>) userSerializable;
			
			Serializable postSerializable = result.getSerializable("content");
			if (postSerializable instanceof ArrayList)
				contents = (List<SoybeanContentInfo>) postSerializable;
			
			if (null != contents && !contents.isEmpty()) {
				if (1 == pageNumber)
					getPagerAdapter().setData(users, contents);
				
				else
					getPagerAdapter().addItems(contents);
				
				// Recorded only on a non-empty page, so the next load asks for the page after this
				// one.
				getPagerAdapter().setPageIndex(pageNumber);
				
				if (null == itemDecoration)
					itemDecoration = new SoybeanSearchResultPager01ItemDecoration(getContext());
				
				if (!(mRecyclerView.getAdapter() instanceof SoybeanSearchResultPager01Adapter)) {
					mRecyclerView.setAdapter(getPagerAdapter());
				}
				
				// Removing before adding keeps the decoration from being applied twice as pages
				// are appended.
				mRecyclerView.removeItemDecoration(itemDecoration);
				mRecyclerView.addItemDecoration(itemDecoration);
				getPagerAdapter().setPagerState(0);
				
				// Auto focus is started only after the first page, because later pages append
				// below the items already on screen.
				if (1 == pageNumber)
					startAutoFocusTimer();
			}
			
			else if (1 == pageNumber) {
				
				// With no content but some users, the user section is still shown with pager state
				// 2; with neither, the state adapter shows state 3.
				if (null != users && !users.isEmpty()) {
					mRecyclerView.setAdapter(getPagerAdapter());
					getPagerAdapter().setPagerState(2);
					getPagerAdapter().setData(users, contents);
				}
				
				else {
					mRecyclerView.removeItemDecoration(itemDecoration);
					mRecyclerView.setAdapter(getStateAdapter());
					getStateAdapter().setState(3);
				}
			}
			
			else
				getPagerAdapter().setPagerState(2);
		}
		
		@Override
		public void onError(Throwable e) {
			
			// A failed first page replaces the list with the state adapter, using state 2 for
			// connection errors and 3 for others; a failed later page keeps the loaded items and
			// sets pager state 2.
			if (1 == pageNumber) {
				mRecyclerView.removeItemDecoration(itemDecoration);
				mRecyclerView.setAdapter(getStateAdapter());
				
				if (e instanceof SoybeanConnectException)
					getStateAdapter().setState(2);

				else
					getStateAdapter().setState(3);
			}
			
			else
				getPagerAdapter().setPagerState(2);
		}
	}
}
