/*
 * Tab that hosts a SoybeanMineFragment in its child container and passes visibility hints and back
 * presses to it. Unlike the first tab, it does not wire scroll forwarding and has no refresh entry
 * point.
 */
package com.hd.soybean.ui.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;
import com.hd.soybean.ui.fragment.SoybeanMineFragment;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_tab_03)
public class SoybeanMainTabFragment03 extends BaseSoybeanMainTabFragment {

    public static SoybeanMainTabFragment03 newInstance(Bundle args) {
        SoybeanMainTabFragment03 mainTabFragment03 = new SoybeanMainTabFragment03();
        mainTabFragment03.setArguments(args);
        return mainTabFragment03;
    }

    private BaseSoybeanFragmentV4 contentFragment;

    @Override
    protected void onInitAllViews() {
        contentFragment = SoybeanMineFragment.newInstance(getArguments());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.sr_id_fragment_container, contentFragment);
        // commitNow attaches the child before this method returns, so it exists for the hint and
        // back-press calls that follow.
        transaction.commitNow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The user-visible hint is passed on so the child can see whether this tab is shown.
        if (contentFragment != null) {
            contentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (contentFragment != null) {
            // While the child exists, its result decides the back press, and the parent's handling
            // is not used.
            return contentFragment.onBackPressed();
        }
        return super.onBackPressed();
    }

}
