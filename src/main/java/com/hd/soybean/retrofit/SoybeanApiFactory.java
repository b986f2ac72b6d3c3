/*
 * Static entry points that turn app requests into RxJava Observables by delegating to the user,
 * content and config engine implementations. These requests cover login, profiles, comments,
 * praise, reports, search, columns, feeds and play lists. Every public method first checks for an
 * active network and fails fast with SoybeanConnectException. It then derives ids and tokens from
 * a possibly null SoybeanUserInfo and calls an engine method that emits a raw ResponseBody, which
 * is mapped through SoybeanResponseEncryptFunction with a Gson TypeToken and then through
 * SoybeanResponseCheckFunction to yield the typed data. Most chains end in doOnError with
 * PublicThrowableConsumer, and a few insert NullableThrowableFunction to turn an empty-data error
 * into a fixed success value. The class keeps no state; several content calls read the current
 * user from the UserManager singleton.
 */
package com.hd.soybean.retrofit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanColumnInfo;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanConfigInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanContentInfo2;
import com.hd.soybean.model.SoybeanKeywordInfo;
import com.hd.soybean.model.SoybeanNotifyResult;
import com.hd.soybean.model.SoybeanSearchResult;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanUserInfo2;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.hd.soybean.retrofit.exception.SoybeanDataNullPointerException;
import com.hd.soybean.retrofit.exception.SoybeanLogoutException;
import com.hd.soybean.retrofit.exception.SoybeanResponseNullPointerException;
import com.hd.soybean.retrofit.impl.SoybeanConfigEngineImpl;
import com.hd.soybean.retrofit.impl.SoybeanContentEngineImpl;
import com.hd.soybean.retrofit.impl.SoybeanUserEngineImpl;
import com.hd.soybean.retrofit.operate.PublicThrowableConsumer;
import com.hd.soybean.retrofit.rxjava.SoybeanBundleParseFunction;
import com.hd.soybean.retrofit.rxjava.SoybeanMapParseFunction;
import com.hd.soybean.retrofit.rxjava.SoybeanResponseCheckFunction;
import com.hd.soybean.retrofit.rxjava.SoybeanResponseEncryptFunction;
import com.hd.soybean.umeng.SoybeanPlatformUser;
import com.hd.soybean.umeng.UmengPlatforms;
import com.caldevio.android.lib.utils.NetworkUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Holds only static methods, and each call creates its own engine instance and TypeToken, so
 * nothing is cached between requests and no setup call is needed before use.
 */
@SuppressWarnings("unused")
public class SoybeanApiFactory {

    // 通过第三方平台登录
    public static Observable<SoybeanUserInfo> loginByPlatform(final Activity activity, SHARE_MEDIA platform) {
        // The network check runs when this method is called, not when the Observable is
        // subscribed, so a connection lost afterwards is not caught here; a null active-network
        // result returns an Observable that only signals SoybeanConnectException.
        if (NetworkUtils.getActiveNetworkInfo(activity) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        // The anonymous subclass keeps the full generic type SoybeanBaseResponse<SoybeanUserInfo>
        // at runtime, which erasure would otherwise lose; it is handed to
        // SoybeanResponseEncryptFunction so the body can be read as that generic type.
        TypeToken<SoybeanBaseResponse<SoybeanUserInfo>> token = new TypeToken<SoybeanBaseResponse<SoybeanUserInfo>>() {
        };

        // The platform user comes from UmengPlatforms first; observeOn moves every later step,
        // including creating and subscribing the login request, onto the io scheduler, while
        // getPlatformUser keeps its own threading.
        return UmengPlatforms.getPlatformUser(activity, platform)
                .observeOn(Schedulers.io())
                .flatMap(new Function<SoybeanPlatformUser, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(SoybeanPlatformUser user) throws Exception {
                        // A new SoybeanUserEngineImpl is built for each emitted platform user; the
                        // activity is captured by this anonymous class, which is why the parameter
                        // is final.
                        return new SoybeanUserEngineImpl(activity).loginByPlatform(user);
                    }
                })
                .map(new SoybeanResponseEncryptFunction<SoybeanUserInfo>(token))
                .map(new SoybeanResponseCheckFunction<SoybeanUserInfo>())
                .doOnError(new PublicThrowableConsumer(activity));
    }

