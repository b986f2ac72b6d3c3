package com.hd.soybean.retrofit.engine;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface SoybeanContentEngine {

    /**
     * 获取栏目导航
     * @return 栏目导航
     */
    Observable<ResponseBody> getColumnNavigation();

    /**
     * 获取栏目内的内容
     * @param columnId 栏目编号
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param userId   用户编号
     * @return 栏目内容
     */
    Observable<ResponseBody> getColumnContent(int columnId, int page, int pageSize, int userId);

    /**
     * 获取推荐内容
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param userId   用户编号
     * @return 推荐内容
     */
    Observable<ResponseBody> getRecommendContent(int page, int pageSize, int userId);

    /**
     * 获取关注用户的内容
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param userId   用户编号
     * @return 关注用户的内容
     */
    Observable<ResponseBody> getFollowContent(int page, int pageSize, int userId);

    /**
     * 获取热门搜索关键词
     * @return 热门搜索关键词
     */
    Observable<ResponseBody> getHotSearchKeywords();

    /**
     * 获取关键词联想结果
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param keyword  关键词
     * @return 关键词联想结果
     */
    Observable<ResponseBody> getKeywordAssociate(int page, int pageSize, String keyword);

    /**
     * 获取搜索结果
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param type     排序类型
     * @param keyword  关键词
     * @param order    排序方式
     * @return 搜索结果
     */
    Observable<ResponseBody> getSearchResult(int page, int pageSize, int type, String keyword, int order);

    /**
     * 统计内容通过平台的分享
     * @param contentId 内容编号
     * @param shareMediaInt 平台枚举编号
     */
    Observable<ResponseBody> statisticsContentShare(int contentId, int shareMediaInt);

    /**
     * 获取筛选内容
     * @param columnId 栏目编号
     * @param typeId   内容类型编号
     * @param label    内容标签
     * @param type     排序类型
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param userId   用户编号
     * @param token    用户令牌
     * @return 筛选内容
     */
    Observable<ResponseBody> filterContent(int columnId, int typeId, String label, int type, int page, int pageSize, int userId, int token);

    /**
     * 获取视频播放列表
     * @param contentId 内容编号
     * @param page      分页页码
     * @param pageSize  分页大小
     * @param userId    用户编号
     * @param token     用户令牌
     * @return 视频播放列表
     */
    Observable<ResponseBody> getVideoPlayList(int contentId, int page, int pageSize, int userId, int token);

    /**
     * 获取动图播放列表
     * @param contentId 内容编号
     * @param page      分页页码
     * @param pageSize  分页大小
     * @return 动图播放列表
     */
    Observable<ResponseBody> getGifPlayList(int contentId, int page, int pageSize);
}
