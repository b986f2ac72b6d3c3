/*
 * Serves the user contract by forwarding each call to one Retrofit-generated user service, built
 * from the base class's getRetrofitEncrypt() and reached through a null-checked getter. Every
 * method except platform login passes its arguments through unchanged and in the same order.
 * Platform login instead unpacks a user object into separate service arguments. The returned
 * Observables are cold, so the request itself depends on the service and the caller's
 * subscription.
 */
package com.hd.soybean.retrofit.impl;

import android.content.Context;

import com.hd.soybean.retrofit.BaseSoybeanEngineImpl;
import com.hd.soybean.retrofit.engine.SoybeanUserEngine;
import com.hd.soybean.retrofit.service.SoybeanUserService;
import com.hd.soybean.umeng.SoybeanPlatformUser;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class SoybeanUserEngineImpl extends BaseSoybeanEngineImpl implements SoybeanUserEngine {

    private SoybeanUserService mUserServiceEncrypt;

    private SoybeanUserService getUserServiceEncrypt() {
        // The constructor already creates the service, so this only runs if the field has become
        // null.
        if (mUserServiceEncrypt == null) {
            mUserServiceEncrypt = getRetrofitEncrypt().create(SoybeanUserService.class);
        }
        return mUserServiceEncrypt;
    }

    public SoybeanUserEngineImpl(Context context) {
        // The base address is fixed at construction from the system property, falling back to a
        // built-in default.
        super(context, System.getProperty("soybean.api.base", "http://api.service.example:82"));
        mUserServiceEncrypt = getRetrofitEncrypt().create(SoybeanUserService.class);
    }

    @Override
    public Observable<ResponseBody> loginByPlatform(SoybeanPlatformUser user) {
        // A null user becomes an Observable that fails with an empty-message NullPointerException
        // on subscribe, instead of an exception thrown at call time. This keeps the failure on the
        // caller's onError path.
        if (user == null) return Observable.error(new NullPointerException(""));
        // The service takes six arguments in this order: platform number, openid, nickname,
        // avatar, gender number, signature. Swapping getters of the same type would go unnoticed
        // by the compiler.
        return getUserServiceEncrypt().loginByPlatform(
                user.getShareMediaInt(),
                user.getOpenid(),
                user.getNickname(),
                user.getAvatar(),
                user.getGenderInt(),
                user.getSignature());
    }

    @Override
    public Observable<ResponseBody> loginByMobile(String mobile, int code) {
        // The verification code is sent as an int, so a code with leading zeros loses them before
        // it reaches the service.
        return getUserServiceEncrypt().loginByMobile(mobile, code);
    }

    @Override
    public Observable<ResponseBody> loginByToken(int userId, String token) {
        return getUserServiceEncrypt().loginByToken(userId, token);
    }

    @Override
    public Observable<ResponseBody> getMobileCode(String mobile) {
        return getUserServiceEncrypt().getMobileCode(mobile);
    }

    @Override
    public Observable<ResponseBody> getUserInfo(int userId, String token, int otherUserId) {
        // userId and token identify the caller, while otherUserId selects whose profile is
        // returned.
        return getUserServiceEncrypt().getUserInfo(userId, token, otherUserId);
    }

    @Override
    public Observable<ResponseBody> updateUserInfo(int userId, String token, String nickname, int gender, String signature) {
        // Every profile field is forwarded as given, including nulls.
        return getUserServiceEncrypt().updateUserInfo(userId, token, nickname, gender, signature);
    }

    @Override
    public Observable<ResponseBody> reportUser(int userId, String token, int reportedUserId, String reason) {
        return getUserServiceEncrypt().reportUser(userId, token, reportedUserId, reason);
    }

    @Override
    public Observable<ResponseBody> followUser(int userId, String token, int followedUserId) {
        return getUserServiceEncrypt().followUser(userId, token, followedUserId);
    }

    @Override
    public Observable<ResponseBody> unfollowUser(int userId, String token, int followedUserId) {
        return getUserServiceEncrypt().unfollowUser(userId, token, followedUserId);
    }

    @Override
    public Observable<ResponseBody> getUserFans(int userId, String token, int page, int pageSize) {
        return getUserServiceEncrypt().getUserFans(userId, token, page, pageSize);
    }

    @Override
    public Observable<ResponseBody> getUserFollow(int userId, String token, int page, int pageSize) {
        return getUserServiceEncrypt().getUserFollow(userId, token, page, pageSize);
    }

    @Override
    public Observable<ResponseBody> commentMediaContent(int userId, String token, int contentId, int type, String comment) {
        // type is forwarded untouched between contentId and comment, matching the service's
        // parameter order.
        return getUserServiceEncrypt().commentMediaContent(userId, token, contentId, type, comment);
    }

    @Override
    public Observable<ResponseBody> getMediaContentComment(int userId, String token, int contentId, int page, int pageSize) {
        return getUserServiceEncrypt().getMediaContentComment(userId, token, contentId, page, pageSize);
    }

    @Override
    public Observable<ResponseBody> praiseComment(int userId, String token, int commentId) {
        // Praise, dispraise and report of a comment share the same three-argument shape and differ
        // only in the service method called.
        return getUserServiceEncrypt().praiseComment(userId, token, commentId);
    }

    @Override
    public Observable<ResponseBody> dispraiseComment(int userId, String token, int commentId) {
        return getUserServiceEncrypt().dispraiseComment(userId, token, commentId);
    }

    @Override
    public Observable<ResponseBody> reportComment(int userId, String token, int commentId) {
        return getUserServiceEncrypt().reportComment(userId, token, commentId);
    }

    @Override
    public Observable<ResponseBody> getRecommendUser(int userId, String token, int page) {
        return getUserServiceEncrypt().getRecommendUser(userId, token, page);
    }

    @Override
    public Observable<ResponseBody> praiseContent(int userId, String token, int contentId, int flag) {
        // The caller's flag is passed through unchanged.
        return getUserServiceEncrypt().praiseContent(userId, token, contentId, flag);
    }

    @Override
    public Observable<ResponseBody> dispraiseContent(int userId, String token, int contentId, int flag) {
        // Same argument shape as praiseContent, so the two differ only in the service method
        // called.
        return getUserServiceEncrypt().dispraiseContent(userId, token, contentId, flag);
    }

    @Override
    public Observable<ResponseBody> getNotifyList(int userId, String token, int page) {
        // Notify, praise-list and recommend-user calls take a page but no page size, unlike
        // getUserPublishList below.
        return getUserServiceEncrypt().getNotifyList(userId, token, page);
    }

    @Override
    public Observable<ResponseBody> getUserPraiseList(int userId, String token, int page) {
        return getUserServiceEncrypt().getUserPraiseList(userId, token, page);
    }

    @Override
    public Observable<ResponseBody> getUserPublishList(int userId, String token, int page, int pageSize) {
        // The last forwarding call, and the only list here besides fans and follows that passes a
        // page size.
        return getUserServiceEncrypt().getUserPublishList(userId, token, page, pageSize);
    }
}