    // 通过手机号登录
    public static Observable<SoybeanUserInfo> loginByMobile(Context context, String phoneNumber, int verifyCode) {
        // The phone number and numeric code are sent as given; doOnError only observes, so a
        // failure is passed to PublicThrowableConsumer and still reaches the subscriber.
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanUserInfo>> token = new TypeToken<SoybeanBaseResponse<SoybeanUserInfo>>() {
        };

        return new SoybeanUserEngineImpl(context)
                .loginByMobile(phoneNumber, verifyCode)
                .map(new SoybeanResponseEncryptFunction<SoybeanUserInfo>(token))
                .map(new SoybeanResponseCheckFunction<SoybeanUserInfo>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    //通过token校验登录
    public static Observable<SoybeanUserInfo> loginByToken(Context context, int uid, String token) {
        // Unlike the other logins this chain has no doOnError, so a failed token login reaches the
        // subscriber without passing through PublicThrowableConsumer.
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanUserInfo>> srToken = new TypeToken<SoybeanBaseResponse<SoybeanUserInfo>>() {
        };

        return new SoybeanUserEngineImpl(context)
                .loginByToken(uid, token)
                .map(new SoybeanResponseEncryptFunction<SoybeanUserInfo>(srToken))
                .map(new SoybeanResponseCheckFunction<SoybeanUserInfo>());
    }

    // 根据手机号获取验证码
    public static Observable<String> getMobileCode(Context context, String phoneNumber) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<String>> token = new TypeToken<SoybeanBaseResponse<String>>() {
        };

        // onErrorResumeNext sits before doOnError: a SoybeanDataNullPointerException becomes the
        // string "onComplete" and never reaches PublicThrowableConsumer, while every other error
        // still does. Swapping the two operators would report the empty-data case as a failure.
        return new SoybeanUserEngineImpl(context)
                .getMobileCode(phoneNumber)
                .map(new SoybeanResponseEncryptFunction<String>(token))
                .map(new SoybeanResponseCheckFunction<String>())
                .onErrorResumeNext(new NullableThrowableFunction("onComplete"))
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 用户个人信息
    public static Observable<SoybeanUserInfo> getUserInfo(Context context, SoybeanUserInfo current, SoybeanUserInfo mine) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }
        // mine names the profile to load and is required; null yields an Observable that fails
        // with NullPointerException instead of throwing from this method.
        if (mine == null) {
            return Observable.error(new NullPointerException());
        }

        // A missing viewer is replaced by a blank SoybeanUserInfo, so the request is still sent,
        // using whatever uid and token an empty object reports.
        if (current == null) {
            current = new SoybeanUserInfo();
        }

        // cuid and token come from the viewer and uid from the profile owner; getUserInfo receives
        // them in that order.
        int cuid = current.getUidInt();
        String token = current.getToken();
        int uid = mine.getUidInt();

        TypeToken<SoybeanBaseResponse<SoybeanUserInfo>> md_token = new TypeToken<SoybeanBaseResponse<SoybeanUserInfo>>() {
        };

        return new SoybeanUserEngineImpl(context).getUserInfo(cuid, token, uid)
                .map(new SoybeanResponseEncryptFunction<SoybeanUserInfo>(md_token))
                .map(new SoybeanResponseCheckFunction<SoybeanUserInfo>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 用户内容列表
    public static Observable<List<SoybeanContentInfo>> getUserPublishList(Context context, SoybeanUserInfo current, SoybeanUserInfo mine, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }
        if (mine == null) {
            return Observable.error(new NullPointerException());
        }

        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int cuid = current.getUidInt();
        String token = current.getToken();
        int uid = mine.getUidInt();
        int page = nextPage;

        TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>> md_token = new TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>>() {
        };

        // Same viewer/owner split as getUserInfo plus the page number, which is passed through
        // unchanged, so the caller must advance it between calls.
        return new SoybeanUserEngineImpl(context).getUserPublishList(cuid, token, uid, page)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo>>(md_token))
                .map(new SoybeanResponseCheckFunction<List<SoybeanContentInfo>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 更新用户基本信息
    public static Observable<SoybeanUserInfo> updateUserInfo(Context context, int uid, String token, String nickname, int gender, String tag) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanUserInfo>> md_token = new TypeToken<SoybeanBaseResponse<SoybeanUserInfo>>() {
        };
        // All profile fields are sent in one request, and the reply is read as a SoybeanUserInfo
        // rather than as a status string.
        return new SoybeanUserEngineImpl(context).updateUserInfo(uid, token, nickname, gender, tag)
                .map(new SoybeanResponseEncryptFunction<SoybeanUserInfo>(md_token))
                .map(new SoybeanResponseCheckFunction<SoybeanUserInfo>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // App配置信息
    public static Observable<SoybeanConfigInfo> getApplicationConfig(Context context) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanConfigInfo>> md_token = new TypeToken<SoybeanBaseResponse<SoybeanConfigInfo>>() {
        };

        // The only call here that uses SoybeanConfigEngineImpl; it has no doOnError, so config
        // failures reach the subscriber without going through PublicThrowableConsumer.
        return new SoybeanConfigEngineImpl(context).getApplicationConfig()
                .map(new SoybeanResponseEncryptFunction<SoybeanConfigInfo>(md_token))
                .map(new SoybeanResponseCheckFunction<SoybeanConfigInfo>());
    }

    // 举报用户
    public static Observable<String> reportUser(Context context, int fromId, String token, int toUid, String tag) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<String>> md_token = new TypeToken<SoybeanBaseResponse<String>>() {
        };

        // An empty-data reply counts as success: NullableThrowableFunction replaces
        // SoybeanDataNullPointerException with a fixed confirmation message, which the subscriber
        // receives as the emitted string.
        return new SoybeanUserEngineImpl(context).reportUser(fromId, token, toUid, tag)
                .map(new SoybeanResponseEncryptFunction<String>(md_token))
                .map(new SoybeanResponseCheckFunction<String>())
                .onErrorResumeNext(new NullableThrowableFunction("您的举报已提交，我们将尽快核实处理"))
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 用户粉丝列表
    public static Observable<List<SoybeanUserInfo2>> getUserFans(Context context, SoybeanUserInfo current, SoybeanUserInfo mine, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }
        if (mine == null) {
            return Observable.error(new NullPointerException());
        }

        // uid is read from mine, which must already be non-null at this point; the viewer is
        // defaulted separately below.
        int uid = mine.getUidInt();

        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int cuid = current.getUidInt();
        String token = current.getToken();
        int page = nextPage;

        TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo2>>> md_token = new TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo2>>>() {
        };

        // Fans and follows parse to SoybeanUserInfo2, a different model from the SoybeanUserInfo
        // used for the viewer and the profile owner.
        return new SoybeanUserEngineImpl(context).getUserFans(cuid, token, uid, page)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanUserInfo2>>(md_token))
                .map(new SoybeanResponseCheckFunction<List<SoybeanUserInfo2>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 用户关注列表
    public static Observable<List<SoybeanUserInfo2>> getUserFollow(Context context, SoybeanUserInfo current, SoybeanUserInfo mine, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }
        if (mine == null) {
            return Observable.error(new NullPointerException());
        }

        int uid = mine.getUidInt();

        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int cuid = current.getUidInt();
        String token = current.getToken();
        int page = nextPage;

        TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo2>>> md_token = new TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo2>>>() {
        };

        // Identical to getUserFans except for the engine method called, so changes to argument
        // handling belong in both.
        return new SoybeanUserEngineImpl(context).getUserFollow(cuid, token, uid, page)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanUserInfo2>>(md_token))
                .map(new SoybeanResponseCheckFunction<List<SoybeanUserInfo2>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 用户通知列表
    public static Observable<SoybeanNotifyResult> getUserNotifyList(Context context, SoybeanUserInfo current, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }
        // Notifications need a signed-in user: a null user or a uid of zero or below, for example
        // 0, fails with NullPointerException before any request is made.
        if (current == null || current.getUidInt() <= 0) {
            return Observable.error(new NullPointerException());
        }

        int uid = current.getUidInt();
        String token = current.getToken();

        TypeToken<SoybeanBaseResponse<SoybeanNotifyResult>> mFlagTokenApp = new TypeToken<SoybeanBaseResponse<SoybeanNotifyResult>>() {
        };

        // Only uid, token and page are sent, and the reply is a SoybeanNotifyResult object rather
        // than a bare list.
        return new SoybeanUserEngineImpl(context).getNotifyList(uid, token, nextPage)
                .map(new SoybeanResponseEncryptFunction<SoybeanNotifyResult>(mFlagTokenApp))
                .map(new SoybeanResponseCheckFunction<SoybeanNotifyResult>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 内容评论列表
    public static Observable<List<SoybeanCommentInfo>> getMediaContentComment(Context context, SoybeanUserInfo current, SoybeanContentInfo content, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        // A null viewer is tolerated and replaced by a blank one, so the list is still requested
        // for someone not signed in; the content item, checked below, is required.
        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int uid = current.getUidInt();
        String token = current.getToken();

        if (content == null) {
            return Observable.error(new NullPointerException());
        }

        // Both the content id and its type are passed to the engine together with the page.
        int id = content.getIdInt();
        int type = content.getTypeInt();
        int next = nextPage;

        TypeToken<SoybeanBaseResponse<List<SoybeanCommentInfo>>> mFlagToken = new TypeToken<SoybeanBaseResponse<List<SoybeanCommentInfo>>>() {
        };


        return new SoybeanUserEngineImpl(context).getMediaContentComment(uid, token, id, type, next)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanCommentInfo>>(mFlagToken))
                .map(new SoybeanResponseCheckFunction<List<SoybeanCommentInfo>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 提交内容评论
    public static Observable<SoybeanCommentInfo> commentMediaContent(Context context, SoybeanUserInfo current, final SoybeanContentInfo mContentInfo, String content) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }
        // Posting needs a signed-in user with a positive uid and a non-null target content; either
        // failure yields a NullPointerException error and no network call.
        if (current == null || current.getUidInt() <= 0) {
            return Observable.error(new NullPointerException());
        }

        if (mContentInfo == null) {
            return Observable.error(new NullPointerException());
        }

        int uid = current.getUidInt();
        String token = current.getToken();

        int contentId = mContentInfo.getIdInt();
        int contentType = mContentInfo.getTypeInt();
        String message = content;

        // The reply data is read as a map of string keys to integers, and only its comment_id
        // entry is used below.
        TypeToken<SoybeanBaseResponse<Map<String, Integer>>> token02 = new TypeToken<SoybeanBaseResponse<Map<String, Integer>>>() {
        };
        // zipWith(Observable.just(current)) pairs the single reply with the viewer, so exactly one
        // comment is built. RxJava 2's just rejects null, so a null content string throws while
        // this chain is assembled rather than erroring later.
        return new SoybeanUserEngineImpl(context).commentMediaContent(uid, token, contentId, contentType, message)
                .map(new SoybeanResponseEncryptFunction<Map<String, Integer>>(token02))
                .map(new SoybeanResponseCheckFunction<Map<String, Integer>>())
                .zipWith(Observable.just(current), new BiFunction<Map<String, Integer>, SoybeanUserInfo, SoybeanCommentInfo>() {
                    @Override
                    public SoybeanCommentInfo apply(Map<String, Integer> stringIntegerMap, SoybeanUserInfo mine) throws Exception {
                        // The comment is assembled locally from the viewer's profile instead of
                        // being fetched back, starting with zero praises, praise state 0 and a
                        // fixed relative-time label.
                        SoybeanCommentInfo comment = new SoybeanCommentInfo();

                        comment.setAvatar(mine.getAvatar());
                        comment.setPraiseState(String.valueOf(0));
                        comment.setPraiseCount(String.valueOf(0));
                        comment.setTimeDescription("刚刚");
                        comment.setNickname(mine.getNickname());
                        comment.setUid(mine.getUid());
                        // String.valueOf on the boxed entry gives its digits, e.g. {comment_id=17}
                        // yields id "17", while a missing entry yields the text "null".
                        comment.setId(String.valueOf(stringIntegerMap.get("comment_id")));

                        return comment;
                    }
                })
                .zipWith(Observable.just(content), new BiFunction<SoybeanCommentInfo, String, SoybeanCommentInfo>() {
                    @Override
                    public SoybeanCommentInfo apply(SoybeanCommentInfo comment, String s) throws Exception {
                        // The comment text comes from the original argument, not from the server
                        // reply.
                        comment.setContent(s);
                        return comment;
                    }
                })
                .doOnNext(new Consumer<SoybeanCommentInfo>() {
                    @Override
                    public void accept(SoybeanCommentInfo comment) throws Exception {
                        // 评论数加一并通知
                        int count = mContentInfo.getCommentCountInt();
                        // This runs only after a successful post and changes the caller's content
                        // object: its comment count goes up by one, e.g. "5" becomes "6", and the
                        // updated object is posted through EventPoster.
                        mContentInfo.setCommentCount(String.valueOf(count + 1));
                        EventPoster.postContentInfo(mContentInfo);
                    }
                })
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取推荐搜索
    public static Observable<List<SoybeanKeywordInfo>> getHotSearchKeywords(Context context) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<List<SoybeanKeywordInfo>>> mTypeToken = new TypeToken<SoybeanBaseResponse<List<SoybeanKeywordInfo>>>() {
        };

        // No user or paging data is sent, and the parsed keyword list is emitted as is.
        return new SoybeanContentEngineImpl(context).getHotSearchKeywords()
                .map(new SoybeanResponseEncryptFunction<List<SoybeanKeywordInfo>>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<List<SoybeanKeywordInfo>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 评论点赞
    public static Observable<String> praiseComment(Context context, SoybeanUserInfo current, SoybeanCommentInfo commentInfo) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        if (commentInfo == null) {
            return Observable.error(new NullPointerException());
        }

        // The comment id is read before the viewer is defaulted; a missing viewer still sends the
        // request with a blank user's uid and token.
        int commentId = commentInfo.getIdInt();

        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int uid = current.getUidInt();
        String token = current.getToken();

        TypeToken<SoybeanBaseResponse<String>> md_token = new TypeToken<SoybeanBaseResponse<String>>() {
        };

        // A SoybeanDataNullPointerException counts as success and is replaced by a fixed message,
        // so a reply without data still emits one string.
        return new SoybeanUserEngineImpl(context).praiseComment(uid, token, commentId)
                .map(new SoybeanResponseEncryptFunction<String>(md_token))
                .map(new SoybeanResponseCheckFunction<String>())
                .onErrorResumeNext(new NullableThrowableFunction("点赞成功"))
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 取消评论点赞
    public static Observable<String> dispraiseComment(Context context, SoybeanUserInfo current, SoybeanCommentInfo commentInfo) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        if (commentInfo == null) {
            return Observable.error(new NullPointerException());
        }

        int commentId = commentInfo.getIdInt();

        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int uid = current.getUidInt();
        String token = current.getToken();

        TypeToken<SoybeanBaseResponse<String>> md_token = new TypeToken<SoybeanBaseResponse<String>>() {
        };

        // Mirrors praiseComment with the cancel endpoint and its own fixed message; keep the two
        // in step when changing either.
        return new SoybeanUserEngineImpl(context).dispraiseComment(uid, token, commentId)
                .map(new SoybeanResponseEncryptFunction<String>(md_token))
                .map(new SoybeanResponseCheckFunction<String>())
                .onErrorResumeNext(new NullableThrowableFunction("取消点赞成功"))
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 举报评论
    public static Observable<String> reportComment(Context context, int uid, String token, int cid) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<String>> md_token = new TypeToken<SoybeanBaseResponse<String>>() {
        };

        // Takes a raw uid, token and comment id rather than model objects, so no null or uid
        // checks are made here; an empty-data reply becomes the string "onComplete".
        return new SoybeanUserEngineImpl(context).reportComment(uid, token, cid)
                .map(new SoybeanResponseEncryptFunction<String>(md_token))
                .map(new SoybeanResponseCheckFunction<String>())
                .onErrorResumeNext(new NullableThrowableFunction("onComplete"))
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取栏目导航列表
    public static Observable<List<SoybeanColumnInfo>> getColumnNavigation(Context context) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<List<SoybeanColumnInfo>>> mColumnTokenApp = new TypeToken<SoybeanBaseResponse<List<SoybeanColumnInfo>>>() {
        };

        // The navigation list needs no user data, so the network check is the only early failure.
        return new SoybeanContentEngineImpl(context)
                .getColumnNavigation()
                .map(new SoybeanResponseEncryptFunction<List<SoybeanColumnInfo>>(mColumnTokenApp))
                .map(new SoybeanResponseCheckFunction<List<SoybeanColumnInfo>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 用户点赞列表
    public static Observable<List<SoybeanContentInfo>> getUserPraiseList(Context context, SoybeanUserInfo current, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>> mFlagTokenApp = new TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>>() {
        };

        // A missing viewer becomes a blank user, and the praise list is still requested with that
        // object's uid and token instead of failing early as getUserNotifyList does.
        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int uid = current.getUidInt();
        String token = current.getToken();
        int page = nextPage;

        return new SoybeanUserEngineImpl(context).getUserPraiseList(uid, token, page)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo>>(mFlagTokenApp))
                .map(new SoybeanResponseCheckFunction<List<SoybeanContentInfo>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取视频播放列表
    public static Observable<List<SoybeanContentInfo2>> getVideoPlayList(Context context, SoybeanContentInfo currId, int orderType, int isSlide) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo2>>> mTypeToken = new TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo2>>>() {
        };

        // The current content item is required because both its id and its host uid feed the
        // request.
        if (currId == null) {
            return Observable.error(new NullPointerException());
        }

        int id = currId.getIdInt();
        int hostUid = currId.getHostUidInt();
        // followUid is the host uid only when isSlide is non-zero: isSlide 0 gives 0, while
        // isSlide 1 with a host uid of 42 gives 42.
        int followUid = isSlide == 0 ? 0 : hostUid;

        // The viewer comes from the UserManager singleton rather than a parameter, so the result
        // depends on who is signed in when this method runs; a null user becomes a blank one.
        SoybeanUserInfo mUserCurr = UserManager.getInstance().getUserInfo();
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        // followId is the viewer's own uid and deviceId the device id stored on that user; the
        // engine receives deviceId, followId, content id, followUid and orderType in that order.
        int followId = mUserCurr.getUidInt();
        int deviceId = mUserCurr.getDeviceIdInt();

        return new SoybeanContentEngineImpl(context)
                .getVideoPlayList(deviceId, followId, id, followUid, orderType)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo2>>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<List<SoybeanContentInfo2>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取GIF播放列表，返回其中第一个非空项
    public static Observable<SoybeanContentInfo2> getGifPlayList(Context context, SoybeanContentInfo mContentInfo) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo2>>> mTypeToken = new TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo2>>>() {
        };

        if (mContentInfo == null) {
            return Observable.error(new NullPointerException());
        }
        // Only the content id is sent from the item; the viewer's ids come from UserManager as in
        // getVideoPlayList.
        int id = mContentInfo.getIdInt();

        SoybeanUserInfo mUserCurr = UserManager.getInstance().getUserInfo();
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int followId = mUserCurr.getUidInt();
        int deviceId = mUserCurr.getDeviceIdInt();

        return new SoybeanContentEngineImpl(context)
                .getGifPlayList(deviceId, followId, id)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo2>>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<List<SoybeanContentInfo2>>())
                .flatMap(new Function<List<SoybeanContentInfo2>, Observable<SoybeanContentInfo2>>() {
                    @Override
                    public Observable<SoybeanContentInfo2> apply(List<SoybeanContentInfo2> SoybeanContentInfo2s) throws Exception {
                        // A null list is handled like an empty one and becomes
                        // SoybeanResponseNullPointerException.
                        if (SoybeanContentInfo2s == null) {
                            return Observable.error(new SoybeanResponseNullPointerException());
                        }

                        SoybeanContentInfo2 mm = null;
                        // The loop stops at the first non-null element: for [null, A, B] it leaves
                        // A in mm and never reads B, while an empty list or a list of only nulls
                        // leaves mm null.
                        for (int i = 0; mm == null && i < SoybeanContentInfo2s.size(); i++) {
                            mm = SoybeanContentInfo2s.get(i);
                        }

                        // Emitting exactly one item or one error lets subscribers treat the result
                        // as a single GIF entry rather than a list.
                        if (mm == null) {
                            return Observable.error(new SoybeanResponseNullPointerException());
                        } else {
                            return Observable.just(mm);
                        }
                    }
                })
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 搜索文字联想
    public static Observable<List<String>> getKeywordAssociate(Context context, String keyword) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanSearchResult>> mTypeToken = new TypeToken<SoybeanBaseResponse<SoybeanSearchResult>>() {
        };

        // Viewer ids come from UserManager; when no one is signed in, a blank user supplies them.
        SoybeanUserInfo mUserCurr = UserManager.getInstance().getUserInfo();
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int followId = mUserCurr.getUidInt();
        int deviceId = mUserCurr.getDeviceIdInt();

        return new SoybeanContentEngineImpl(context).getKeywordAssociate(deviceId, followId, keyword)
                .map(new SoybeanResponseEncryptFunction<SoybeanSearchResult>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<SoybeanSearchResult>())
                .map(new Function<SoybeanSearchResult, List<String>>() {
                    @Override
                    public List<String> apply(SoybeanSearchResult result) throws Exception {
                        // A null result and a null keyword list both become a new empty list, so
                        // on success subscribers always get a non-null list.
                        if (result == null) {
                            return new ArrayList<>();
                        }

                        List<String> mm = result.getKeywordList();
                        if (mm == null) {
                            return new ArrayList<>();
                        }

                        return mm;
                    }
                })
                .doOnError(new PublicThrowableConsumer(context));
    }


    // 获取综合搜索结果
    public static Observable<Bundle> getSearchType01Result(Context context, String keyword, int orderType) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanSearchResult>> mTypeToken = new TypeToken<SoybeanBaseResponse<SoybeanSearchResult>>() {
        };

        SoybeanUserInfo mUserCurr = UserManager.getInstance().getUserInfo();
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int followId = mUserCurr.getUidInt();
        int deviceId = mUserCurr.getDeviceIdInt();

        // Search type 0 is sent here; the other getSearchTypeNNResult methods differ mainly in
        // this argument (1, 2 or 3) and in which part of SoybeanSearchResult they keep.
        return new SoybeanContentEngineImpl(context).getSearchResult(deviceId, followId, 0, keyword, orderType)
                .map(new SoybeanResponseEncryptFunction<SoybeanSearchResult>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<SoybeanSearchResult>())
                .map(new Function<SoybeanSearchResult, Bundle>() {
                    @Override
                    public Bundle apply(SoybeanSearchResult result) throws Exception {
                        // A null result yields an empty Bundle with neither key, so callers should
                        // check for the keys rather than assume them.
                        if (result == null) {
                            return new Bundle();
                        }

                        Bundle mOut = new Bundle();
                        // Both lists go under the fixed keys "user" and "content"; casting a null
                        // list to Serializable succeeds and stores null, while a list type that is
                        // not Serializable fails with ClassCastException.
                        mOut.putSerializable("user", (Serializable) result.getUserInfoList());
                        mOut.putSerializable("content", (Serializable) result.getContentInfoList());

                        return mOut;
                    }
                })
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取图文搜索结果
    public static Observable<List<SoybeanContentInfo>> getSearchType02Result(Context context, String keyword, int orderType) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanSearchResult>> mTypeToken = new TypeToken<SoybeanBaseResponse<SoybeanSearchResult>>() {
        };

        SoybeanUserInfo mUserCurr = UserManager.getInstance().getUserInfo();
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int followId = mUserCurr.getUidInt();
        int deviceId = mUserCurr.getDeviceIdInt();

        // Type 1 is sent for this search, and only the content list of the result is kept.
        return new SoybeanContentEngineImpl(context).getSearchResult(deviceId, followId, 1, keyword, orderType)
                .map(new SoybeanResponseEncryptFunction<SoybeanSearchResult>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<SoybeanSearchResult>())
                .map(new Function<SoybeanSearchResult, List<SoybeanContentInfo>>() {
                    @Override
                    public List<SoybeanContentInfo> apply(SoybeanSearchResult result) throws Exception {
                        // A null result and a null content list both map to an empty list.
                        if (result == null) {
                            return new ArrayList<>();
                        }

                        List<SoybeanContentInfo> mm = result.getContentInfoList();
                        if (mm == null) {
                            return new ArrayList<>();
                        }

                        return mm;
                    }
                })
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取视频搜索结果
    public static Observable<List<SoybeanContentInfo>> getSearchType03Result(Context context, String keyword, int orderType) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanSearchResult>> mTypeToken = new TypeToken<SoybeanBaseResponse<SoybeanSearchResult>>() {
        };

        SoybeanUserInfo mUserCurr = UserManager.getInstance().getUserInfo();
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int followId = mUserCurr.getUidInt();
        int deviceId = mUserCurr.getDeviceIdInt();

        // Type 2 is sent here; like getSearchType02Result it keeps only the content list, with the
        // same null-to-empty rule.
        return new SoybeanContentEngineImpl(context).getSearchResult(deviceId, followId, 2, keyword, orderType)
                .map(new SoybeanResponseEncryptFunction<SoybeanSearchResult>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<SoybeanSearchResult>())
                .map(new Function<SoybeanSearchResult, List<SoybeanContentInfo>>() {
                    @Override
                    public List<SoybeanContentInfo> apply(SoybeanSearchResult result) throws Exception {
                        if (result == null) {
                            return new ArrayList<>();
                        }

                        List<SoybeanContentInfo> mm = result.getContentInfoList();
                        if (mm == null) {
                            return new ArrayList<>();
                        }

                        return mm;
                    }
                })
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取用户搜索结果
    public static Observable<List<SoybeanUserInfo>> getSearchType04Result(Context context, String keyword, int orderType) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<SoybeanSearchResult>> mTypeToken = new TypeToken<SoybeanBaseResponse<SoybeanSearchResult>>() {
        };

        SoybeanUserInfo mUserCurr = UserManager.getInstance().getUserInfo();
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int followId = mUserCurr.getUidInt();
        int deviceId = mUserCurr.getDeviceIdInt();

        Map<String, TypeToken> mMap = new HashMap<>();
        mMap.put("user", new TypeToken<List<SoybeanUserInfo>>() {
        });
        SoybeanMapParseFunction parse = new SoybeanMapParseFunction(mMap);

        // Type 3 is sent here, and only the user list of the result is emitted, with null turned
        // into an empty list.
        return new SoybeanContentEngineImpl(context).getSearchResult(deviceId, followId, 3, keyword, orderType)
                .map(new SoybeanResponseEncryptFunction<SoybeanSearchResult>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<SoybeanSearchResult>())
                .map(new Function<SoybeanSearchResult, List<SoybeanUserInfo>>() {
                    @Override
                    public List<SoybeanUserInfo> apply(SoybeanSearchResult result) throws Exception {
                        if (result == null) {
                            return new ArrayList<>();
                        }

                        List<SoybeanUserInfo> mm = result.getUserInfoList();
                        if (mm == null) {
                            return new ArrayList<>();
                        }

                        return mm;
                    }
                })
                .doOnError(new PublicThrowableConsumer(context));
    }


    // 获取栏目内容列表
    public static Observable<List<SoybeanContentInfo>> getColumnContent(Context context, SoybeanUserInfo mUserCurr, int columnType, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        // A missing user becomes a blank one, so the device id and uid sent are whatever an empty
        // SoybeanUserInfo reports.
        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int deviceId = mUserCurr.getDeviceIdInt();
        int userId = mUserCurr.getUidInt();

        TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>> mTypeToken = new TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>>() {
        };

        // columnType chooses the path: 0 fails at once with SoybeanResponseNullPointerException, 2
        // goes to getRecommendContent without a column argument, and any other value, e.g. 5, goes
        // to getColumnContent with that value.
        if (columnType == 0) {
            return Observable.error(new SoybeanResponseNullPointerException());
        } else if (2 == columnType) {
            return new SoybeanContentEngineImpl(context).getRecommendContent(deviceId, userId, nextPage)
                    .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo>>(mTypeToken))
                    .map(new SoybeanResponseCheckFunction<List<SoybeanContentInfo>>())
                    .doOnError(new PublicThrowableConsumer(context));
        } else {
            return new SoybeanContentEngineImpl(context).getColumnContent(deviceId, userId, columnType, nextPage)
                    .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo>>(mTypeToken))
                    .map(new SoybeanResponseCheckFunction<List<SoybeanContentInfo>>())
                    .doOnError(new PublicThrowableConsumer(context));
        }
    }

    // 获取动态内容列表
    public static Observable<List<SoybeanContentInfo>> getFollowContent(Context context, SoybeanUserInfo mUserCurr, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        int deviceId = mUserCurr.getDeviceIdInt();
        int userId = mUserCurr.getUidInt();

        TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>> mTypeToken = new TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>>() {
        };

        // Parses the feed the same way as getColumnContent, sending device id, uid and page to the
        // follow endpoint; unlike getFollowContentFirstPager it makes no uid check.
        return new SoybeanContentEngineImpl(context).getFollowContent(deviceId, userId, nextPage)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo>>(mTypeToken))
                .map(new SoybeanResponseCheckFunction<List<SoybeanContentInfo>>())
                .doOnError(new PublicThrowableConsumer(context));
    }

