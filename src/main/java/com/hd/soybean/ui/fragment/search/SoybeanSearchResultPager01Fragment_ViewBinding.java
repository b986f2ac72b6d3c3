/*
 * Binds the fragment's recycler view and refresh layout from the inflated view when it is built,
 * with Utils.findRequiredViewAsType requiring each view to be present, and clears both fields on
 * unbind.
 */
package com.hd.soybean.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.caldevio.android.lib.nested.refresh.NestedRefreshLayout;

public class SoybeanSearchResultPager01Fragment_ViewBinding implements Unbinder {
	private SoybeanSearchResultPager01Fragment fragment;
	
	@UiThread
	public SoybeanSearchResultPager01Fragment_ViewBinding(SoybeanSearchResultPager01Fragment arg, View source) {
		
		this.fragment = arg;
		
		arg.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		arg.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_refresh_layout, "field 'mRefreshLayout'", NestedRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		
		SoybeanSearchResultPager01Fragment arg = this.fragment;
		// unbind may run only once: the first call clears the fragment reference, so a second call
		// throws.
		if (null == arg)
			throw new IllegalStateException("Bindings already cleared.");
		
		this.fragment = null;
		
		arg.mRecyclerView = null;
		arg.mRefreshLayout = null;
	}
}
