package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;

/**
 * One comment on a content item. The id is also the cursor for the next comment page.
 */
public class SoybeanCommentInfo implements Serializable {
    /**
     * Comment ID
     */
    @SerializedName(value = "comment_id")
    private String mId;

    /**
     * UID of the commenting user
     */
    @SerializedName(value = "uid")
    private String mUid;

    /**
     * Avatar of the commenting user
     */
    @SerializedName(value = "avatar")
    private String mAvatar;

    /**
     * Nickname of the commenting user
     */
    @SerializedName(value = "nickname")
    private String mNickname;

    /**
     * Comment time as display text
     */
    @SerializedName(value = "time")
    private String mTimeDescription;

    /**
     * Comment text
     */
    @SerializedName(value = "content")
    private String mContent;

    /**
     * Praise count of the comment
     */
    @SerializedName(value = "like_num")
    private String mPraiseCount;

    /**
     * Praise state of the viewer (1: praised, 0: not praised)
     */
    @SerializedName(value = "is_like")
    private String mPraiseState;

    public int getIdInt() {
        return ParseUtils.parseInt(mId, 0);
    }

    public void setId(String id) {
        mId = id;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getTimeDescription() {
        return mTimeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        mTimeDescription = timeDescription;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getPraiseCountInt() {
        return ParseUtils.parseInt(mPraiseCount, 0);
    }

    public void setPraiseCount(String praiseCount) {
        mPraiseCount = praiseCount;
    }

    public int getPraiseStateInt() {
        return ParseUtils.parseInt(mPraiseState, 0);
    }

    public void setPraiseState(String praiseState) {
        mPraiseState = praiseState;
    }
}
