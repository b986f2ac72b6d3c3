package com.hd.soybean.retrofit.engine;

import com.hd.soybean.umeng.SoybeanPlatformUser;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface SoybeanUserEngine {

    /**
     * 通过第三方登录注册账号
     * @param user 第三方用户信息
     * @return 用户信息
     */
    Observable<ResponseBody> loginByPlatform(final SoybeanPlatformUser user);

    /**
     * 通过手机获取用户信息
     * @param mobile 手机号码
     * @param code   验证码
     * @return 用户信息
     */
    Observable<ResponseBody> loginByMobile(final String mobile, final int code);

    /**
     * 通过令牌获取用户信息
     * @param userId 用户编号
     * @param token  用户令牌
     * @return 用户信息
     */
    Observable<ResponseBody> loginByToken(final int userId, final String token);

    /**
     * 获取手机验证码
     * @param mobile 手机号码
     * @return 成功创建
     */
    Observable<ResponseBody> getMobileCode(final String mobile);

    /**
     * 获取单个用户
     * @param userId       用户编号
     * @param token        用户令牌
     * @param otherUserId  获取的用户编号
     * @return  用户资料
     */
    Observable<ResponseBody> getUserInfo(final int userId, final String token, final int otherUserId);

    /**
     * 更新用户信息
     * @param userId        用户编号
     * @param token         用户令牌
     * @param nickname      昵称
     * @param gender        性别
     * @param signature     签名
     * @return  更新成功
     */
    Observable<ResponseBody> updateUserInfo(final int userId, final String token, final String nickname, final int gender, final String signature);

    /**
     * 举报用户
     * @param userId        用户编号
     * @param token         用户令牌
     * @param reportedUserId 被举报用户编号
     * @param reason        举报原因
     * @return  举报成功
     */
    Observable<ResponseBody> reportUser(final int userId, final String token, final int reportedUserId, final String reason);

    /**
     * 关注用户
     * @param userId        用户编号
     * @param token         用户令牌
     * @param followedUserId 被关注用户编号
     * @return  关注成功
     */
    Observable<ResponseBody> followUser(final int userId, final String token, final int followedUserId);

    /**
     * 解关注用户
     * @param userId        用户编号
     * @param token         用户令牌
     * @param followedUserId 被关注用户编号
     * @return  解关注成功
     */
    Observable<ResponseBody> unfollowUser(final int userId, final String token, final int followedUserId);

    /**
     * 获取用户粉丝
     * @param userId        用户编号
     * @param token         用户令牌
     * @param page          页码
     * @param pageSize      分页大小
     * @return  用户粉丝
     */
    Observable<ResponseBody> getUserFans(final int userId, final String token, final int page, final int pageSize);

    /**
     * 获取用户关注
     * @param userId        用户编号
     * @param token         用户令牌
     * @param page          页码
     * @param pageSize      分页大小
     * @return  用户关注
     */
    Observable<ResponseBody> getUserFollow(final int userId, final String token, final int page, final int pageSize);

    /**
     * 评论媒体内容
     * @param userId        用户编号
     * @param token         用户令牌
     * @param contentId     内容编号
     * @param type          回复的评论编号
     * @param comment       评论内容
     * @return  评论结果
     */
    Observable<ResponseBody> commentMediaContent(final int userId, final String token, final int contentId, final int type, final String comment);

    /**
     * 获取媒体内容评论
     * @param userId        用户编号
     * @param token         用户令牌
     * @param contentId     内容编号
     * @param page          页码
     * @param pageSize      分页大小
     * @return  内容评论
     */
    Observable<ResponseBody> getMediaContentComment(final int userId, final String token, final int contentId, final int page, final int pageSize);

    /**
     * 评论点赞
     * @param userId        用户编号
     * @param token         用户令牌
     * @param commentId     评论编号
     * @return  点赞评论
     */
    Observable<ResponseBody> praiseComment(final int userId, final String token, final int commentId);

    /**
     * 评论取消点赞
     * @param userId        用户编号
     * @param token         用户令牌
     * @param commentId     评论编号
     * @return  取消点赞评论
     */
    Observable<ResponseBody> dispraiseComment(final int userId, final String token, final int commentId);

    /**
     * 评论举报
     * @param userId        用户编号
     * @param token         用户令牌
     * @param commentId     评论编号
     * @return  举报评论
     */
    Observable<ResponseBody> reportComment(final int userId, final String token, final int commentId);

    /**
     * 获取用户推荐列表
     * @param userId        用户编号
     * @param token         用户令牌
     * @param page        页码
     * @return  用户推荐列表
     */
    Observable<ResponseBody> getRecommendUser(final int userId, final String token, final int page);

    /**
     * 内容点赞
     * @param userId        用户编号
     * @param token         用户令牌
     * @param contentId     内容编号
     * @param flag          点赞标记
     * @return  点赞内容
     */
    Observable<ResponseBody> praiseContent(final int userId, final String token, final int contentId, final int flag);

    /**
     * 内容取消点赞
     * @param userId        用户编号
     * @param token         用户令牌
     * @param contentId     内容编号
     * @param flag          取消点赞标记
     * @return  取消点赞
     */
    Observable<ResponseBody> dispraiseContent(final int userId, final String token, final int contentId, final int flag);

    /**
     * 获取通知列表
     * @param userId        用户编号
     * @param token         用户令牌
     * @param page        页码
     * @return  通知列表
     */
    Observable<ResponseBody> getNotifyList(final int userId, final String token, final int page);

    /**
     * 获取用户点赞列表
     * @param userId        用户编号
     * @param token         用户令牌
     * @param page        页码
     * @return  点赞列表
     */
    Observable<ResponseBody> getUserPraiseList(final int userId, final String token, final int page);

    /**
     * 获取用户发布内容列表
     * @param userId        用户编号
     * @param token         用户令牌
     * @param page        页码
     * @param pageSize        分页大小
     * @return 发布内容列表
     */
    Observable<ResponseBody> getUserPublishList(final int userId, final String token, final int page, final int pageSize);
}
