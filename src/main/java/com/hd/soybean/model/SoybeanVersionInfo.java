/*
 * Describes an available app version as Gson decodes it: name, code, forced-upgrade flag, upgrade
 * mode, package size, MD5 and download URL as strings, plus a list of change notes. The numeric
 * fields have Int getters that parse through ParseUtils.parseInt with a fallback chosen per field.
 * getUpdateDescriptionString formats the notes into one numbered block of text.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;
import java.util.List;

public class SoybeanVersionInfo implements Serializable {

    @SerializedName(value = "version")
    private String mVersionName;
    @SerializedName(value = "upgrade_code")
    private String mVersionCode;
    @SerializedName(value = "is_forced_upgrade")
    private String mForcedUpdateTag;
    @SerializedName(value = "upgrade_mode")
    private String mUpdateMode;
    @SerializedName(value = "package_size")
    private String mPackageSize;
    @SerializedName(value = "md5")
    private String mPackageMD5;
    @SerializedName(value = "download_url")
    private String mPackageUrl;
    /**
     * message is a JSON array of strings, with one change note per element.
     */
    @SerializedName(value = "message")
    private List<String> mUpdateDescriptionList;

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public int getVersionCodeInt() {
        return ParseUtils.parseInt(mVersionCode, 0);
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    public String getPackageUrl() {
        return mPackageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        mPackageUrl = packageUrl;
    }

    public String getPackageMD5() {
        return mPackageMD5;
    }

    public void setPackageMD5(String packageMD5) {
        mPackageMD5 = packageMD5;
    }

    public String getForcedUpdateTag() {
        return mForcedUpdateTag;
    }

    /**
     * Unlike the other int getters, this one falls back to 1, not 0, so whenever ParseUtils
     * returns the fallback the forced flag reads as 1.
     */
    public int getForcedUpdateTagInt() {
        return ParseUtils.parseInt(mForcedUpdateTag, 1);
    }

    public void setForcedUpdateTag(String mForcedUpdateTag) {
        this.mForcedUpdateTag = mForcedUpdateTag;
    }

    public String getUpdateMode() {
        return mUpdateMode;
    }

    public int getUpdateModeInt() {
        return ParseUtils.parseInt(mUpdateMode, 0);
    }

    public void setUpdateMode(String mUpdateMode) {
        this.mUpdateMode = mUpdateMode;
    }

    public String getPackageSize() {
        return mPackageSize;
    }

    public void setPackageSize(String packageSize) {
        mPackageSize = packageSize;
    }

    public List<String> getUpdateDescriptionList() {
        return mUpdateDescriptionList;
    }

    /**
     * Returns null, not an empty string, for a null or empty list, so callers must handle null.
     * Each note gets its 1-based number and a dot in front and a newline after it. For example,
     * ["Fix crash", "New UI"] gives "1.Fix crash\n2.New UI\n", with a newline after the last note
     * too.
     */
    public String getUpdateDescriptionString() {
        if (null == mUpdateDescriptionList || mUpdateDescriptionList.size() <= 0)
            return null;

        StringBuilder stringBuilder = new StringBuilder();
        int index = 1;
        for (String des : mUpdateDescriptionList)
            stringBuilder.append(String.format("%s.%s\n", index++, des));
        return stringBuilder.toString();
    }

    public void setUpdateDescriptionList(List<String> updateDescriptionList) {
        mUpdateDescriptionList = updateDescriptionList;
    }
}
