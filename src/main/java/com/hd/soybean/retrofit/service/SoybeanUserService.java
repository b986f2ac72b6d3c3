/*
 * Declares the Retrofit endpoints for account and social actions: login by stored token, mobile
 * code or third-party identity, SMS code requests, liking content and comments, notifications,
 * comment lists and posting, profile and follow data, profile edits and reports. Every method
 * posts a form-encoded body and returns an RxJava Observable of the raw ResponseBody, so callers
 * subscribe and parse the body themselves, and no request is sent until subscription. Most calls
 * carry the uid and token pair, which the caller must supply on each request.
 */
package com.hd.soybean.retrofit.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功能：用户服务
 */
public interface SoybeanUserService {

    /*-------------------------------login------------------------------*/

    @FormUrlEncoded
    @POST("/v1/login/visit")
    Observable<ResponseBody> loginByToken(@Field("uid") int uid,
                                  @Field("token") String token);

    /**
     * The code is sent as an int form field, together with the same mobile string that
     * getMobileCode posts to the SMS endpoint.
     */
    @FormUrlEncoded
    @POST("/v1/login/mobile")
    Observable<ResponseBody> loginByMobile(@Field("mobile") String mobile,
                                  @Field("code") int code);

    /**
     * Unlike the other login calls this one sends no uid or token; it posts the third-party openid
     * with nickname, avatar, gender and signature, and login_type is an int chosen by the caller.
     */
    @FormUrlEncoded
    @POST("/v1/login/third-party")
    Observable<ResponseBody> loginByPlatform(@Field("login_type") int loginType,
                                    @Field("openid") String openId,
                                    @Field("nickname") String nickName,
                                    @Field("avatar") String avatar,
                                    @Field("gender") int gender,
                                    @Field("signature") String signature);

    /*-------------------------------sms------------------------------*/
    @FormUrlEncoded
    @POST("/v1/sms/code")
    Observable<ResponseBody> getMobileCode(@Field("mobile") String mobile);

    /*-------------------------------praise------------------------------*/
    @FormUrlEncoded
    @POST("/v1/content/thumb-up")
    Observable<ResponseBody> praiseContent(@Field("uid") int userId,
                                  @Field("token") String token,
                                  @Field("content_id") int contentId,
                                  @Field("content_type") int contentType);

    /**
     * Mirror of praiseContent with the same four fields but the cancel path, so a caller picks one
     * of the two to toggle a like.
     */
    @FormUrlEncoded
    @POST("/v1/content/cancel-thumb-up")
    Observable<ResponseBody> dispraiseContent(@Field("uid") int userId,
                                     @Field("token") String token,
                                     @Field("content_id") int contentId,
                                     @Field("content_type") int contentType);

    /*-------------------------------notification------------------------------*/
    @FormUrlEncoded
    @POST("/v1/user/notice")
    Observable<ResponseBody> getNotifyList(@Field("uid") int userId,
                                  @Field("token") String token,
                                  @Field("index_id") int indexId);

    /*-------------------------------media content comment------------------------------*/
    @FormUrlEncoded
    @POST("/v1/comment")
    Observable<ResponseBody> getMediaContentComment(@Field("uid") int userId,
                                           @Field("token") String token,
                                           @Field("content_id") int contentId,
                                           @Field("content_type") int contentType,
                                           @Field("index_id") int indexId);

    /**
     * Posts the comment text as the content field for the item named by content_id and
     * content_type, while the list call above pages by index_id rather than by page.
     */
    @FormUrlEncoded
    @POST("/v1/comment/store")
    Observable<ResponseBody> commentMediaContent(@Field("uid") int userId,
                                        @Field("token") String token,
                                        @Field("content_id") int contentId,
                                        @Field("content_type") int contentType,
                                        @Field("content") String content);

    /*-------------------------------personal center------------------------------*/
    @FormUrlEncoded
    @POST("/v1/user")
    Observable<ResponseBody> getUserInfo(@Field("uid") int uid,
                                 @Field("token") String token,
                                 @Field("to_uid") int peopleId);


