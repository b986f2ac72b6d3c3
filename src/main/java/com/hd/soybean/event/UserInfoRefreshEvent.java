/*
 * Event carrying a SoybeanUserInfo, filled by constructor or setter;
 * EventPoster.postUserInfoRefresh sets it on a no-argument instance.
 */
package com.hd.soybean.event;

import com.hd.soybean.model.SoybeanUserInfo;

public class UserInfoRefreshEvent
{
    private SoybeanUserInfo userInfo;

    public UserInfoRefreshEvent( SoybeanUserInfo userInfo )
    {
        this.userInfo = userInfo;
    }

    public UserInfoRefreshEvent()
    {

    }

    public SoybeanUserInfo getUserInfo()
    {
        return userInfo;
    }

    public void setUserInfo( SoybeanUserInfo userInfo )
    {
        this.userInfo = userInfo;
    }
}
