/*
 * Settings screen for the mine section. It shows the logout row only for a logged-in user, mirrors
 * and toggles the stored WifiPlay flag on the network row, and shows the combined size of the
 * app's internal and external cache folders. Clicking the cache row runs a clean on an IO thread;
 * on completion it shows a toast and recomputes the size on the main thread. The single
 * CleanCacheObserver field is the handle for that work: each new clean disposes the previous one,
 * and onBeforeDestroy disposes it so no result arrives after teardown.
 */
package com.hd.soybean.ui.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.preference.CacheUtils;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.umeng.UmengEvents;

import io.reactivex.android.schedulers.AndroidSchedulers;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine_setting)
public class SoybeanMineSettingFragment extends SoybeanBaseMineFragment {

    /**
     * Current clean subscription. It is null until the first clean and is replaced on every clean.
     */
    private CleanCacheObserver mCleanCacheObserver;
    @BindView(R.id.sr_id_setting_logout_layout)
    protected TextView mTextViewLogoutLayout;
    @BindView(R.id.sr_id_setting_network_layout)
    protected LinearLayout mLinearLayoutNetworkLayout;
    @BindView(R.id.sr_id_setting_cache_text)
    protected TextView mTextViewCacheText;

    public static SoybeanMineSettingFragment newInstance(Bundle bundle) {
        SoybeanMineSettingFragment fragment = new SoybeanMineSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // A null user counts as logged out, so the row is hidden in that case too.
        if (userInfo != null && userInfo.isLogin()) {
            mTextViewLogoutLayout.setVisibility(View.VISIBLE);
        } else {
            mTextViewLogoutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitAllDatum() {
        // The flag is read from the "Setting" store with true passed as the fallback. The row's
        // selected state is the only on-screen form of this flag, and the click handler reads it
        // back from there.
        boolean wifiPlay = PreferenceHelper.getBoolean(getContext(), "Setting", "WifiPlay", true);
        mLinearLayoutNetworkLayout.setSelected(wifiPlay);
        calculateCacheAndDisplay();


    }

    /**
     * Adds the byte totals of the external and internal cache folders and shows them formatted.
     * With no context it still sets text, showing "0B", so the label is never left stale by a call
     * made while detached.
     */
    private void calculateCacheAndDisplay() {
        Context context = getContext();
        if (context != null) {
            long numSize = CacheUtils.getFolderSize(context.getExternalCacheDir());
            numSize += CacheUtils.getFolderSize(context.getCacheDir());
            String cacheSize = CacheUtils.formatFileSize(numSize);
            mTextViewCacheText.setText(cacheSize);
        } else {
            mTextViewCacheText.setText("0B");
        }
    }

    @OnClick({R.id.sr_id_setting_network_layout})
    public void onSettingNetworkLayoutClicked(View view) {
        // The selected state is flipped first and then used as the value to store and to report,
        // so the stored flag, the analytics event and the display all agree.
        view.setSelected(!view.isSelected());
        PreferenceHelper.putBooleanSync(getContext(), "Setting", "WifiPlay", view.isSelected());

        if (view.isSelected()) {
            UmengEvents.reportSimpleEvent(getContext(), "mine-wifi-play-on");
        } else {
            UmengEvents.reportSimpleEvent(getContext(), "mine-wifi-play-off");
        }
    }

    @OnClick({R.id.sr_id_setting_logout_layout})
    public void onSettingLogoutLayoutClicked(View view) {
        // logout
        UserManager.getInstance().resetUser();
        // After the user is reset the screen closes, so the logout row is not left showing for a
        // user who is no longer logged in.
        onBackBtnPressed();

    }

    @OnClick({R.id.sr_id_setting_about_layout})
    public void onSettingAboutLayoutClicked(View view) {
        // about
        SoybeanActivityLauncher.startAboutActivity(getContext());
    }

    @OnClick({R.id.sr_id_setting_cache_layout})
    public void onSettingCacheLayoutClicked(View view) {
        // clean cache
        doCleanCache();
    }

    @OnClick({R.id.sr_id_setting_title_layout_back})
    public void onSettingTitleLayoutBackBtnClicked(View view) {
        onBackBtnPressed();
    }

    private void doCleanCache() {
        // Any clean still running is disposed so that only the newest observer reports back.
        if (mCleanCacheObserver != null && !mCleanCacheObserver.isDisposed()) {
            mCleanCacheObserver.dispose();
        }
        mCleanCacheObserver = new CleanCacheObserver();
        // The clean runs on the IO scheduler, and results come back on the main thread because
        // onComplete shows a toast and writes mTextViewCacheText.
        Observables.cleanCache(getContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCleanCacheObserver);
    }

    @Override
    protected void onBeforeDestroy() {
        // Stops delivery of a pending clean result before the views go away.
        if (mCleanCacheObserver != null && !mCleanCacheObserver.isDisposed()) {
            mCleanCacheObserver.dispose();
        }
    }

    /**
     * Reacts only to completion: it shows a toast and recomputes the size, so the label reflects
     * what remains after cleaning; every other callback is left to BaseObserver.
     */
    private class CleanCacheObserver extends BaseObserver<String> {
        @Override
        public void onComplete() {
            Toast.makeText(getContext(), "清理完成", Toast.LENGTH_SHORT).show();
            calculateCacheAndDisplay();
        }
    }
}
