package com.hd.soybean.retrofit.impl;

import android.content.Context;

import com.hd.soybean.retrofit.BaseSoybeanEngineImpl;
import com.hd.soybean.retrofit.engine.SoybeanUserEngine;
import com.hd.soybean.retrofit.service.SoybeanUserService;
import com.hd.soybean.umeng.SoybeanPlatformUser;

import io.reactivex.z;

import okhttp3.ResponseBody;

public class SoybeanUserEngineImpl extends BaseSoybeanEngineImpl implements SoybeanUserEngine {

    private SoybeanUserService mUserServiceEncrypt;

    private SoybeanUserService getUserServiceEncrypt() {
        if (mUserServiceEncrypt == null) {
            mUserServiceEncrypt = getRetrofitEncrypt().a(SoybeanUserService.class);
        }
        return mUserServiceEncrypt;
    }

    public SoybeanUserEngineImpl(Context context) {
        super(context, "http://api.service.example:82");
        mUserServiceEncrypt = getRetrofitEncrypt().a(SoybeanUserService.class);
    }

    @Override
    public z<ResponseBody> loginByPlatform(SoybeanPlatformUser user) {
        if (user == null) return z.a(new NullPointerException(""));
        return getUserServiceEncrypt().loginByPlatform(
                user.getShareMediaInt(),
                user.getOpenid(),
                user.getNickname(),
                user.getAvatar(),
                user.getGenderInt(),
                user.getSignature());
    }

    @Override
    public z<ResponseBody> loginByMobile(String mobile, int code) {
        return getUserServiceEncrypt().loginByMobile(mobile, code);
    }

    @Override
    public z<ResponseBody> loginByToken(int userId, String token) {
        return getUserServiceEncrypt().loginByToken(userId, token);
    }

    @Override
    public z<ResponseBody> getMobileCode(String mobile) {
        return getUserServiceEncrypt().getMobileCode(mobile);
    }

    @Override
    public z<ResponseBody> getUserInfo(int userId, String token, int otherUserId) {
        return getUserServiceEncrypt().getUserInfo(userId, token, otherUserId);
    }

    @Override
    public z<ResponseBody> updateUserInfo(int userId, String token, String nickname, int gender, String signature) {
        return getUserServiceEncrypt().updateUserInfo(userId, token, nickname, gender, signature);
    }

    @Override
    public z<ResponseBody> reportUser(int userId, String token, int reportedUserId, String reason) {
        return getUserServiceEncrypt().reportUser(userId, token, reportedUserId, reason);
    }

    @Override
    public z<ResponseBody> followUser(int userId, String token, int followedUserId) {
        return getUserServiceEncrypt().followUser(userId, token, followedUserId);
    }

    @Override
    public z<ResponseBody> unfollowUser(int userId, String token, int followedUserId) {
        return getUserServiceEncrypt().unfollowUser(userId, token, followedUserId);
    }

    @Override
    public z<ResponseBody> getUserFans(int userId, String token, int page, int pageSize) {
        return getUserServiceEncrypt().getUserFans(userId, token, page, pageSize);
    }

    @Override
    public z<ResponseBody> getUserFollow(int userId, String token, int page, int pageSize) {
        return getUserServiceEncrypt().getUserFollow(userId, token, page, pageSize);
    }

    @Override
    public z<ResponseBody> commentMediaContent(int userId, String token, int contentId, int type, String comment) {
        return getUserServiceEncrypt().commentMediaContent(userId, token, contentId, type, comment);
    }

    @Override
    public z<ResponseBody> getMediaContentComment(int userId, String token, int contentId, int page, int pageSize) {
        return getUserServiceEncrypt().getMediaContentComment(userId, token, contentId, page, pageSize);
    }

    @Override
    public z<ResponseBody> praiseComment(int userId, String token, int commentId) {
        return getUserServiceEncrypt().praiseComment(userId, token, commentId);
    }

    @Override
    public z<ResponseBody> dispraiseComment(int userId, String token, int commentId) {
        return getUserServiceEncrypt().dispraiseComment(userId, token, commentId);
    }

    @Override
    public z<ResponseBody> reportComment(int userId, String token, int commentId) {
        return getUserServiceEncrypt().reportComment(userId, token, commentId);
    }

    @Override
    public z<ResponseBody> getRecommendUser(int userId, String token, int page) {
        return getUserServiceEncrypt().getRecommendUser(userId, token, page);
    }

    @Override
    public z<ResponseBody> praiseContent(int userId, String token, int contentId, int flag) {
        return getUserServiceEncrypt().praiseContent(userId, token, contentId, flag);
    }

    @Override
    public z<ResponseBody> dispraiseContent(int userId, String token, int contentId, int flag) {
        return getUserServiceEncrypt().dispraiseContent(userId, token, contentId, flag);
    }

    @Override
    public z<ResponseBody> getNotifyList(int userId, String token, int page) {
        return getUserServiceEncrypt().getNotifyList(userId, token, page);
    }

    @Override
    public z<ResponseBody> getUserPraiseList(int userId, String token, int page) {
        return getUserServiceEncrypt().getUserPraiseList(userId, token, page);
    }

    @Override
    public z<ResponseBody> getUserPublishList(int userId, String token, int page, int pageSize) {
        return getUserServiceEncrypt().getUserPublishList(userId, token, page, pageSize);
    }
}
