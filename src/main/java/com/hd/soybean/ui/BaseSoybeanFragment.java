/*
 * Base class for platform fragments: the final onCreate registers with EventBus and the network
 * monitor according to the class's ActivityAnnotation, the final onCreateView inflates the
 * FragmentAnnotation layout, and the final onViewCreated binds views with ButterKnife and then
 * calls onInitAllViews followed by onInitAllDatum. onDestroyView releases the binding, and the
 * final onDestroy unregisters before onBeforeDestroy. Subclasses add behavior only through the
 * empty hook methods.
 */
package com.hd.soybean.ui;

import android.app.Fragment;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.listener.animator.BaseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：Fragment基类
 */
public abstract class BaseSoybeanFragment extends Fragment {

    private FragmentNetworkObserver networkObserver;

    /**
     * Kept from onViewCreated so onDestroyView can unbind the views and clear it; the null check
     * covers a view that was never bound.
     */
    private Unbinder unbinder;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration comes before onBeforeCreate and super.onCreate, so subclass setup can
        // already receive events.
        registerEvents();
        onBeforeCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        unregisterEvents();
        onBeforeDestroy();
        super.onDestroy();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAnnotation annotation = getClass().getAnnotation(FragmentAnnotation.class);
        // With no FragmentAnnotation the layout id passed is 0; the view is not attached to the
        // container here, since the fragment manager adds it.
        return inflater.inflate((annotation != null) ? annotation.layoutId() : 0, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onInitAllViews();
        onInitAllDatum();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private void registerEvents() {

        ActivityAnnotation annotation = getClass().getAnnotation(ActivityAnnotation.class);

        if (annotation == null)
            return;

        if (annotation.registerEventBus())
            EventBus.getDefault().register(this);

        if (((ActivityAnnotation)annotation).registerNetworkWatcher()) {
            // Disposes any live observer before subscribing a new one so only one keeps calling
            // onNetworkStateChanged.
            if (networkObserver != null && !networkObserver.isDisposed()) {
                networkObserver.dispose();
            }
            networkObserver = new FragmentNetworkObserver();
            NetworkMonitor.getInstance().observe(networkObserver);
        }
    }

    private void unregisterEvents() {
        ActivityAnnotation annotation = getClass().getAnnotation(ActivityAnnotation.class);

        if (annotation == null)
            return;

        if (annotation.registerEventBus())
            EventBus.getDefault().unregister(this);

        if (annotation.registerNetworkWatcher()) {
            if (networkObserver != null && !networkObserver.isDisposed()) {
                networkObserver.dispose();
            }
        }
    }

    protected void onBeforeCreate() {
    }

    protected void onNetworkStateChanged(int netWorkType) {
    }

    protected void onBeforeDestroy() {
    }

    protected void onInitAllViews() {
    }

    protected void onInitAllDatum() {
    }

    private final class FragmentNetworkObserver extends BaseObserver {

        @Override
        public void onNext(Object networkInfo) {
            dispatchNetworkInfo((NetworkInfo)networkInfo);
        }

        public void dispatchNetworkInfo(NetworkInfo networkInfo) {
            if (networkInfo != null) {
                // Null network info is dropped; otherwise its type int goes to
                // onNetworkStateChanged.
                int netWorkType = networkInfo.getType();
                onNetworkStateChanged(netWorkType);
            }
        }
    }
}
