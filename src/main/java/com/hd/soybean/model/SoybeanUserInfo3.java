/*
 * Extends the user profile with one content string decoded from the JSON content key.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;

public class SoybeanUserInfo3 extends SoybeanUserInfo {

    @SerializedName(value = "content")
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