    // 获取动态第一页数据
    public static Observable<Bundle> getFollowContentFirstPager(final Context context, SoybeanUserInfo mUserCurr) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        // Two response types are prepared because the first page may need a second request for
        // recommended users when the feed cannot be produced.
        final TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>> mToken = new TypeToken<SoybeanBaseResponse<List<SoybeanContentInfo>>>() {
        };

        final TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo>>> mTypeTokenUser = new TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo>>>() {
        };

        if (mUserCurr == null) {
            mUserCurr = new SoybeanUserInfo();
        }

        final int deviceId = mUserCurr.getDeviceIdInt();
        final String token = mUserCurr.getToken();
        final int followId = mUserCurr.getUidInt();
        // Page 1 is fixed for both the feed request and the recommended-user request.
        final int mPage = 1;

        Observable<Bundle> mFlag_01;

        // Only a positive uid fetches the feed, which SoybeanBundleParseFunction packs into a
        // Bundle using the keys mContentList and mException01.
        if (followId > 0) {
            mFlag_01 = new SoybeanContentEngineImpl(context)
                    .getFollowContent(deviceId, followId, mPage)
                    .map(new SoybeanResponseEncryptFunction<List<SoybeanContentInfo>>(mToken))
                    .map(new SoybeanBundleParseFunction<List<SoybeanContentInfo>>("mContentList", "mException01"));
        } else {
            // A viewer with uid 0 or below skips the request and gets a Bundle holding only
            // SoybeanLogoutException under mException01, which the next step treats as a failed
            // feed.
            Bundle mMap = new Bundle();
            mMap.putSerializable("mException01", new SoybeanLogoutException());
            mFlag_01 = Observable.just(mMap);
        }

