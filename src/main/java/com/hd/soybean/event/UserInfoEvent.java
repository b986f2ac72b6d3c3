/*
 * Event carrying a SoybeanUserInfo, set through the constructor or the setter;
 * EventPoster.postUserInfo uses the constructor.
 */
package com.hd.soybean.event;

import com.hd.soybean.model.SoybeanUserInfo;

public class UserInfoEvent
{
    private SoybeanUserInfo userInfo;

    public UserInfoEvent(SoybeanUserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    public UserInfoEvent()
    {
    }

    public void setUserInfo(SoybeanUserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    public SoybeanUserInfo getUserInfo()
    {
        return userInfo;
    }
}
