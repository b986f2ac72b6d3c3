/*
 * Gson-mapped response for the notification list: an unread count and the notices themselves.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;
import java.util.List;

public class SoybeanNotifyResult implements Serializable {
    /**
     * 未读消息条数
     */
    @SerializedName(value = "unread_notice_num")
    private String mUnreadCount;

    /**
     * 通知信息列表
     */
    @SerializedName(value = "notice_list")
    private List<SoybeanNotifyInfo> mNotifyInfoList;

    public String getUnreadCount() {
        return mUnreadCount;
    }

    /**
     * Parses unread_notice_num with 0 as the fallback value.
     */
    public int getUnreadCountInt() {
        return ParseUtils.parseInt(mUnreadCount, 0);
    }

    public void setUnreadCount(String unreadCount) {
        mUnreadCount = unreadCount;
    }

    /**
     * Returns the field as is, so it is null when notice_list was absent, unlike the lazily
     * created lists in SoybeanSearchResult.
     */
    public List<SoybeanNotifyInfo> getNotifyInfoList() {
        return mNotifyInfoList;
    }

    public void setNotifyInfoList(List<SoybeanNotifyInfo> notifyInfoList) {
        mNotifyInfoList = notifyInfoList;
    }
}