    /**
     * Pages by page number and sends no to_uid, unlike getUserPublishList below, so the list is
     * tied to the uid in the call.
     */
    @FormUrlEncoded
    @POST("v1/content/praise-list")
    Observable<ResponseBody> getUserPraiseList(@Field("uid") int uid,
                                      @Field("token") String token,
                                      @Field("page") int page);

    /**
     * uid and token identify the caller while to_uid picks whose published items are listed, so
     * one user can page through another user's list.
     */
    @FormUrlEncoded
    @POST("v1/user/release-content")
    Observable<ResponseBody> getUserPublishList(@Field("uid") int uid,
                                       @Field("token") String token,
                                       @Field("to_uid") int userId,
                                       @Field("page") int page);

    /*-------------------------------follow------------------------------*/
    @FormUrlEncoded
    @POST("/v1/user/follow")
    Observable<ResponseBody> followUser(@Field("uid") int uid,
                                @Field("token") String token,
                                @Field("to_uid") int toUid);

    /**
     * Same fields as followUser, with to_uid naming the user to stop following.
     */
    @FormUrlEncoded
    @POST("/v1/user/unfollow")
    Observable<ResponseBody> unfollowUser(@Field("uid") int uid,
                                  @Field("token") String token,
                                  @Field("to_uid") int toUid);

    /**
     * uid and token identify the caller and to_uid the user whose follow list is read; paging is
     * by index_id rather than a page number.
     */
    @FormUrlEncoded
    @POST("/v1/user/follow-list")
    Observable<ResponseBody> getUserFollow(@Field("uid") int uid,
                                   @Field("token") String token,
                                   @Field("to_uid") int toUid,
                                   @Field("index_id") int indexId);

    /**
     * Same shape as getUserFollow but reads the fans list of to_uid, also paged by index_id.
     */
    @FormUrlEncoded
    @POST("/v1/user/fans-list")
    Observable<ResponseBody> getUserFans(@Field("uid") int uid,
                                 @Field("token") String token,
                                 @Field("to_uid") int toUid,
                                 @Field("index_id") int indexId);

    /**
     * Paged by page number rather than by index_id.
     */
    @FormUrlEncoded
    @POST("/v1/user/recommend")
    Observable<ResponseBody> getRecommendUser(@Field("uid") int uid,
                                      @Field("token") String token,
                                      @Field("page") int page);

    /**
     * Nickname, gender and signature are posted together, so each call sends all three fields.
     */
    @FormUrlEncoded
    @POST("/v1/user/update")
    Observable<ResponseBody> updateUserInfo(@Field("uid") int uid,
                                   @Field("token") String token,
                                   @Field("nickname") String nick,
                                   @Field("gender") int gender,
                                   @Field("signature") String signature);

    /*-------------------------------report------------------------------*/
    @FormUrlEncoded
    @POST("/v1/user/report")
    Observable<ResponseBody> reportUser(@Field("uid") int uid,
                                @Field("token") String token,
                                @Field("to_uid") int opUserId,
                                @Field("reason") String reason);

    /**
     * Reports a comment by its id alone; unlike reportUser there is no reason field.
     */
    @FormUrlEncoded
    @POST("/v1/comment/report")
    Observable<ResponseBody> reportComment(@Field("uid") int uid,
                                   @Field("token") String token,
                                   @Field("comment_id") int opCommentId);

    /*-------------------------------comment praise------------------------------*/
    @FormUrlEncoded
    @POST("/v1/comment/thumb-up")
    Observable<ResponseBody> praiseComment(@Field("uid") int uid,
                                   @Field("token") String token,
                                   @Field("comment_id") int opCommentId);

    /**
     * Cancel counterpart of praiseComment, taking the same three fields.
     */
    @FormUrlEncoded
    @POST("/v1/comment/cancel-thumb-up")
    Observable<ResponseBody> dispraiseComment(@Field("uid") int uid,
                                      @Field("token") String token,
                                      @Field("comment_id") int opCommentId);

}
