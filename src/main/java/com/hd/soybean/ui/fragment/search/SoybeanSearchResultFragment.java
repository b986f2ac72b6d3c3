/*
 * Shows search results for one keyword under four tab headers, each backed by its own child pager
 * fragment. The first layout pass, a tap on a header and onRefresh all go through
 * onLinearLayoutTabLayout01Clicked. That method restyles the headers, gets the matching pager from
 * getPagerForTab, which builds it on first use, and swaps it in with hide/show. The keyword field
 * is shared state: it seeds each new pager's arguments and is sent again to a pager each time it
 * becomes current. setKeyword and setUserVisibleHint reach only the pager currently shown.
 */
package com.hd.soybean.ui.fragment.search;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.listener.RefreshListener;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_search_result)
public class SoybeanSearchResultFragment extends BaseSoybeanFragmentV4 implements RefreshListener {

	/**
	 * Stores args as the fragment arguments so onInitAllViews can read the "keyword" entry from
	 * them, also after the system recreates the fragment.
	 */
	public static SoybeanSearchResultFragment newInstance(Bundle args) {
		SoybeanSearchResultFragment fragment = new SoybeanSearchResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@BindView(R.id.sr_id_tab_index_container) protected LinearLayout mTabIndexContainer;
	@BindView(R.id.sr_id_tab_index_layout_01) protected FrameLayout mTabIndexLayout01;
	@BindView(R.id.sr_id_tab_index_layout_02) protected FrameLayout mTabIndexLayout02;
	@BindView(R.id.sr_id_tab_index_layout_03) protected FrameLayout mTabIndexLayout03;
	@BindView(R.id.sr_id_tab_index_layout_04) protected FrameLayout mTabIndexLayout04;
	@BindView(R.id.sr_id_tab_index_text_01) protected TextView mTabIndexText01;
	@BindView(R.id.sr_id_tab_index_text_02) protected TextView mTabIndexText02;
	@BindView(R.id.sr_id_tab_index_text_03) protected TextView mTabIndexText03;
	@BindView(R.id.sr_id_tab_index_text_04) protected TextView mTabIndexText04;

	/**
	 * Query shared with the pagers; stays null when no arguments or no "keyword" entry were given.
	 */
	private String keyword;
	private SoybeanSearchResultPager01Fragment pager01Fragment;
	private SoybeanSearchResultPager02Fragment pager02Fragment;
	private SoybeanSearchResultPager03Fragment pager03Fragment;
	private SoybeanSearchResultPager04Fragment pager04Fragment;
	/**
	 * Pager now shown in the child container, or null until the first tab switch; each forwarding
	 * call skips it while it is null.
	 */
	private SoybeanBaseSearchResultPagerFragment currentPager;

	@Override protected void onInitAllViews() {
		Bundle args = getArguments();
		if (null != args) {
			keyword = args.getString("keyword");
		}

		// Select the first tab once the tab container has been laid out
		mTabIndexContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				// Removing the listener first makes this run only once, on the first layout pass,
				// when header sizes are known so applyTabScale can center its pivot; otherwise
				// every later layout would select tab one again.
				mTabIndexContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				onLinearLayoutTabLayout01Clicked(getView().findViewById(R.id.sr_id_tab_index_layout_01));
			}
		});
	}

	public void setKeyword(String query) {
		this.keyword = query;
		if (null != currentPager) {
			currentPager.onQueryChanged(query);
		}
	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (null != currentPager) {
			currentPager.setUserVisibleHint(isVisibleToUser);
		}
	}

	@OnClick({ R.id.sr_id_tab_index_layout_01, R.id.sr_id_tab_index_layout_02, R.id.sr_id_tab_index_layout_03, R.id.sr_id_tab_index_layout_04 })
	public void onLinearLayoutTabLayout01Clicked(View view) {
		// A tap on the header that is already selected returns here, so reselecting keeps the
		// current pager and does not send the keyword again.
		if (view.isSelected() && R.id.sr_id_tab_index_layout_01 == view.getId()) return;
		if (view.isSelected() && R.id.sr_id_tab_index_layout_02 == view.getId()) return;
		if (view.isSelected() && R.id.sr_id_tab_index_layout_03 == view.getId()) return;
		if (view.isSelected() && R.id.sr_id_tab_index_layout_04 == view.getId()) return;

		// Each header is selected only if its id matches the clicked view, so for a tab id just
		// that header ends up selected, bold and scaled to 1.2, and the rest go back to normal
		// weight and scale 1.
		mTabIndexLayout01.setSelected(R.id.sr_id_tab_index_layout_01 == view.getId());
		mTabIndexText01.setTypeface(mTabIndexLayout01.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		this.applyTabScale(mTabIndexText01, mTabIndexLayout01.isSelected() ? 1.2f : 1f);

		mTabIndexLayout02.setSelected(R.id.sr_id_tab_index_layout_02 == view.getId());
		mTabIndexText02.setTypeface(mTabIndexLayout02.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		this.applyTabScale(mTabIndexText02, mTabIndexLayout02.isSelected() ? 1.2f : 1f);

		mTabIndexLayout03.setSelected(R.id.sr_id_tab_index_layout_03 == view.getId());
		mTabIndexText03.setTypeface(mTabIndexLayout03.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		this.applyTabScale(mTabIndexText03, mTabIndexLayout03.isSelected() ? 1.2f : 1f);

		mTabIndexLayout04.setSelected(R.id.sr_id_tab_index_layout_04 == view.getId());
		mTabIndexText04.setTypeface(mTabIndexLayout04.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		this.applyTabScale(mTabIndexText04, mTabIndexLayout04.isSelected() ? 1.2f : 1f);

		// A pager created earlier is reused; an id outside the four gives null and skips the swap,
		// leaving the headers restyled but the content unchanged.
		SoybeanBaseSearchResultPagerFragment newPager = this.getPagerForTab(view.getId());
		if (null != newPager && newPager != currentPager) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if (null != currentPager) {
				currentPager.setUserVisibleHint(false);
				ft.hide(currentPager);
			}
			// Pagers are added to the container on first use and only hidden afterwards, so each
			// keeps its views and state between switches.
			if (newPager.isAdded()) {
				ft.show(newPager);
			} else {
				ft.add(R.id.sr_id_fragment_container, newPager);
			}
			newPager.setUserVisibleHint(true);
			// A pager brought back after being hidden missed any setKeyword calls made meanwhile,
			// because those reach only currentPager; this call catches it up.
			newPager.onQueryChanged(keyword);
			currentPager = newPager;
			// commitNow runs the transaction synchronously, so isAdded is already true for this
			// pager on the next switch.
			ft.commitNow();
		}
	}

	/**
	 * Scales around the view's center: a 101 px wide text gets pivot 50, because the width is
	 * halved in integer math before it becomes a float. Before the first layout all bounds are 0
	 * and the pivot is the top-left corner.
	 */
	private void applyTabScale(View view, float toScale) {
		view.setPivotX(Math.abs(view.getRight() - view.getLeft()) / 2);
		view.setPivotY(Math.abs(view.getBottom() - view.getTop()) / 2);
		view.setScaleX(toScale);
		view.setScaleY(toScale);
	}

	/**
	 * Builds each pager at most once and stores the keyword of that moment in its "keyword"
	 * argument; only the first pager gets this fragment as its listener.
	 */
	private SoybeanBaseSearchResultPagerFragment getPagerForTab(int idTabIndexLayout) {
		if (R.id.sr_id_tab_index_layout_01 == idTabIndexLayout) {
			if (null == pager01Fragment) {
				Bundle bundle = new Bundle();
				bundle.putString("keyword", keyword);
				pager01Fragment = SoybeanSearchResultPager01Fragment.newInstance(bundle);
				pager01Fragment.setUserMoreClickListener(this);
			}
			return pager01Fragment;
		} else if (R.id.sr_id_tab_index_layout_02 == idTabIndexLayout) {
			if (null == pager02Fragment) {
				Bundle bundle = new Bundle();
				bundle.putString("keyword", keyword);
				pager02Fragment = SoybeanSearchResultPager02Fragment.newInstance(bundle);
			}
			return pager02Fragment;
		} else if (R.id.sr_id_tab_index_layout_03 == idTabIndexLayout) {
			if (null == pager03Fragment) {
				Bundle bundle = new Bundle();
				bundle.putString("keyword", keyword);
				pager03Fragment = SoybeanSearchResultPager03Fragment.newInstance(bundle);
			}
			return pager03Fragment;
		} else if (R.id.sr_id_tab_index_layout_04 == idTabIndexLayout) {
			if (null == pager04Fragment) {
				Bundle bundle = new Bundle();
				bundle.putString("keyword", keyword);
				pager04Fragment = SoybeanSearchResultPager04Fragment.newInstance(bundle);
			}
			return pager04Fragment;
		}
		return null;
	}

	/**
	 * Switches to the fourth tab; if that tab is already selected, the early return in the click
	 * handler makes this do nothing.
	 */
	@Override public void onRefresh() {
		this.onLinearLayoutTabLayout01Clicked(getView().findViewById(R.id.sr_id_tab_index_layout_04));
	}
}
