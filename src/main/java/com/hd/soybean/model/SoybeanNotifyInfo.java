/*
 * Gson-mapped notification record: who acted (form_user), what kind of action and when, the text
 * they wrote, and which content or comment it points at. IDs and codes stay strings, and each *Int
 * getter parses one of them with 0 as the fallback.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;

public class SoybeanNotifyInfo implements Serializable {
    /**
     * 通知ID
     */
    @SerializedName(value = "index_id")
    private String mId;

    /**
     * 通知类别（1：赞，2：评论，3：回复，4：分享，5：关注）
     * eg.当通知类别为点赞且被点赞的是内容，显示：赞了我的内容，当通知类别为点赞且被点赞的是评论，显示：赞了我的评论
     */
    @SerializedName(value = "notice_type")
    private String mType;

    /**
     * 通知时间
     */
    @SerializedName(value = "created_date")
    private String mTime;

    /**
     * 通知所属人信息
     */
    @SerializedName(value = "form_user")
    private SoybeanUserInfo3 mUserInfo;

    /**
     * 用户原始评论、回复或分享语
     */
    @SerializedName(value = "initial_content")
    private String mContentOrigin;

    /**
     * 内容ID
     */
    @SerializedName(value = "content_id")
    private String mContentId;

    /**
     * 原始内容类别
     */
    @SerializedName(value = "content_type")
    private String mContentType;

    /**
     * 原始评论ID
     */
    @SerializedName(value = "comment_id")
    private String mCommentId;

    public String getId() {
        return mId;
    }

    public int getIdInt() {
        return ParseUtils.parseInt(mId, 0);
    }

    public void setId(String id) {
        mId = id;
    }

    public String getType() {
        return mType;
    }

    /**
     * Codes 1 to 5 are like, comment, reply, share and follow per the field comment; 0 is the
     * parser fallback.
     */
    public int getTypeInt() {
        return ParseUtils.parseInt(mType, 0);
    }

    public void setType(String type) {
        mType = type;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * Returns the parsed form_user object, which Gson leaves null when the JSON has no such key;
     * nothing here fills it in.
     */
    public SoybeanUserInfo3 getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(SoybeanUserInfo3 userInfo) {
        mUserInfo = userInfo;
    }

    public String getContentOrigin() {
        return mContentOrigin;
    }

    public void setContentOrigin(String contentOrigin) {
        mContentOrigin = contentOrigin;
    }

    public String getContentId() {
        return mContentId;
    }

    /**
     * Content ID parsed with 0 as the fallback, the same way as the other ID getters in this
     * class.
     */
    public int getContentIdInt() {
        return ParseUtils.parseInt(mContentId, 0);
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public String getContentType() {
        return mContentType;
    }

    /**
     * Type code of the content that was acted on, parsed with 0 as the fallback.
     */
    public int getContentTypeInt() {
        return ParseUtils.parseInt(mContentType, 0);
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getCommentId() {
        return mCommentId;
    }

    /**
     * Comment ID parsed with 0 as the fallback; the raw string is available from getCommentId.
     */
    public int getCommentIdInt() {
        return ParseUtils.parseInt(mCommentId,0);
    }

    public void setCommentId(String commentId) {
        mCommentId = commentId;
    }
}
