/*
 * Shows the user's praised content as a vertical list and keeps one media item "active": the one
 * whose centre is nearest the list's vertical centre. getUserPraiseList fetches pages, and the
 * RecyclerView swaps between three adapters. A loading adapter is shown at start, the media
 * adapter once a page has items, and a pager-state adapter when page 1 fails or is empty. The
 * scroll listener, the one-shot autoplay timer, the detach callback and the lifecycle hooks all
 * read and write mLastActivePosition (the active item, -1 for none) and mUserClickPosition (an
 * item scrolled to by a tap, -1 for none). Event-bus handlers patch counts and follow state of
 * visible items in place.
 */
package com.hd.soybean.ui.fragment.mine;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.event.UserInfoRefreshEvent;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.listener.PagerLoadingListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.recycler.adapter.SoybeanMainPagerLoadingAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMineMediaAdapter;
import com.hd.soybean.recycler.adapter.SoybeanMinePagerStateAdapter;
import com.hd.soybean.recycler.viewholder.SoybeanMineMediaBaseViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine_praise, registerEventBus = true)
public class SoybeanMinePraiseFragment extends SoybeanBaseMineFragment implements
        RecyclerView.OnChildAttachStateChangeListener,
        StaticLayoutClickListener {

	/**
	 * Pixel bonus (96 dp) subtracted from the active item's distance to centre in
	 * locationTargetPlayingPosition, so another item must be clearly closer to take over.
	 */
	private int mEarnDistance;
	private int mLastActivePosition = -1;
	private int mUserClickPosition = -1;

	@BindView(R.id.sr_id_recycler_view) protected RecyclerView mRecyclerView;
	/**
	 * One-shot 800 ms timer that activates the centred item; it is disposed as soon as the list
	 * leaves the idle scroll state.
	 */
	private AutoPlayIntervalObserver mAutoPlayIntervalObserver;

	private SoybeanMineMediaAdapter mMineMediaAdapter;
	private SoybeanMinePagerStateAdapter mPagerStateAdapter;
	private SoybeanMainPagerLoadingAdapter mMainPagerLoadingAdapter;
	private MinePraiseLoadingListener mPagerLoadListener;
	private UserPraiseListObserver mPraiseListObserver;

	public static SoybeanMinePraiseFragment newInstance(Bundle args) {
		SoybeanMinePraiseFragment fragment = new SoybeanMinePraiseFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override protected void onInitAllViews() {
		mEarnDistance = DisplayUtils.dipToPixels(getContext(), 96F);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addOnScrollListener(new InnerOnScrollListener());
		mRecyclerView.addOnChildAttachStateChangeListener(this);
		mRecyclerView.setItemAnimator(null);
	}

	@Override protected void onInitAllDatum() {
		// The loading adapter stays in place until the first page answers; UserPraiseListObserver
		// then swaps it out.
		mRecyclerView.setAdapter(getMainPagerLoadingAdapter());
		getUserPraiseList(1);
	}

	/**
	 * @param page page start from 1
	 */
	private void getUserPraiseList(int page) {
		// Only one page request is live at a time; disposing the old observer means a stale page
		// can no longer reach onNext or onError.
		if(mPraiseListObserver != null && !mPraiseListObserver.isDisposed()){
			mPraiseListObserver.dispose();
		}

		mPraiseListObserver = new UserPraiseListObserver(page);
		SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
		Observables.retryEvery(
				SoybeanApiFactory.getUserPraiseList(getContext(), userInfo, page),
				1600L)
				.subscribeOn(Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(mPraiseListObserver);
	}

	/**
	 * When the active item scrolls off screen, it is released and the active position cleared, so
	 * the next idle scroll can choose a fresh item.
	 */
	@Override public void onChildViewDetachedFromWindow(View view) {
		if(!(mRecyclerView.getAdapter() instanceof SoybeanMineMediaAdapter)) {
			return;
		}

		int position = mRecyclerView.getChildAdapterPosition(view);
		if(mLastActivePosition != position){
			return;
		}

		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if(!(viewHolder instanceof SoybeanMineMediaBaseViewHolder)) {
			return;
		}

		SoybeanMineMediaBaseViewHolder holder = (SoybeanMineMediaBaseViewHolder) viewHolder;
		holder.release();

		if(mLastActivePosition == position) {
			mLastActivePosition = -1;
		}
	}

	@Override public void onChildViewAttachedToWindow(View view) {}

	/**
	 * Created once and reused, so its items and page index survive swaps to the other adapters and
	 * back.
	 */
	SoybeanMineMediaAdapter getMineMediaAdapter(){
		if(mMineMediaAdapter == null){
			mMineMediaAdapter = new SoybeanMineMediaAdapter(getLayoutInflater());
			mMineMediaAdapter.setPagerLoadListener(getPagerLoadListener());
			mMineMediaAdapter.setStaticLayoutListener(this);
		}

		return mMineMediaAdapter;
	}

	SoybeanMinePagerStateAdapter getPagerStateAdapter(){
		if(mPagerStateAdapter == null){
			mPagerStateAdapter = new SoybeanMinePagerStateAdapter(getLayoutInflater());
		}

		return mPagerStateAdapter;
	}

	SoybeanMainPagerLoadingAdapter getMainPagerLoadingAdapter(){
		if(mMainPagerLoadingAdapter == null){
			mMainPagerLoadingAdapter = new SoybeanMainPagerLoadingAdapter(getLayoutInflater());
		}

		return mMainPagerLoadingAdapter;
	}

	/**
	 * Applies changed comment, praise, share counts and praise state to every visible item with
	 * the same id. It only does this while the list is idle and showing media.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event){
		if(event == null){
			return;
		}

		SoybeanContentInfo contentInfo = event.getContentInfo();
		if(contentInfo == null){
			return;
		}

		if(mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
			return;
		}

		int childCount = mRecyclerView.getChildCount();
		if(childCount <= 0){
			return;
		}

		RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
		if(!(adapter instanceof SoybeanMineMediaAdapter)){
			return;
		}

		SoybeanMineMediaAdapter previewFeedbackAdapter = (SoybeanMineMediaAdapter) adapter;
		View child = mRecyclerView.getChildAt(0);
		// Visible children are assumed to hold consecutive adapter positions starting at this one,
		// so child i is looked up as firstVisiblePosition + i.
		int firstVisiblePosition = mRecyclerView.getChildAdapterPosition(child);

		for(int i = 0; i < childCount; i++){
			RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(firstVisiblePosition + i);
			if(viewHolder instanceof SoybeanMineMediaBaseViewHolder){
				SoybeanMineMediaBaseViewHolder holder = (SoybeanMineMediaBaseViewHolder) viewHolder;
				SoybeanContentInfo itemHolder = holder.getData();
				if(itemHolder == null){
					continue;
				}

				if(itemHolder.getIdInt() != contentInfo.getIdInt()){
					continue;
				}

				// The backing item is updated as well as the holder, so a later rebind of this
				// position shows the new values, not the stale ones.
				previewFeedbackAdapter.getItems().get(firstVisiblePosition + i).setCommentCount(contentInfo.getCommentCount());
				previewFeedbackAdapter.getItems().get(firstVisiblePosition + i).setPraiseCount(contentInfo.getPraiseCount());
				previewFeedbackAdapter.getItems().get(firstVisiblePosition + i).setPraiseState(contentInfo.getPraiseState());
				previewFeedbackAdapter.getItems().get(firstVisiblePosition + i).setShareCount(contentInfo.getShareCount());
				holder.updateCounts(contentInfo);
			}
		}
	}

	/**
	 * Copies the new relation state to every visible item whose host uid matches the refreshed
	 * user, under the same idle and media-adapter conditions as the content handler.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveUserFollowStateEvent(UserInfoRefreshEvent event){
		if(event == null){
			return;
		}

		SoybeanUserInfo userInfo = event.getUserInfo();
		if(userInfo == null){
			return;
		}

		if(mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
			return;
		}

		int childCount = mRecyclerView.getChildCount();
		if(childCount <= 0){
			return;
		}

		RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
		if(!(adapter instanceof SoybeanMineMediaAdapter)){
			return;
		}

		SoybeanMineMediaAdapter previewFeedbackAdapter = (SoybeanMineMediaAdapter) adapter;
		View child = mRecyclerView.getChildAt(0);
		int firstVisiblePosition = mRecyclerView.getChildAdapterPosition(child);

		for(int i = 0; i < childCount; i++){
			RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(firstVisiblePosition + i);
			if(viewHolder instanceof SoybeanMineMediaBaseViewHolder){
				SoybeanMineMediaBaseViewHolder holder = (SoybeanMineMediaBaseViewHolder) viewHolder;
				SoybeanContentInfo itemHolder = holder.getData();
				if(itemHolder == null){
					continue;
				}

				if(itemHolder.getHostUidInt() != userInfo.getUidInt()){
					continue;
				}

				previewFeedbackAdapter.getItems().get(firstVisiblePosition + i).setRelationState(userInfo.getRelation());
				holder.updateRelation(userInfo);
			}
		}
	}

	/**
	 * Asks for the page after the last one the media adapter recorded; for example, after page 3
	 * was stored it requests page 4.
	 */
	class MinePraiseLoadingListener implements PagerLoadingListener{

		@Override public void onPagerStartLoading() {
			int pageIndex = getMineMediaAdapter().getPageIndex();
			getUserPraiseList(pageIndex + 1);
		}
	}

	/**
	 * Handles one page's result; mPager decides whether it replaces the list (page 1) or extends
	 * it.
	 */
	class UserPraiseListObserver extends BaseObserver<List<SoybeanContentInfo>>{

		private int mPager;

		UserPraiseListObserver(int pager){
			mPager = pager;
		}

		@Override public void onError(Throwable e) {
			// A failed first page replaces the whole list with the state adapter: state 2 for
			// SoybeanConnectException, 1 for any other error. A failed later page only marks the
			// media adapter's pager state 2.
			if(1 == mPager){
				if(!(mRecyclerView.getAdapter() instanceof SoybeanMinePagerStateAdapter)){
					mRecyclerView.setAdapter(getPagerStateAdapter());
				}

				if(e instanceof SoybeanConnectException){
					getPagerStateAdapter().setMinePagerState(2);
				}else{
					getPagerStateAdapter().setMinePagerState(1);
				}
			}else{
				getMineMediaAdapter().setPagerState(2);
			}
		}

		@Override public void onNext(List<SoybeanContentInfo> contentInfos) {
			// The page index is stored even when the page is empty, so the next load asks for the
			// page after this one.
			getMineMediaAdapter().setPageIndex(mPager);

			if(contentInfos != null && contentInfos.size() > 0){
				if(1 == mPager){
					getMineMediaAdapter().replaceItems(contentInfos);
					// Only a fresh first page starts the autoplay timer; appended pages leave the
					// current active item alone.
					startAutoPlayInterval();
				}else{
					getMineMediaAdapter().addItems(contentInfos);
				}

				// The swap happens after the items are set, so the media adapter is attached
				// already filled.
				if(!(mRecyclerView.getAdapter() instanceof SoybeanMineMediaAdapter)){
					mRecyclerView.setAdapter(getMineMediaAdapter());
				}

				getMineMediaAdapter().setPagerState(0);
			}else{
				if(1 == mPager){
					if(!(mRecyclerView.getAdapter() instanceof SoybeanMinePagerStateAdapter)){
						mRecyclerView.setAdapter(getPagerStateAdapter());
						// State 1 is set only when the state adapter is being swapped in; if it is
						// already shown, its state is left unchanged.
						getPagerStateAdapter().setMinePagerState(1);
					}
				}else{
					getMineMediaAdapter().setPagerState(2);
				}
			}
		}
	}

	PagerLoadingListener getPagerLoadListener(){
		if(mPagerLoadListener == null){
			mPagerLoadListener = new MinePraiseLoadingListener();
		}

		return mPagerLoadListener;
	}

	@OnClick(R.id.sr_id_mine_praise_title_layout_back) public void onSettingTitleLayoutBackBtnClicked(View view){
		onBackBtnPressed();
	}

	private class InnerOnScrollListener extends RecyclerView.OnScrollListener{

		@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// A drag clears any pending tap target, so a manual scroll never ends with a tap's
			// full-screen request.
			if(RecyclerView.SCROLL_STATE_DRAGGING == newState){
				mUserClickPosition = -1;
			}

			// Any movement cancels a pending autoplay timer; selection is redone only once the
			// list settles to idle.
			if(newState != RecyclerView.SCROLL_STATE_IDLE){
				if(mAutoPlayIntervalObserver != null && !mAutoPlayIntervalObserver.isDisposed()){
					mAutoPlayIntervalObserver.dispose();
				}
				return;
			}

			if (!(mRecyclerView.getAdapter() instanceof SoybeanMineMediaAdapter)) {
				return;
			}

			int targetPlayingPosition = locationTargetPlayingPosition();
			// Nothing changes when no media item is visible or the nearest item is already active.
			if(targetPlayingPosition < 0 || targetPlayingPosition == mLastActivePosition){
				return;
			}

			RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(targetPlayingPosition);
			if(!(viewHolder instanceof SoybeanMineMediaBaseViewHolder)) {
				return;
			}

			// The tap target is consumed here whether or not it matches, so it applies to at most
			// one settle.
			boolean userClickPositionEqualsMine = targetPlayingPosition == mUserClickPosition;
			mUserClickPosition = -1;
			SoybeanMineMediaBaseViewHolder fragmentMediaViewHolder = (SoybeanMineMediaBaseViewHolder) viewHolder;
			// Only when the new holder accepts does the previous active holder get release() and the
			// active position move.
			if(fragmentMediaViewHolder.setFullScreen(userClickPositionEqualsMine)){
				RecyclerView.ViewHolder viewHolder2 = mRecyclerView.findViewHolderForAdapterPosition(mLastActivePosition);
				if(viewHolder2 instanceof SoybeanMineMediaBaseViewHolder){
					((SoybeanMineMediaBaseViewHolder) viewHolder2).release();
				}
				mLastActivePosition = targetPlayingPosition;
			}
		}
	}

	/**
	 * Scrolls the tapped item to the list centre and remembers its position, so when scrolling
	 * settles on it, setFullScreen receives true. For example, with a measured height of 1000 and
	 * an item centre at 700, the offset is 700 - 500 = 200, scrolling the content up 200 px.
	 */
	@Override public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
		if(!(holder instanceof SoybeanMineMediaBaseViewHolder)) {
			return;
		}
		int heightOffset = ((SoybeanMineMediaBaseViewHolder) holder).getCenterY() - mRecyclerView.getMeasuredHeight()/2;
		mUserClickPosition = holder.getAdapterPosition();
		mRecyclerView.smoothScrollBy(0, heightOffset);
	}

	/**
	 * Returns the adapter position of the visible media holder whose centre is nearest the list's
	 * vertical centre, or -1 when there is none. Scanning stops at the child count, starting from
	 * the first child's position.
	 */
	private int locationTargetPlayingPosition() {
		int minimumDistanceToCenter = Integer.MAX_VALUE;
		int targetPlayingPosition = -1;

		int childCount = mRecyclerView.getChildCount();
		int firstVisiblePosition = -1;
		if(childCount > 0){
			View child = mRecyclerView.getChildAt(0);
			firstVisiblePosition = mRecyclerView.getChildAdapterPosition(child);
		}

		for(int index = 0; index < childCount; index++){
			RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(firstVisiblePosition + index);
			if(viewHolder instanceof SoybeanMineMediaBaseViewHolder){

				SoybeanMineMediaBaseViewHolder holder = (SoybeanMineMediaBaseViewHolder) viewHolder;
				int holderCenter = holder.getCenterY();
				int holderDistanceToScreenCenter = Math.abs(mRecyclerView.getMeasuredHeight()/2 - holderCenter);
				// Example with height 1000 and a 192 px bonus: the active item centred at 650
				// scores max(0, 150 - 192) = 0. An item centred at 520 scores 20, so the active
				// item keeps its place.
				if(firstVisiblePosition + index == mLastActivePosition){
					holderDistanceToScreenCenter = Math.max(0, holderDistanceToScreenCenter - mEarnDistance);
				}

				// Strict less-than means a tie goes to the earlier (higher on screen) item.
				if(holderDistanceToScreenCenter < minimumDistanceToCenter){
					targetPlayingPosition = firstVisiblePosition + index;
					minimumDistanceToCenter = holderDistanceToScreenCenter;
				}
			}
		}

		return targetPlayingPosition;
	}

	/**
	 * Resuming or pausing the fragment plays or pauses only the active holder, and only if it is
	 * still bound on screen.
	 */
	@Override public void onResume() {
		super.onResume();
		autoResumeNecessary();
	}

	@Override public void onPause() {
		super.onPause();
		autoPauseNecessary();
	}

	private void autoResumeNecessary(){
		if(mLastActivePosition < 0){
			return;
		}

		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mLastActivePosition);
		if(!(viewHolder instanceof SoybeanMineMediaBaseViewHolder)){
			return;
		}

		SoybeanMineMediaBaseViewHolder fragmentMediaViewHolder = (SoybeanMineMediaBaseViewHolder) viewHolder;
		fragmentMediaViewHolder.play();
	}

	private void autoPauseNecessary(){
		if(mLastActivePosition < 0){
			return;
		}

		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mLastActivePosition);
		if(!(viewHolder instanceof SoybeanMineMediaBaseViewHolder)){
			return;
		}

		SoybeanMineMediaBaseViewHolder fragmentMediaViewHolder = (SoybeanMineMediaBaseViewHolder) viewHolder;
		fragmentMediaViewHolder.pause();
	}

	/**
	 * Starts the active holder through setFullScreen, passing true only when it is the item the
	 * user last tapped; the tap target is then cleared.
	 */
	private void autoStartNecessary(){
		if(mLastActivePosition < 0) {
			return;
		}
		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mLastActivePosition);
		if(!(viewHolder instanceof SoybeanMineMediaBaseViewHolder)){
			return;
		}
		boolean fullScreen = mLastActivePosition == mUserClickPosition;
		mUserClickPosition = -1;
		SoybeanMineMediaBaseViewHolder viewHolderFragment = (SoybeanMineMediaBaseViewHolder) viewHolder;
		viewHolderFragment.setFullScreen(fullScreen);
	}

	private void autoReleaseNecessary(){
		if(mLastActivePosition < 0){
			return;
		}

		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mLastActivePosition);
		if(!(viewHolder instanceof SoybeanMineMediaBaseViewHolder)){
			return;
		}

		SoybeanMineMediaBaseViewHolder fragmentMediaViewHolder = (SoybeanMineMediaBaseViewHolder) viewHolder;
		fragmentMediaViewHolder.release();
	}

	/**
	 * When the fragment is not resumed or not visible to the user, it only records which item
	 * should be active, leaving it for onResume to play.
	 */
	private void startAutoPlayInterval(){
		if(!isResumed() || !getUserVisibleHint()){
			mLastActivePosition = locationTargetPlayingPosition();
			return;
		}

		NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
		// Autoplay needs an active network whose type is 1 or a "WifiPlay" setting that is true;
		// that setting defaults to true when never stored.
		if(networkInfo != null && (1 == networkInfo.getType() || PreferenceHelper.getBoolean(getContext(), "Setting", "WifiPlay", true))){
			if(mAutoPlayIntervalObserver != null && !mAutoPlayIntervalObserver.isDisposed()){
				mAutoPlayIntervalObserver.dispose();
			}

			mAutoPlayIntervalObserver = new AutoPlayIntervalObserver();
			// intervalRange with a count of 1 emits a single value after 800 ms and then
			// completes, so the work happens in onComplete.
			Observable.intervalRange(0L, 1L, 800L, 800L, TimeUnit.MILLISECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(mAutoPlayIntervalObserver);
		}
	}

	/**
	 * Re-measures the target when the timer fires, since the list may have moved during the 800
	 * ms. While hidden it only records the position; otherwise it records it and starts that
	 * holder.
	 */
	private class AutoPlayIntervalObserver extends BaseObserver<Long>{
		@Override public void onComplete() {
			int theShouldLastActivePosition = locationTargetPlayingPosition();
			if(!isResumed() || !getUserVisibleHint()){
				mLastActivePosition = theShouldLastActivePosition;
				return;
			}
			if(mLastActivePosition == theShouldLastActivePosition){
				autoStartNecessary();
			}else{
				mLastActivePosition = theShouldLastActivePosition;
				autoStartNecessary();
			}
		}
	}

	/**
	 * Stops the timer and any page request so their callbacks cannot touch the list after the
	 * fragment is destroyed.
	 */
	@Override protected void onBeforeDestroy() {
		if(mAutoPlayIntervalObserver != null && !mAutoPlayIntervalObserver.isDisposed()){
			mAutoPlayIntervalObserver.dispose();
		}

		if(mPraiseListObserver != null && !mPraiseListObserver.isDisposed()){
			mPraiseListObserver.dispose();
		}
	}
}
