/*
 * Holds the configuration response that Gson maps from JSON: an upgrade_info object and a
 * share_info object whose keys become map keys, each value parsed as a SoybeanShareInfo.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class SoybeanConfigInfo implements Serializable {
    @SerializedName(value = "upgrade_info")
    private SoybeanVersionInfo mVersionInfo;

    /**
     * Stays null when the JSON has no share_info key, and the getter returns it as is.
     */
    @SerializedName(value = "share_info")
    private Map<String, SoybeanShareInfo> mShareInfoMap;

    public SoybeanVersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    public void setVersionInfo(SoybeanVersionInfo versionInfo) {
        mVersionInfo = versionInfo;
    }

    public Map<String, SoybeanShareInfo> getShareInfoMap() {
        return mShareInfoMap;
    }

    public void setShareInfoMap(Map<String, SoybeanShareInfo> shareInfoMap) {
        mShareInfoMap = shareInfoMap;
    }
}