        // 动态获取失败时补充推荐用户
        Observable<Bundle> mFlag_02 = mFlag_01.flatMap(new Function<Bundle, ObservableSource<Bundle>>() {
            @Override
            public ObservableSource<Bundle> apply(Bundle mParam) throws Exception {
                // The presence of mException01 marks a failed feed; a Bundle without it is emitted
                // unchanged and no recommendation request is made.
                if (mParam != null && !mParam.containsKey("mException01")) {
                    return Observable.just(mParam);
                } else {
                    if (mParam == null) {
                        mParam = new Bundle();
                    }

                    // On failure, recommended users are requested with the same uid, token and
                    // page, and their result is packed under mUserList or mException02.
                    return new SoybeanUserEngineImpl(context)
                            .getRecommendUser(followId, token, mPage)
                            .map(new SoybeanResponseEncryptFunction<List<SoybeanUserInfo>>(mTypeTokenUser))
                            .map(new SoybeanBundleParseFunction<List<SoybeanUserInfo>>("mUserList", "mException02"))
                            .zipWith(Observable.just(mParam), new BiFunction<Bundle, Bundle, Bundle>() {
                                @Override
                                public Bundle apply(Bundle mParam01, Bundle mParam02) throws Exception {
                                    // Both Bundles are copied into a new one, the recommendation
                                    // Bundle first and the feed Bundle second, so on a shared key
                                    // the feed value wins.
                                    Bundle mOut = new Bundle();

                                    if (mParam01 != null) {
                                        mOut.putAll(mParam01);
                                    }
                                    if (mParam02 != null) {
                                        mOut.putAll(mParam02);
                                    }

                                    return mOut;
                                }
                            });
                }
            }
        });

