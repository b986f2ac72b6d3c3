/*
 * Tab that hosts a SoybeanMainFragment in its child container and forwards visibility hints, back
 * presses and refresh requests to it. The child's scroll events go through this tab's
 * PagerScrollForwarder to any listener set with setPagerScrollListener.
 */
package com.hd.soybean.ui.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.ui.fragment.SoybeanMainFragment;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_tab_01)
public class SoybeanMainTabFragment01 extends BaseSoybeanMainTabFragment {

    public static SoybeanMainTabFragment01 newInstance(Bundle args) {
        SoybeanMainTabFragment01 mainTabFragment01 = new SoybeanMainTabFragment01();
        mainTabFragment01.setArguments(args);
        return mainTabFragment01;
    }

    private SoybeanMainFragment mainFragment;

    @Override
    protected void onInitAllViews() {
        // The child receives this tab's own arguments.
        mainFragment = SoybeanMainFragment.newInstance(getArguments());
        mainFragment.setPagerScrollListener(new BaseSoybeanMainTabFragment.PagerScrollForwarder());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.sr_id_fragment_container, mainFragment);
        // commitNow adds the child right away, so mainFragment is attached before this method
        // returns.
        transaction.commitNow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onInitAllViews has run, mainFragment is null, so an early hint only reaches this
        // fragment.
        if (mainFragment != null) {
            mainFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mainFragment != null) {
            // The child's answer is returned as is, and the parent's handling applies only while
            // there is no child.
            return mainFragment.onBackPressed();
        }
        return super.onBackPressed();
    }

    /**
     * Does nothing until the child exists.
     */
    public void refresh() {
        if (mainFragment != null) {
            mainFragment.refreshCurrentPage();
        }
    }

}
