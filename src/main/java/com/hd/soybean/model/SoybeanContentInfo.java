/*
 * Gson-mapped record of one feed item (video, image set or animated image) with its author, counts
 * and media fields, all kept as the strings that arrive in JSON. Each *Int getter converts one
 * string field on demand through ParseUtils.parseInt with 0 as the fallback, so callers keep the
 * raw text and can still read numbers. The list getters never return null: each creates and stores
 * an empty ArrayList when its field is null, so additions by the caller stay on the object.
 * getLocalType combines content_type, the pr_cover_new list and video_type into one layout code,
 * and parse2UserInfo copies the author fields into a user object.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SoybeanContentInfo implements Serializable {
    /**
     * 内容ID
     */
    @SerializedName(value = "content_id")
    private String mId;

    /**
     * 内容类别（1：视频、2：组图、3：gif图）
     */
    @SerializedName(value = "content_type")
    private String mType;

    /**
     * 标题
     */
    @SerializedName(value = "title")
    private String mTitle;

    /**
     * 封面图片
     */
    @SerializedName(value = "cover")
    private String mCover;

    /**
     * 发布时间
     */
    @SerializedName(value = "time")
    private String mTime;

    /**
     * 内容分享量
     */
    @SerializedName(value = "share_num")
    private String mShareCount;

    /**
     * 内容点赞量
     */
    @SerializedName(value = "like_num")
    private String mPraiseCount;

    /**
     * 内容评论量
     */
    @SerializedName(value = "comment_num")
    private String mCommentCount;

    /**
     * 用户UID
     */
    @SerializedName(value = "uid")
    private String mHostUid;

    /**
     * 用户头像
     */
    @SerializedName(value = "avatar")
    private String mHostAvatar;

    /**
     * 用户昵称
     */
    @SerializedName(value = "nickname")
    private String mHostNickname;

    /**
     * 用户对内容点赞状态（1：已点赞，2：未点赞）
     */
    @SerializedName(value = "is_like")
    private String mPraiseState;

    /**
     * 关注状态（0：未登录，1：未关注，2：已关注，3：互相关注）
     */
    @SerializedName(value = "is_follow")
    private String mRelationState;

    /**
     * Raw count from gif_num, stored apart from gif_list; nothing here checks that the two agree.
     */
    @SerializedName(value = "gif_num")
    private String mGifCount;
    @SerializedName(value = "gif_list")
    private List<String> mGifList;

    /**
     * Image entries read from the pr_cover_new array; getLocalType uses this list's size, not
     * cover_num, to pick between its two codes for type 3.
     */
    @SerializedName(value = "pr_cover_new")
    private List<Cover> mCoverList;
    @SerializedName(value = "cover_num")
    private String mCoverCount;

    @SerializedName(value = "blurry_cover")
    private String mCoverBlur;
    @SerializedName(value = "summary")
    private String mSummary;
    @SerializedName(value = "video_time")
    private String mVideoDuration;
    @SerializedName(value = "video_type")
    private String mVideoType;
    @SerializedName(value = "video_url")
    private String mVideoUrl;

    /**
     * Entries of the shield_label array; like the other lists, its getter replaces a missing value
     * with an empty list.
     */
    @SerializedName(value = "shield_label")
    private List<SoybeanFilterReason> mReasonList;

    public String getId() {
        return mId;
    }

    /**
     * Passes 0 as the fallback to ParseUtils.parseInt; every other *Int getter in this class and
     * in Cover uses the same pattern.
     */
    public int getIdInt() {
        return ParseUtils.parseInt(mId, 0);
    }

    public void setId(String id) {
        mId = id;
    }

    public String getType() {
        return mType;
    }

    public int getTypeInt() {
        return ParseUtils.parseInt(mType, 0);
    }

    public void setType(String type) {
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getShareCount() {
        return mShareCount;
    }

    public int getShareCountInt() {
        return ParseUtils.parseInt(mShareCount, 0);
    }

    public void setShareCount(String shareCount) {
        mShareCount = shareCount;
    }

    public String getPraiseCount() {
        return mPraiseCount;
    }

    public int getPraiseCountInt() {
        return ParseUtils.parseInt(mPraiseCount, 0);
    }

    public void setPraiseCount(String praiseCount) {
        mPraiseCount = praiseCount;
    }

    public String getCommentCount() {
        return mCommentCount;
    }

    public int getCommentCountInt() {
        return ParseUtils.parseInt(mCommentCount, 0);
    }

    public void setCommentCount(String commentCount) {
        mCommentCount = commentCount;
    }

    public String getHostUid() {
        return mHostUid;
    }

    public int getHostUidInt() {
        return ParseUtils.parseInt(mHostUid, 0);
    }

    public void setHostUid(String hostUid) {
        mHostUid = hostUid;
    }

    public String getHostAvatar() {
        return mHostAvatar;
    }

    public void setHostAvatar(String hostAvatar) {
        mHostAvatar = hostAvatar;
    }

    public String getHostNickname() {
        return mHostNickname;
    }

    public void setHostNickname(String hostNickname) {
        mHostNickname = hostNickname;
    }

    public String getPraiseState() {
        return mPraiseState;
    }

    /**
     * Compare against 1 (liked) and 2 (not liked) from the field comment; 0 is the fallback passed
     * to the parser.
     */
    public int getPraiseStateInt() {
        return ParseUtils.parseInt(mPraiseState, 0);
    }

    public void setPraiseState(String praiseState) {
        mPraiseState = praiseState;
    }

    public String getRelationState() {
        return mRelationState;
    }

    /**
     * 0 means not logged in per the field comment and is also the parser fallback, so use
     * getRelationState for the raw string if the two must be told apart.
     */
    public int getRelationStateInt() {
        return ParseUtils.parseInt(mRelationState, 0);
    }

    public void setRelationState(String relationState) {
        mRelationState = relationState;
    }

    public String getGifCount() {
        return mGifCount;
    }

    public int getGifCountInt() {
        return ParseUtils.parseInt(mGifCount, 0);
    }

    public void setGifCount(String gifCount) {
        mGifCount = gifCount;
    }

    public List<String> getGifList() {
        // Creates and stores an empty list when gif_list was absent or set to null, so what the
        // caller adds to the returned list is kept.
        if (null == mGifList) {
            mGifList = new ArrayList<String>();
        }

        return mGifList;
    }

    public void setGifList(List<String> gifList) {
        mGifList = gifList;
    }

    /**
     * Same lazy creation as getGifList; getLocalType reads mCoverList directly, so it never
     * triggers this.
     */
    public List<Cover> getCoverList() {
        if (null == mCoverList) {
            mCoverList = new ArrayList<>();
        }

        return mCoverList;
    }

    public void setCoverList(List<Cover> coverList) {
        mCoverList = coverList;
    }

    public String getCoverCount() {
        return mCoverCount;
    }

    public int getCoverCountInt() {
        return ParseUtils.parseInt(mCoverCount, 0);
    }

    public void setCoverCount(String coverCount) {
        mCoverCount = coverCount;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public String getCoverBlur() {
        return mCoverBlur;
    }

    public void setCoverBlur(String coverBlur) {
        mCoverBlur = coverBlur;
    }

    public void setVideoDuration(String videoDuration) {
        mVideoDuration = videoDuration;
    }

    public String getVideoType() {
        return mVideoType;
    }

    public int getVideoTypeInt() {
        return ParseUtils.parseInt(mVideoType, 0);
    }

    public void setVideoType(String videoType) {
        mVideoType = videoType;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public List<SoybeanFilterReason> getReasonList() {
        if (null == mReasonList) {
            mReasonList = new ArrayList<>();
        }

        return mReasonList;
    }

    public void setReasonList(List<SoybeanFilterReason> reasonList) {
        mReasonList = reasonList;
    }

    /**
     * 根据内容类别判断本地数据类型
     */
    public int getLocalType() {
        // Example: content_type "3" with two covers gives 4, with three or more gives 5, and with
        // no covers gives 0; "2" gives 1; "1" gives 2 or 3 for video_type 1 or 2.
        int contentType = ParseUtils.parseInt(mType, 0);
        if (3 == contentType) {
            // Reads the field instead of getCoverList, so a null list is not replaced and gives 0,
            // the same as an empty one.
            if (null != mCoverList && 0 < mCoverList.size()) {
                if (3 <= mCoverList.size()) {
                    return 5;
                } else {
                    return 4;
                }
            } else {
                return 0;
            }
        } else if (2 == contentType) {//组图
            return 1;
        } else if (1 == contentType) {//视频
            // Video items map video_type 1 to 2 and 2 to 3; any other value, including the parser
            // fallback 0, gives -1.
            int videoType = ParseUtils.parseInt(mVideoType, 0);
            if (1 == videoType) {
                return 2;
            } else if (2 == videoType) {
                return 3;
            } else {
                return -1;
            }
        }

        // Reached for any content_type other than 1, 2 or 3, including the fallback 0.
        return -1;
    }


    /**
     * Builds a new SoybeanUserInfo that receives only the author uid, avatar and nickname.
     */
    public SoybeanUserInfo parse2UserInfo() {
        SoybeanUserInfo userInfo = new SoybeanUserInfo();
        userInfo.setUid(mHostUid);
        userInfo.setAvatar(mHostAvatar);
        userInfo.setNickname(mHostNickname);
        return userInfo;
    }

    /**
     * One pr_cover_new entry with its image URL, width and height as strings; as a non-static
     * inner class, each instance also holds a reference to its enclosing SoybeanContentInfo.
     */
    public class Cover implements Serializable {
        @SerializedName(value = "height")
        private String mHeight;

        @SerializedName("img_url")
        private String mUrl;

        @SerializedName("width")
        private String mWidth;

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getWidth() {
            return mWidth;
        }

        /**
         * Width and height are converted like the outer *Int getters, with 0 as the fallback.
         */
        public int getWidthInt() {
            return ParseUtils.parseInt(mWidth, 0);
        }

        public void setWidth(String width) {
            mWidth = width;
        }

        public String getHeight() {
            return mHeight;
        }

        public int getHeightInt() {
            return ParseUtils.parseInt(mHeight, 0);
        }

        public void setHeight(String height) {
            mHeight = height;
        }
    }
}
