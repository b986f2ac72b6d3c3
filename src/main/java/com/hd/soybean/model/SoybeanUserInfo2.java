/*
 * Extends the user profile with an index_id value, kept as a string with an int getter that falls
 * back to 0 like the base class.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

public class SoybeanUserInfo2 extends SoybeanUserInfo {

    @SerializedName(value = "index_id")
    private String index;

    public String getIndex() {
        return index;
    }

    public int getIndexInt() {
        return ParseUtils.parseInt(index, 0);
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
