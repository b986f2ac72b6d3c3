/*
 * Fetches a user's profile from a social platform through the SDK and delivers it as an RxJava
 * Observable of one SoybeanPlatformUser. subscribeActual builds an AuthSubscription, hands it to
 * the observer as its Disposable, then starts the request. The SDK calls back into AuthListener,
 * which copies the result map into a SoybeanPlatformUser, emits it and completes, or passes a
 * failure or cancellation on as an error. Dispose only sets a flag that the callbacks check;
 * errors arriving after disposal go to the global RxJava handler. The Activity is held weakly.
 */
package com.hd.soybean.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Cold source: nothing runs until subscription, and each subscriber triggers its own
 * getPlatformInfo request.
 */
class PlatformUserObservable extends Observable<SoybeanPlatformUser> {

    private SHARE_MEDIA shareMedia;
    private WeakReference<Activity> activityRef;

    PlatformUserObservable(Activity activity, SHARE_MEDIA platform) {
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        this.shareMedia = platform;
    }

    @Override
    protected void subscribeActual(Observer<? super SoybeanPlatformUser> observer) {
        AuthSubscription authSubscription = new AuthSubscription(activityRef, shareMedia, observer);
        // The Disposable is handed over before start(), so a missing-Activity error, which start()
        // raises synchronously, still arrives after onSubscribe.
        observer.onSubscribe(authSubscription);
        authSubscription.start();
    }

    class AuthSubscription implements Disposable {

        /**
         * Set by dispose() and checked in start() and each callback; it does not stop the SDK
         * request already under way.
         */
        private boolean disposed;
        private final WeakReference<Activity> activityRef;
        private final SHARE_MEDIA shareMedia;
        private final Observer<? super SoybeanPlatformUser> observer;

        AuthSubscription(WeakReference<Activity> activityRef, SHARE_MEDIA shareMedia, Observer<? super SoybeanPlatformUser> observer) {
            this.activityRef = activityRef;
            this.shareMedia = shareMedia;
            this.observer = observer;
        }

        void start() {
            // With no live Activity no request is made, and the observer gets an error instead.
            Activity activity = activityRef == null ? null : activityRef.get();
            if (activity == null) {
                if (!disposed) {
                    observer.onError(new IllegalStateException("Activity is not available"));
                }
                return;
            }
            AuthListener authListener = new AuthListener(observer);
            UMShareConfig umShareConfig = new UMShareConfig();
            // The config is built and applied before getPlatformInfo so that this request runs
            // with the need-auth-on-get-user-info option turned on.
            umShareConfig.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(activity).setShareConfig(umShareConfig);
            UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, authListener);
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        class AuthListener implements UMAuthListener {

            private Observer<? super SoybeanPlatformUser> observer;

            AuthListener(Observer<? super SoybeanPlatformUser> observer) {
                this.observer = observer;
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The profile is built before the disposed check, so the map is read even when no
                // one will receive the result. Any key missing from the map leaves its field null.
                SoybeanPlatformUser platformUser = new SoybeanPlatformUser();
                platformUser.setShareMedia(share_media);
                platformUser.setUid(map.get("uid"));
                platformUser.setNickname(map.get("name"));
                platformUser.setGender(map.get("gender"));
                String encodeStr = null;
                try {
                    encodeStr = URLEncoder.encode(map.get("iconurl"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                platformUser.setAvatar(encodeStr);
                platformUser.setOpenid(map.get("openid"));
                platformUser.setUnionid(map.get("unionid"));
                platformUser.setSignature(map.get("signature"));
                platformUser.setCity(map.get("city"));
                platformUser.setProvince(map.get("province"));
                // Emits exactly one item and then completes, so downstream code can treat the
                // result as a single value.
                if (disposed == false) {
                    if (observer != null) {
                        observer.onNext(platformUser);
                        observer.onComplete();
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Routed to the global handler after disposal, because a disposed observer must
                // not be called.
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
                // A user cancelling is treated as a failure, so subscribers see it in onError with
                // this fixed message.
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
