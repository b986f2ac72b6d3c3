/*
 * Holds the current user's info in memory and persists it as JSON in "user.storage". setContext
 * must come before loadUserInfo, saveUserInfo or deleteUserFile, since each reaches the Context
 * through a weak reference. setUserInfo updates memory, posts a change event and starts a save,
 * and it first disposes any pending load so an older file read cannot overwrite the new value.
 * loadUserInfo replaces the in-memory info with the file's content, or with null if reading or
 * parsing fails, and posts no change event.
 */
package com.hd.soybean.manager;

import android.content.Context;

import com.hd.soybean.event.EventPoster;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanUserInfo;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

/**
 * 用户信息数据 管理类
 */
@SuppressWarnings("WeakerAccess")
public class UserManager {

    private static UserManager instance;
    /**
     * Weak, so this singleton does not keep a Context alive; get() returns null once it has been
     * collected.
     */
    private WeakReference<Context> contextRef;
    private SoybeanUserInfo userInfo;
    private UserInfoObserver loadObserver;
    private UserSaveObserver saveObserver;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }


    private UserManager() {
    }

    public void setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
    }

    /**
     * Logged in means a uid above zero. A null user, or a uid of zero or below, counts as logged
     * out.
     */
    public boolean isLoggedIn() {
        if (userInfo == null) {
            return false;
        }
        return 0 < userInfo.getUidInt();
    }


    /**
     * Replaces the user with a blank one that keeps only the device id, so the device identity
     * survives logging out. Like setUserInfo, this posts a change event and saves.
     */
    public void resetUser() {
        SoybeanUserInfo newInfo = new SoybeanUserInfo();
        if (userInfo != null) {
            newInfo.setDeviceId(userInfo.getDeviceId());
        }
        setUserInfo(newInfo);
    }


    public void setUserInfo(SoybeanUserInfo userInfo) {
        // Without this, a load still in flight could land after this call and restore the older
        // stored user.
        if (loadObserver != null && !loadObserver.isDisposed()) {
            loadObserver.dispose();
        }
        this.userInfo = userInfo;
        EventPoster.postUserInfoChange(userInfo);
        saveUserInfo(userInfo);
    }

    public SoybeanUserInfo getUserInfo() {
        return userInfo;
    }


    private void deleteUserFile() {
        contextRef.get().deleteFile("user.storage");
    }

    /**
     * Disposes any earlier save so only the newest one delivers its result. The new observer
     * stores newInfo again once the write succeeds, which also covers calls made without going
     * through setUserInfo.
     */
    void saveUserInfo(SoybeanUserInfo newInfo) {
        if (saveObserver != null && !saveObserver.isDisposed()) {
            saveObserver.dispose();
        }
        saveObserver = new UserSaveObserver(newInfo);
        Observables.serialize(newInfo)
                .flatMap(new Function<String, ObservableSource<Long>>() {

                    @Override
                    public ObservableSource<Long> apply(String json) throws Exception {
                        return Observables.writeFile(contextRef.get(), json, "user.storage", 0);
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(saveObserver);
    }


    /**
     * Reading and parsing run on an I/O thread, and the result is stored on the main thread. Until
     * then, getUserInfo returns the previous value.
     */
    void loadUserInfo() {
        if (loadObserver != null && !loadObserver.isDisposed()) {
            loadObserver.dispose();
        }
        loadObserver = new UserInfoObserver();
        Observables.readFile(contextRef.get(), "user.storage")
                .flatMap(new Function<String, ObservableSource<SoybeanUserInfo>>() {

                    @Override
                    public ObservableSource<SoybeanUserInfo> apply(String json) throws Exception {
                        return Observables.loadJson(json, SoybeanUserInfo.class);
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(loadObserver);
    }

    class UserInfoObserver extends BaseObserver {

        UserInfoObserver() {
        }

        @Override
        public void onNext(Object o) {
            storeUserInfo((SoybeanUserInfo) o);
        }

        public void storeUserInfo(SoybeanUserInfo newInfo) {
            UserManager.this.userInfo = newInfo;
        }

        @Override
        public void onError(Throwable throwable) {
            // A missing or unreadable file leaves no user, so isLoggedIn reports false.
            UserManager.this.userInfo = null;
        }

    }

    class UserSaveObserver extends BaseObserver {

        /**
         * The info this save was started with, applied to the manager when the write reports
         * success.
         */
        private SoybeanUserInfo pendingInfo;

        UserSaveObserver(SoybeanUserInfo pendingInfo) {
            this.pendingInfo = pendingInfo;
        }

        @Override
        public void onNext(Object o) {
            onSaved((Long) o);
        }

        public void onSaved(Long aLong) {
            UserManager.this.userInfo = pendingInfo;
        }

        @Override
        public void onError(Throwable throwable) {

        }

    }

}
