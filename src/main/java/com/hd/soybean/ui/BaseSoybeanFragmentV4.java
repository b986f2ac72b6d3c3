/*
 * Base class for support-library fragments that adds lazy loading: onLazyLoad runs once the view
 * exists and the fragment is visible to the user, whichever comes last. The final lifecycle
 * methods register with EventBus and the network monitor per FragmentAnnotation, inflate its
 * layout, bind views, and call onInitAllViews, onParseArguments and onInitAllDatum in that order
 * before the lazy-load check. mCreateTag records progress from view creation to the load.
 */
package com.hd.soybean.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.listener.animator.BaseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：Fragment基类（support v4），支持懒加载
 */
public abstract class BaseSoybeanFragmentV4 extends Fragment {

    private FragmentV4NetworkObserver mNetworkStateObserver; // 网络状态监听
    private int mCreateTag = 0; // 0: 视图未创建; 0x01: 视图已创建但尚未懒加载; 0x11: 已懒加载

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        createAllRegisterEvents();
        onBeforeCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        destroyAllRegisterEvents();
        onBeforeDestroy();
        super.onDestroy();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAnnotation annotation = getClass().getAnnotation(FragmentAnnotation.class);
        return inflater.inflate(((annotation != null) ? annotation.layoutId() : 0), container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        onInitAllViews(); // 执行自己的代码
        onParseArguments();
        onInitAllDatum();

        // A fragment visible when its view is created loads at once; otherwise the tag waits at
        // 0x01 for setUserVisibleHint. A view recreated while hidden resets the tag to 0x01, so
        // onLazyLoad runs again when next shown.
        if (getUserVisibleHint()) {
            dispatchLazyLoad();
        } else {
            mCreateTag = 0x00000001;
        }
    }

    /**
     * 视图已创建但尚未懒加载时，可见性变化会触发懒加载
     */
    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mask keeps 0x01 only when the tag is exactly 0x01: tag 0 gives 0 and tag 0x11 gives
        // 0x11, so a hint before the view exists or after loading does nothing.
        if (isVisibleToUser && 0x00000001 == (0x00000011 & mCreateTag)) {
            dispatchLazyLoad();
        }
    }

    private void dispatchLazyLoad() {
        // The tag is set before the hook, so hasLazyLoaded already returns true inside onLazyLoad.
        mCreateTag = 0x00000011;
        onLazyLoad();
    }

    protected void onLazyLoad() {

    }

    public boolean hasLazyLoaded() {
        return 0x00000011 == mCreateTag;
    }

    private void createAllRegisterEvents() {
        FragmentAnnotation annotation = getClass().getAnnotation(FragmentAnnotation.class);

        if (annotation == null)
            return;

        if (annotation.registerEventBus())
            EventBus.getDefault().register(this);

        if (annotation.registerNetworkWatcher()) {
            // Disposes a still-live observer before subscribing a new one so an earlier
            // subscription stops delivering.
            if (mNetworkStateObserver != null && !mNetworkStateObserver.isDisposed()) {
                mNetworkStateObserver.dispose();
            }
            mNetworkStateObserver = new FragmentV4NetworkObserver();
            NetworkMonitor.getInstance().observe(mNetworkStateObserver);
        }
    }

    private void destroyAllRegisterEvents() {
        FragmentAnnotation annotation = getClass().getAnnotation(FragmentAnnotation.class);

        if (annotation == null)
            return;

        if (annotation.registerEventBus())
            EventBus.getDefault().unregister(this);

        if (annotation.registerNetworkWatcher()) {
            if (mNetworkStateObserver != null && !mNetworkStateObserver.isDisposed()) {
                mNetworkStateObserver.dispose();
            }
        }
    }

    /**
     * Defaults to false, meaning Back is not handled here; subclasses override it to claim the
     * press.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void onBeforeCreate() {

    }

    protected void onNetworkStateChanged(int netWorkType) {

    }

    protected void onBeforeDestroy() {
    }

    protected void onParseArguments() {
    }

    protected void onInitAllViews() {
    }

    protected void onInitAllDatum() {
    }

    private final class FragmentV4NetworkObserver extends BaseObserver {

        @Override
        public void onNext(Object networkInfo) {
            dispatchNetworkInfo((NetworkInfo)networkInfo);
        }

        public void dispatchNetworkInfo(NetworkInfo networkInfo) {
            if (networkInfo != null) {
                int netWorkType = networkInfo.getType();
                onNetworkStateChanged(netWorkType);
            }
        }
    }

}
