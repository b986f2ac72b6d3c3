package com.hd.soybean.retrofit.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功能：内容服务
 */
public interface SoybeanContentService {

    /********************* 推荐 **********************/
    @FormUrlEncoded
    @POST("/v1/content/recommend")
    Observable<ResponseBody> getRecommendContent(@Field("device_id") int deviceId,
                                        @Field("uid") int userId,
                                        @Field("page") int page);

    /********************* 关注 **********************/
    @FormUrlEncoded
    @POST("/v1/content/follow")
    Observable<ResponseBody> getFollowContent(@Field("device_id") int deviceId,
                                     @Field("uid") int userId,
                                     @Field("page") int page);

    /********************* 视频播放列表 **********************/
    @FormUrlEncoded
    @POST("/v1/content/video")
    Observable<ResponseBody> getVideoPlayList(@Field("device_id") int deviceId,
                                     @Field("uid") int userId,
                                     @Field("content_id") int contentId,
                                     @Field("content_uid") int contentUserId,
                                     @Field("page") int page);

    /********************* 播放Gif列表 **********************/
    @FormUrlEncoded
    @POST("/v1/content/gif")
    Observable<ResponseBody> getGifPlayList(@Field("device_id") int deviceId,
                                   @Field("uid") int userId,
                                   @Field("content_id") int contentId);

    /********************* 搜索关联关键词 **********************/
    @FormUrlEncoded
    @POST("/v1/content/search")
    Observable<ResponseBody> getKeywordAssociate(@Field("device_id") int deviceId,
                                        @Field("uid") int userId,
                                        @Field("content_type") int contentType,
                                        @Field("btn_press") int btnPress,
                                        @Field("keyword") String keyword,
                                        @Field("page") int page);

    /********************* 搜索结果 **********************/
    @FormUrlEncoded
    @POST("/v1/content/search")
    Observable<ResponseBody> getSearchResult(@Field("device_id") int deviceId,
                                    @Field("uid") int userId,
                                    @Field("content_type") int contentType,
                                    @Field("btn_press") int btnPress,
                                    @Field("keyword") String keyword,
                                    @Field("page") int page);

    /********************* 热搜关键词 **********************/
    @POST("/v1/content/hot-search")
    Observable<ResponseBody> getHotSearchKeywords();

    /********************* 频道内容列表 **********************/
    @FormUrlEncoded
    @POST("/v1/column/content")
    Observable<ResponseBody> getColumnContent(@Field("device_id") int deviceId,
                                     @Field("uid") int userId,
                                     @Field("column_id") int columnId,
                                     @Field("page") int page);

    /********************* 频道导航 **********************/
    @POST("/v1/column/list")
    Observable<ResponseBody> getColumnNavigation();

    /********************* 屏蔽内容 **********************/
    @FormUrlEncoded
    @POST("/v1/content/shield")
    Observable<ResponseBody> filterContent(@Field("device_id") int deviceId,
                                  @Field("uid") int userId,
                                  @Field("token") String token,
                                  @Field("content_id") int contentId,
                                  @Field("content_type") int contentType,
                                  @Field("content_uid") int contentUserId,
                                  @Field("shield_type") int shieldType,
                                  @Field("label_id") int labelId);


    /********************* 内容分享统计 **********************/
    @FormUrlEncoded
    @POST("/v1/content/share")
    Observable<ResponseBody> statisticsContentShare(@Field("content_id") int contentId, @Field("content_type") int contentType);
}
