package com.hd.soybean.retrofit.impl;

import android.content.Context;

import com.hd.soybean.retrofit.BaseSoybeanEngineImpl;
import com.hd.soybean.retrofit.engine.SoybeanContentEngine;
import com.hd.soybean.retrofit.service.SoybeanContentService;

import io.reactivex.z;

import okhttp3.ResponseBody;

public class SoybeanContentEngineImpl extends BaseSoybeanEngineImpl implements SoybeanContentEngine {

    private SoybeanContentService mContentService;

    private SoybeanContentService getContentService() {
        if (mContentService == null) {
            mContentService = getRetrofitEncrypt().a(SoybeanContentService.class);
        }
        return mContentService;
    }

    public SoybeanContentEngineImpl(Context context) {
        super(context, "http://api.service.example:82");
        mContentService = getRetrofitEncrypt().a(SoybeanContentService.class);
    }

    @Override
    public z<ResponseBody> getColumnNavigation() {
        return getContentService().getColumnNavigation();
    }

    @Override
    public z<ResponseBody> getColumnContent(int columnId, int page, int pageSize, int userId) {
        return getContentService().getColumnContent(columnId, page, pageSize, userId);
    }

    @Override
    public z<ResponseBody> getRecommendContent(int page, int pageSize, int userId) {
        return getContentService().getRecommendContent(page, pageSize, userId);
    }

    @Override
    public z<ResponseBody> getFollowContent(int page, int pageSize, int userId) {
        return getContentService().getFollowContent(page, pageSize, userId);
    }

    @Override
    public z<ResponseBody> getHotSearchKeywords() {
        return getContentService().getHotSearchKeywords();
    }

    @Override
    public z<ResponseBody> getKeywordAssociate(int page, int pageSize, String keyword) {
        return getContentService().getKeywordAssociate(page, pageSize, 0, 0, keyword, 1);
    }

    @Override
    public z<ResponseBody> getSearchResult(int page, int pageSize, int type, String keyword, int order) {
        return getContentService().getKeywordAssociate(page, pageSize, type, 1, keyword, order);
    }

    @Override
    public z<ResponseBody> statisticsContentShare(int contentId, int shareMediaInt) {
        return getContentService().statisticsContentShare(contentId, shareMediaInt);
    }

    @Override
    public z<ResponseBody> filterContent(int columnId, int typeId, String label, int type, int page, int pageSize, int userId, int token) {
        return getContentService().filterContent(columnId, typeId, label, type, page, pageSize, userId, token);
    }

    @Override
    public z<ResponseBody> getVideoPlayList(int contentId, int page, int pageSize, int userId, int token) {
        return getContentService().getVideoPlayList(contentId, page, pageSize, userId, token);
    }

    @Override
    public z<ResponseBody> getGifPlayList(int contentId, int page, int pageSize) {
        return getContentService().getGifPlayList(contentId, page, pageSize);
    }
}
