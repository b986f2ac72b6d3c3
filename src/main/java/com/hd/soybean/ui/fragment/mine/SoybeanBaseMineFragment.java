/*
 * Base for the "mine" screens, giving them a back action that closes the hosting activity.
 */
package com.hd.soybean.ui.fragment.mine;

import android.support.v4.app.FragmentActivity;

import com.hd.soybean.ui.BaseSoybeanFragmentV4;

public abstract class SoybeanBaseMineFragment extends BaseSoybeanFragmentV4 {

    public void onBackBtnPressed() {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, so the back action then does nothing.
        if (null != activity)
            activity.finish();
    }
}
