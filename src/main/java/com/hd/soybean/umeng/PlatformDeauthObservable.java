/*
 * Turns the social SDK's delete-authorization call into an RxJava Observable that emits one Long.
 * On subscription, subscribeActual creates a DeauthSubscription, gives it to the observer as its
 * Disposable, then starts the request. The SDK answers through DeauthListener, which emits 1 and
 * completes on success, and signals an error on failure or cancellation. Disposing only sets a
 * flag that the callbacks check before delivering anything; the SDK request itself keeps running.
 * The Activity is held weakly, so a pending subscription does not keep it alive.
 */
package com.hd.soybean.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Cold source: each subscription makes its own deauthorization request, so subscribing twice sends
 * two requests.
 */
class PlatformDeauthObservable extends Observable<Long> {
    private SHARE_MEDIA shareMedia;
    /**
     * Stays null when the constructor gets a null Activity; start() then reports an error instead
     * of calling the SDK.
     */
    private WeakReference<Activity> activityRef;

    PlatformDeauthObservable(Activity activity, SHARE_MEDIA platform) {
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        this.shareMedia = platform;
    }

    @Override
    protected void subscribeActual(Observer<? super Long> observer) {
        DeauthSubscription deauthSubscription = new DeauthSubscription(activityRef, shareMedia, observer);
        // onSubscribe must come first, because start() may call onError at once when the Activity
        // is gone, and an Observer expects onSubscribe before any other event.
        observer.onSubscribe(deauthSubscription);
        deauthSubscription.start();
    }

    class DeauthSubscription implements Disposable {

        /**
         * Written only by dispose() and read by start() and the listener callbacks; once true, the
         * observer receives no further events.
         */
        private boolean disposed;
        private final WeakReference<Activity> activityRef;
        private final SHARE_MEDIA shareMedia;
        private final Observer<? super Long> observer;

        DeauthSubscription(WeakReference<Activity> activityRef, SHARE_MEDIA shareMedia, Observer<? super Long> observer) {
            this.activityRef = activityRef;
            this.shareMedia = shareMedia;
            this.observer = observer;
        }

        void start() {
            // activityRef is only set when a non-null Activity was passed at construction, and the
            // Activity may since have been collected; either case is reported as an error.
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                if (!disposed) {
                    observer.onError(new NullPointerException("Activity is null"));
                }
                return;
            }
            DeauthListener authListener = new DeauthListener(observer);
            // The outcome arrives later through authListener; disposing the subscription does not
            // cancel this call.
            UMShareAPI.get(activity).deleteOauth(activity, shareMedia, authListener);

        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        class DeauthListener implements UMAuthListener {

            private Observer<? super Long> observer;

            DeauthListener(Observer<? super Long> observer) {
                this.observer = observer;
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The platform's status code and result map are ignored; success is always
                // reported as the single value 1.
                if (disposed == false) {
                    if (observer != null) {
                        observer.onNext(1l);
                        observer.onComplete();
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // A disposed observer must not receive events, so a late error is passed to the
                // global RxJava handler instead of being lost silently.
                if (disposed) {
                    RxJavaPlugins.onError(throwable);
                } else {
                    if (observer != null) {
                        observer.onError(throwable);
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancellation is reported through onError with a plain Throwable carrying a fixed
                // message, not as an empty completion.
                Throwable throwable = new Throwable("用户取消");
                if (disposed) {
                    RxJavaPlugins.onError(throwable);
                } else {
                    if (observer != null) {
                        observer.onError(throwable);
                    }
                }
            }
        }
    }
}
