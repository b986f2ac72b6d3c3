/*
 * Starts one-off user actions and sends each result to a dedicated observer: praise, undo praise,
 * follow, unfollow, filtering content and counting a share. Each method gets a request from
 * SoybeanUserEngineImpl or SoybeanContentEngineImpl. It maps the raw response through
 * SoybeanResponseEncryptFunction and then SoybeanResponseCheckFunction, subscribes on the io
 * scheduler and delivers results on the main thread. The static fields keep one observer per kind
 * of action. Each call disposes the stored observer if it is still live, then stores and
 * subscribes a new one.
 */
package com.hd.soybean.retrofit;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.retrofit.impl.SoybeanContentEngineImpl;
import com.hd.soybean.retrofit.impl.SoybeanUserEngineImpl;
import com.hd.soybean.retrofit.observer.GlobalContentDispraiseObserver;
import com.hd.soybean.retrofit.observer.GlobalContentFilterObserver;
import com.hd.soybean.retrofit.observer.GlobalContentPraiseObserver;
import com.hd.soybean.retrofit.observer.GlobalContentShareStatisticsObserver;
import com.hd.soybean.retrofit.observer.GlobalUserDisfollowObserver;
import com.hd.soybean.retrofit.observer.GlobalUserFollowObserver;
import com.hd.soybean.retrofit.operate.PublicThrowableConsumer;
import com.hd.soybean.retrofit.rxjava.SoybeanResponseCheckFunction;
import com.hd.soybean.retrofit.rxjava.SoybeanResponseEncryptFunction;
import com.caldevio.android.lib.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SoybeanGlobalApiFactory {

    /**
     * Latest observer for each kind of action, shared by all callers of this class; the matching
     * method replaces it on every call after disposing the one it held.
     */
    private static GlobalContentPraiseObserver sGlobalContentPraiseObserver;
    private static GlobalContentDispraiseObserver sGlobalContentDispraiseObserver;
    private static GlobalUserFollowObserver sGlobalUserFollowObserver;
    private static GlobalUserDisfollowObserver sGlobalUserDisfollowObserver;
    private static GlobalContentFilterObserver sGlobalContentFilterObserver;
    private static GlobalContentShareStatisticsObserver sGlobalContentShareStatisticsObserver;

    /**
     * A null contentInfo sends nothing. A null userInfo is replaced by a new SoybeanUserInfo, so
     * the request still goes out with whatever uid and token that default object returns.
     */
    public static void praiseContent(
            Context context,
            SoybeanUserInfo userInfo,
            SoybeanContentInfo contentInfo) {
        if (null == contentInfo) return;
        int contentId = contentInfo.getIdInt();
        int contentType = contentInfo.getTypeInt();
        if (null == userInfo) {
            userInfo = new SoybeanUserInfo();
        }
        int uid = userInfo.getUidInt();
        String token = userInfo.getToken();
        // Praising content A and then content B disposes A's observer before B's observer is
        // stored, so only the newest praise request keeps this field's observer subscribed.
        if (null != sGlobalContentPraiseObserver && !sGlobalContentPraiseObserver.isDisposed()) {
            sGlobalContentPraiseObserver.dispose();
        }
        sGlobalContentPraiseObserver = new GlobalContentPraiseObserver(context, contentInfo);
        // The anonymous subclass keeps the generic type SoybeanBaseResponse<String> available at
        // runtime, which a plain Class object cannot hold; SoybeanResponseEncryptFunction receives
        // it.
        TypeToken<SoybeanBaseResponse<String>> typeToken = new TypeToken<SoybeanBaseResponse<String>>() {};
        // onErrorResumeNext comes before doOnError, so PublicThrowableConsumer sees only errors
        // produced by the fallback from NullableThrowableFunction, not the original failure. It
        // runs on the io thread because it comes before observeOn.
        new SoybeanUserEngineImpl(context)
                .praiseContent(uid, token, contentId, contentType)
                .map(new SoybeanResponseEncryptFunction(typeToken))
                .map(new SoybeanResponseCheckFunction())
                .onErrorResumeNext(new SoybeanApiFactory.NullableThrowableFunction("点赞成功"))
                .doOnError(new PublicThrowableConsumer(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sGlobalContentPraiseObserver);
    }

    /**
     * Same pipeline and null handling as praiseContent; it calls dispraiseContent on the engine
     * and uses its own observer field and fallback message.
     */
    public static void dispraiseContent(
            Context context,
            SoybeanUserInfo userInfo,
            SoybeanContentInfo contentInfo) {
        if (null == contentInfo) return;
        int contentId = contentInfo.getIdInt();
        int contentType = contentInfo.getTypeInt();
        if (null == userInfo) {
            userInfo = new SoybeanUserInfo();
        }
        int uid = userInfo.getUidInt();
        String token = userInfo.getToken();
        if (null != sGlobalContentDispraiseObserver && !sGlobalContentDispraiseObserver.isDisposed()) {
            sGlobalContentDispraiseObserver.dispose();
        }
        sGlobalContentDispraiseObserver = new GlobalContentDispraiseObserver(context, contentInfo);
        TypeToken<SoybeanBaseResponse<String>> typeToken = new TypeToken<SoybeanBaseResponse<String>>() {};
        new SoybeanUserEngineImpl(context)
                .dispraiseContent(uid, token, contentId, contentType)
                .map(new SoybeanResponseEncryptFunction(typeToken))
                .map(new SoybeanResponseCheckFunction())
                .onErrorResumeNext(new SoybeanApiFactory.NullableThrowableFunction("取消成功"))
                .doOnError(new PublicThrowableConsumer(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sGlobalContentDispraiseObserver);
    }

    /**
     * Converts the content to its author with parse2UserInfo and delegates; if that returns null,
     * the overload below sends nothing.
     */
    public static void followUser(
            Context context,
            SoybeanUserInfo userInfo,
            SoybeanContentInfo contentInfo) {
        if (null == contentInfo) return;
        followUser(context, userInfo, contentInfo.parse2UserInfo());
    }

    /**
     * Only the target's uid is sent; a null userInfo falls back to a new SoybeanUserInfo, as in
     * praiseContent.
     */
    public static void followUser(
            Context context,
            SoybeanUserInfo userInfo,
            SoybeanUserInfo targetUserInfo) {
        if (null == targetUserInfo) return;
        int targetId = targetUserInfo.getUidInt();
        if (null == userInfo) {
            userInfo = new SoybeanUserInfo();
        }
        int uid = userInfo.getUidInt();
        String token = userInfo.getToken();
        if (null != sGlobalUserFollowObserver && !sGlobalUserFollowObserver.isDisposed()) {
            sGlobalUserFollowObserver.dispose();
        }
        sGlobalUserFollowObserver = new GlobalUserFollowObserver(context, targetUserInfo);
        TypeToken<SoybeanBaseResponse<String>> typeToken = new TypeToken<SoybeanBaseResponse<String>>() {};
        new SoybeanUserEngineImpl(context)
                .followUser(uid, token, targetId)
                .map(new SoybeanResponseEncryptFunction(typeToken))
                .map(new SoybeanResponseCheckFunction())
                .onErrorResumeNext(new SoybeanApiFactory.NullableThrowableFunction("关注成功"))
                .doOnError(new PublicThrowableConsumer(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sGlobalUserFollowObserver);
    }

    /**
     * Mirrors the content overload of followUser: it converts the content to its author and
     * delegates to the user overload.
     */
    public static void disfollowUser(
            Context context,
            SoybeanUserInfo userInfo,
            SoybeanContentInfo contentInfo) {
        if (null == contentInfo) return;
        disfollowUser(context, userInfo, contentInfo.parse2UserInfo());
    }

    /**
     * Same flow as followUser, except that it calls unfollowUser on the engine and stores the
     * result in the disfollow observer.
     */
    public static void disfollowUser(
            Context context,
            SoybeanUserInfo userInfo,
            SoybeanUserInfo targetUserInfo) {
        if (null == targetUserInfo) return;
        int targetId = targetUserInfo.getUidInt();
        if (null == userInfo) {
            userInfo = new SoybeanUserInfo();
        }
        int uid = userInfo.getUidInt();
        String token = userInfo.getToken();
        if (null != sGlobalUserDisfollowObserver && !sGlobalUserDisfollowObserver.isDisposed()) {
            sGlobalUserDisfollowObserver.dispose();
        }
        sGlobalUserDisfollowObserver = new GlobalUserDisfollowObserver(context, targetUserInfo);
        TypeToken<SoybeanBaseResponse<String>> typeToken = new TypeToken<SoybeanBaseResponse<String>>() {};
        new SoybeanUserEngineImpl(context)
                .unfollowUser(uid, token, targetId)
                .map(new SoybeanResponseEncryptFunction(typeToken))
                .map(new SoybeanResponseCheckFunction())
                .onErrorResumeNext(new SoybeanApiFactory.NullableThrowableFunction("取关成功"))
                .doOnError(new PublicThrowableConsumer(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sGlobalUserDisfollowObserver);
    }

    /**
     * Unlike the other actions, a null userInfo stops here with no request, because the device id
     * is also read from it. It sends the content's host uid, filterReason and duration.
     * operateInfo goes only to the observer, not to the server.
     */
    public static void filterContent(
            Context context,
            SoybeanUserInfo userInfo,
            SoybeanContentInfo contentInfo,
            int filterReason,
            int duration,
            String operateInfo) {
        if (null == contentInfo) return;
        int contentId = contentInfo.getIdInt();
        int contentType = contentInfo.getTypeInt();
        int hostUid = contentInfo.getHostUidInt();
        if (null == userInfo) return;
        int deviceId = userInfo.getDeviceIdInt();
        int uid = userInfo.getUidInt();
        String token = userInfo.getToken();
        if (null != sGlobalContentFilterObserver && !sGlobalContentFilterObserver.isDisposed()) {
            sGlobalContentFilterObserver.dispose();
        }
        sGlobalContentFilterObserver = new GlobalContentFilterObserver(context, contentInfo, operateInfo);
        TypeToken<SoybeanBaseResponse<String>> typeToken = new TypeToken<SoybeanBaseResponse<String>>() {};
        new SoybeanContentEngineImpl(context)
                .filterContent(deviceId, uid, token, contentId, contentType, hostUid, filterReason, duration)
                .map(new SoybeanResponseEncryptFunction(typeToken))
                .map(new SoybeanResponseCheckFunction())
                .onErrorResumeNext(new SoybeanApiFactory.NullableThrowableFunction("将减少类似内容出现"))
                .doOnError(new PublicThrowableConsumer(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sGlobalContentFilterObserver);
    }

    /**
     * Does nothing when there is no active network. It sends only the content id and type, with no
     * user. There is no onErrorResumeNext or doOnError here, so any failure goes directly to the
     * share observer's error callback.
     */
    public static void statisticsContentShare(Context context, SoybeanContentInfo contentInfo) {
        if (null == NetworkUtils.getActiveNetworkInfo(context)) return;
        if (null == contentInfo) return;
        int contentId = contentInfo.getIdInt();
        int contentType = contentInfo.getTypeInt();
        if (null != sGlobalContentShareStatisticsObserver && !sGlobalContentShareStatisticsObserver.isDisposed()) {
            sGlobalContentShareStatisticsObserver.dispose();
        }
        sGlobalContentShareStatisticsObserver = new GlobalContentShareStatisticsObserver(context, contentInfo);
        TypeToken<SoybeanBaseResponse<String>> typeToken = new TypeToken<SoybeanBaseResponse<String>>() {};
        new SoybeanContentEngineImpl(context)
                .statisticsContentShare(contentId, contentType)
                .map(new SoybeanResponseEncryptFunction(typeToken))
                .map(new SoybeanResponseCheckFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sGlobalContentShareStatisticsObserver);
    }

}
