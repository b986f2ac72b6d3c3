package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;

/**
 * One column (tab) of the main feed. Column 1 is the follow feed and column 2 the recommend feed.
 */
public class SoybeanColumnInfo implements Serializable {
    /**
     * Column ID
     */
    @SerializedName(value = "column_id")
    private String mId;

    /**
     * Column title
     */
    @SerializedName(value = "title")
    private String mTitle;

    public int getIdInt() {
        return ParseUtils.parseInt(mId, 0);
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
