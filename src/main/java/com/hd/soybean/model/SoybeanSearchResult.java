/*
 * Gson-mapped search response with three lists: matching keywords, users and content items. Each
 * getter creates and stores an empty ArrayList when its field is null, so callers always get a
 * list, and the changes they make to it persist on this object.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SoybeanSearchResult implements Serializable {
    /**
     * 关键词列表
     */
    @SerializedName(value = "keyword_list")
    private List<String> mKeywordList;

    /**
     * 用户列表
     */
    @SerializedName(value = "user")
    private List<SoybeanUserInfo> mUserInfoList;

    /**
     * 内容列表
     */
    @SerializedName(value = "content")
    private List<SoybeanContentInfo> mContentInfoList;

    public List<String> getKeywordList() {
        // Null when keyword_list was missing from the JSON or was set to null through the setter.
        if (null == mKeywordList) {
            mKeywordList = new ArrayList<>();
        }

        return mKeywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        mKeywordList = keywordList;
    }

    public List<SoybeanUserInfo> getUserInfoList() {
        if (null == mUserInfoList) {
            mUserInfoList = new ArrayList<>();
        }

        return mUserInfoList;
    }

    public void setUserInfoList(List<SoybeanUserInfo> userInfoList) {
        mUserInfoList = userInfoList;
    }

    public List<SoybeanContentInfo> getContentInfoList() {
        if (null == mContentInfoList) {
            mContentInfoList = new ArrayList<>();
        }

        return mContentInfoList;
    }

    public void setContentInfoList(List<SoybeanContentInfo> contentInfoList) {
        mContentInfoList = contentInfoList;
    }
}
