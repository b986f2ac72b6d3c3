package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;

/**
 * One "not interested" reason of a content item, sent back as label_id when chosen.
 */
public class SoybeanFilterReason implements Serializable {
    /**
     * Reason ID
     */
    @SerializedName(value = "label_id")
    private String mId;

    /**
     * Reason text
     */
    @SerializedName(value = "title")
    private String mReason;

    public int getIdInt() {
        return ParseUtils.parseInt(mId, 0);
    }

    public String getReason() {
        return mReason;
    }
}
