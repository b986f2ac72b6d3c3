/*
 * Holds the four parts of a share payload (url, title, image and description) as plain strings
 * that Gson fills from the JSON keys named in each SerializedName annotation. The getters and
 * setters only store and return the strings, with no checks or conversion.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoybeanShareInfo implements Serializable {

    @SerializedName(value = "url")
    private String mShareUrl;
    @SerializedName(value = "title")
    private String mShareTitle;
    @SerializedName(value = "image")
    private String mShareImage;
    @SerializedName(value = "description")
    private String mShareDescription;

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        mShareUrl = ShareUrl;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String ShareTitle) {
        mShareTitle = ShareTitle;
    }

    public String getShareImage() {
        return mShareImage;
    }

    public void setShareImage(String ShareImage) {
        mShareImage = ShareImage;
    }

    public String getShareDescription() {
        return mShareDescription;
    }

    public void setShareDescription(String ShareDescription) {
        mShareDescription = ShareDescription;
    }
}
