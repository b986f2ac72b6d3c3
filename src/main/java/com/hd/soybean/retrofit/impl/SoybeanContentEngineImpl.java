/*
 * Serves the content contract by forwarding each call to one Retrofit-generated content service,
 * built from the base class's getRetrofitEncrypt() and reached through a null-checked getter. Most
 * methods pass their arguments through unchanged and in order. Keyword association and search
 * results both go through the same service method and differ only in the fixed values this class
 * supplies. Nothing is done to the returned Observable, so subscribing, threading and error
 * handling are left to the caller.
 */
package com.hd.soybean.retrofit.impl;

import android.content.Context;

import com.hd.soybean.retrofit.BaseSoybeanEngineImpl;
import com.hd.soybean.retrofit.engine.SoybeanContentEngine;
import com.hd.soybean.retrofit.service.SoybeanContentService;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class SoybeanContentEngineImpl extends BaseSoybeanEngineImpl implements SoybeanContentEngine {

    /**
     * Created eagerly in the constructor and reused for every call on this instance.
     */
    private SoybeanContentService mContentService;

    private SoybeanContentService getContentService() {
        // Only rebuilds the service if the field has become null after construction.
        if (mContentService == null) {
            mContentService = getRetrofitEncrypt().create(SoybeanContentService.class);
        }
        return mContentService;
    }

    public SoybeanContentEngineImpl(Context context) {
        // The base address is read once at construction, so changing the system property later
        // does not affect this instance.
        super(context, System.getProperty("soybean.api.base", "http://api.service.example:82"));
        mContentService = getRetrofitEncrypt().create(SoybeanContentService.class);
    }

    @Override
    public Observable<ResponseBody> getColumnNavigation() {
        return getContentService().getColumnNavigation();
    }

    @Override
    public Observable<ResponseBody> getColumnContent(int columnId, int page, int pageSize, int userId) {
        return getContentService().getColumnContent(columnId, page, pageSize, userId);
    }

    @Override
    public Observable<ResponseBody> getRecommendContent(int page, int pageSize, int userId) {
        return getContentService().getRecommendContent(page, pageSize, userId);
    }

    @Override
    public Observable<ResponseBody> getFollowContent(int page, int pageSize, int userId) {
        return getContentService().getFollowContent(page, pageSize, userId);
    }

    @Override
    public Observable<ResponseBody> getHotSearchKeywords() {
        return getContentService().getHotSearchKeywords();
    }

    @Override
    public Observable<ResponseBody> getKeywordAssociate(int page, int pageSize, String keyword) {
        // Uses the search service method with fixed values 0, 0 in the third and fourth positions
        // and 1 in the last, so only page, size and keyword come from the caller.
        return getContentService().getKeywordAssociate(page, pageSize, 0, 0, keyword, 1);
    }

    @Override
    public Observable<ResponseBody> getSearchResult(int page, int pageSize, int type, String keyword, int order) {
        // Same service method as keyword association, but the caller's type and order fill the
        // third and last positions and 1 is fixed in the fourth.
        return getContentService().getKeywordAssociate(page, pageSize, type, 1, keyword, order);
    }

    @Override
    public Observable<ResponseBody> statisticsContentShare(int contentId, int shareMediaInt) {
        return getContentService().statisticsContentShare(contentId, shareMediaInt);
    }

    @Override
    public Observable<ResponseBody> filterContent(int columnId, int typeId, String label, int type, int page, int pageSize, int userId, int token) {
        return getContentService().filterContent(columnId, typeId, label, type, page, pageSize, userId, token);
    }

    @Override
    public Observable<ResponseBody> getVideoPlayList(int contentId, int page, int pageSize, int userId, int token) {
        return getContentService().getVideoPlayList(contentId, page, pageSize, userId, token);
    }

    @Override
    public Observable<ResponseBody> getGifPlayList(int contentId, int page, int pageSize) {
        return getContentService().getGifPlayList(contentId, page, pageSize);
    }
}
