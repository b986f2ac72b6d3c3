/*
 * Gson-mapped entry for one trending search item: a kind code, a title and a link.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;

public class SoybeanKeywordInfo implements Serializable{
    /**
     * 热搜关键词、标签类型（1：关键词，2：标签）
     */
    @SerializedName(value = "search_type")
    private String mType;

    /**
     * 标题
     */
    @SerializedName(value = "title")
    private String mKeyWord;

    /**
     * 标签外链
     */
    @SerializedName(value = "detail")
    private String mExtLink;

    public String getType() {
        return mType;
    }

    /**
     * Parses search_type with 0 as the fallback; the field comment gives 1 for a keyword and 2 for
     * a tag, so callers branch on those and treat anything else as neither.
     */
    public int getTypeInt() {
        return ParseUtils.parseInt(mType, 0);
    }

    public void setType(String type) {
        mType = type;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public String getExtLink() {
        return mExtLink;
    }

    public void setExtLink(String extLink) {
        mExtLink = extLink;
    }
}
