/*
 * Turns Android connectivity-change broadcasts into an RxJava stream of the active NetworkInfo. A
 * single shared instance keeps a weak reference to the Application given to setApplication, and
 * observe does nothing until that reference is set. The first observe call builds one stream and
 * connects it: a ConnectivityObservable, debounced by 800 ms and published. Every later observer
 * joins that same connected stream. Each broadcast goes to ConnectivityReceiver, which looks up
 * the active network and hands it to ConnectivityDisposable, and that forwards it downstream
 * unless it has been disposed.
 */
package com.hd.soybean.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class NetworkMonitor {

    /**
     * The receiver's IntentFilter and onReceive both match against this same action.
     */
    private final String connectivityAction = ConnectivityManager.CONNECTIVITY_ACTION;

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static NetworkMonitor instance;

    /**
     * Weak, so holding the monitor does not keep the Application alive; observe checks get() for
     * null before using it.
     */
    private WeakReference<Application> application;
    /**
     * Set by ConnectivityDisposable.register when the receiver is created and registered.
     */
    private ConnectivityReceiver receiver;
    private NetworkTypeMapper mapper;
    /**
     * The shared, already-connected stream; it stays null until the first observe call that passes
     * the application check.
     */
    private ConnectableObservable<NetworkInfo> observable;

    private NetworkMonitor() {

    }

    /**
     * Because the method is synchronized, the null check and the construction happen under the
     * class lock, so concurrent callers all get the same instance.
     */
    public static synchronized NetworkMonitor getInstance() {
        if (null == instance) {
            synchronized (NetworkMonitor.class) {
                instance = new NetworkMonitor();
            }
        }

        return instance;
    }

    /**
     * A null argument is ignored, so any Application set earlier is kept.
     */
    public void setApplication(Application application) {
        if (null == application) {
            return;
        }

        this.application = new WeakReference<>(application);
    }

    /**
     * Work is subscribed on the io scheduler and delivered on the main thread. Each observer joins
     * the shared connected stream, so it only sees changes that happen after it subscribes.
     */
    public void observe(Observer<NetworkInfo> observer) {
        if (null == this.application || null == this.application.get()) {
            return;
        }

        if (null != observer) {
            buildObservable(this.application.get()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    /**
     * connect() subscribes upstream at once, which runs ConnectivityObservable.subscribeActual and
     * registers the receiver before any downstream observer arrives. On later calls the cached
     * stream is returned and the application argument is not used.
     */
    private Observable<NetworkInfo> buildObservable(Application application) {
        if (null == observable) {
            if (null == this.mapper) {
                mapper = new NetworkTypeMapper(application);
            }

            // debounce emits only the last item of a burst. For example, broadcasts at 0, 300 and
            // 600 ms give a single emission at about 1400 ms, carrying the info from 600 ms.
            observable = new ConnectivityObservable(application).debounce(800, TimeUnit.MILLISECONDS).publish();

            observable.connect();
        }

        return observable;
    }

    /**
     * Maps the active network's ConnectivityManager type to a NetworkState code: 0 (TYPE_MOBILE)
     * gives STATE_MOBILE, 1 (TYPE_WIFI) gives STATE_WIFI, and any other type gives STATE_UNKNOWN.
     * The input string is not read.
     */
    private class NetworkTypeMapper implements Function<String, Integer> {

        private WeakReference<Application> application;

        NetworkTypeMapper(Application application) {
            this.application = new WeakReference<>(application);
        }

        @Override
        public Integer apply(String s) throws Exception {
            return mapNetworkType(s);
        }

        public Integer mapNetworkType(String s) throws Exception {
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo(this.application.get());

            int type = info.getType();

            if (0 == type) {
                return NetworkState.STATE_MOBILE;
            } else if (1 == type) {
                return NetworkState.STATE_WIFI;
            } else {
                return NetworkState.STATE_UNKNOWN;
            }
        }
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        private WeakReference<Application> application;
        private ConnectivityDisposable listener;

        ConnectivityReceiver(WeakReference<Application> application, ConnectivityDisposable listener) {
            this.application = application;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();

            if (null == action) {
                return;
            }

            // When there is no active network, getActiveNetworkInfo gives null here and nothing is
            // dispatched, so losing the connection produces no item.
            if (connectivityAction.equals(intent.getAction()) && null != this.listener) {
                NetworkInfo info = NetworkUtils.getActiveNetworkInfo(this.application.get());

                if (null != info) {
                    this.listener.dispatch(info);
                }
            }
        }
    }

    private class ConnectivityObservable extends Observable<NetworkInfo> {
        private WeakReference<Application> application;

        ConnectivityObservable(Application application) {
            this.application = new WeakReference<>(application);
        }

        @Override
        protected void subscribeActual(Observer<? super NetworkInfo> observer) {
            // onSubscribe is called before register, so downstream already holds the Disposable
            // before any broadcast can arrive.
            ConnectivityDisposable listener = new ConnectivityDisposable(this.application, observer);

            observer.onSubscribe(listener);

            listener.register();
        }
    }

    /**
     * dispose only sets the flag; dispatch then drops every later network info.
     */
    class ConnectivityDisposable implements Disposable {

        private boolean disposed;
        private WeakReference<Application> application;
        private Observer<? super NetworkInfo> observer;

        ConnectivityDisposable(WeakReference<Application> application, Observer<? super NetworkInfo> observer) {
            this.application = application;
            this.observer = observer;
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        void dispatch(NetworkInfo info) {
            if (!this.isDisposed()) {
                this.observer.onNext(info);
            }
        }

        void register() {
            IntentFilter filter = new IntentFilter(connectivityAction);

            receiver = new ConnectivityReceiver(this.application, this);

            this.application.get().registerReceiver(receiver, filter);
        }
    }
}