        // No scheduler or doOnError is added to this chain, so errors raised by the engine
        // observables reach the subscriber without passing through PublicThrowableConsumer.
        return mFlag_02;
    }

    // 获取推荐用户列表
    public static Observable<List<SoybeanUserInfo>> getRecommendUser(Context context, SoybeanUserInfo current, int nextPage) {
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return Observable.error(new SoybeanConnectException());
        }

        TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo>>> md_token = new TypeToken<SoybeanBaseResponse<List<SoybeanUserInfo>>>() {
        };

        if (current == null) {
            current = new SoybeanUserInfo();
        }

        int cuid = current.getUidInt();
        String token = current.getToken();
        int page = nextPage;

        // Recommended users are requested with the viewer's uid, token and page, as in the
        // first-page fallback; this chain has no doOnError.
        return new SoybeanUserEngineImpl(context).getRecommendUser(cuid, token, page)
                .map(new SoybeanResponseEncryptFunction<List<SoybeanUserInfo>>(md_token))
                .map(new SoybeanResponseCheckFunction<List<SoybeanUserInfo>>());
    }


    // 将空数据异常转换为给定的默认值
    static class NullableThrowableFunction<T> implements Function<Throwable, ObservableSource<? extends T>> {
        /**
         * The replacement value emitted when the empty-data error is caught; it is set once in the
         * constructor, and the call sites in this class pass string literals.
         */
        private T value;

        NullableThrowableFunction(T v) {
            this.value = v;
        }

        @Override
        public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
            // Only SoybeanDataNullPointerException is swallowed and turned into a one-item
            // Observable; every other Throwable is re-emitted unchanged, so connection or server
            // errors still fail the stream.
            if (throwable instanceof SoybeanDataNullPointerException) {
                return Observable.just(value);
            } else {
                return Observable.error(throwable);
            }
        }
    }

}
