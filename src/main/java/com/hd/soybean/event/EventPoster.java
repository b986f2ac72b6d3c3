/*
 * Static helpers that post events on EventBus's default instance. Each one builds a new event
 * object around its arguments and posts it at once, so subscribers to that event class on the
 * default bus receive it. Subscribers are matched by event class, so TextEvent, BundleEvent and
 * the three user-info events stay apart even when their payloads look alike. Arguments are not
 * checked, so nulls are posted inside the event as given.
 */
package com.hd.soybean.event;

import android.os.Bundle;

import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;

import org.greenrobot.eventbus.EventBus;

public class EventPoster
{

    public static void postUserInfo(SoybeanUserInfo userInfo)
    {
        UserInfoEvent info = new UserInfoEvent(userInfo);
        EventBus.getDefault().post(info);
    }

    public static void postText(String text)
    {
        TextEvent textEvent = new TextEvent(text);
        EventBus.getDefault().post((textEvent));
    }

    /**
     * Posts an event with no payload; subscribers react to its type alone.
     */
    public static void postSimpleEvent()
    {
        SimpleEvent event = new SimpleEvent();
        EventBus.getDefault().post(event);
    }

    public static void postTextAndBundle(String text, Bundle bundle)
    {
        BundleEvent event = new BundleEvent();
        event.setText(text);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
    }

    public static void postContentInfo(SoybeanContentInfo contentInfo)
    {
        ContentInfoEvent info = new ContentInfoEvent();
        info.setContentInfo(contentInfo);
        EventBus.getDefault().post(info);
    }

    /**
     * The refresh and change events carry the same payload type, so subscribers tell them apart
     * only by class.
     */
    public static void postUserInfoRefresh(SoybeanUserInfo userInfo)
    {
        UserInfoRefreshEvent refreshEvent = new UserInfoRefreshEvent();
        refreshEvent.setUserInfo(userInfo);
        EventBus.getDefault().post(refreshEvent);
    }

    public static void postContentAndText(SoybeanContentInfo contentInfo, String text)
    {
        ContentAndTextEvent event = new ContentAndTextEvent();
        event.setContentInfo(contentInfo);
        event.setText(text);
        EventBus.getDefault().post(event);
    }

    public static void postUserInfoChange(SoybeanUserInfo userInfo)
    {
        UserInfoChangeEvent changeEvent = new UserInfoChangeEvent();
        changeEvent.setUserInfo(userInfo);
        EventBus.getDefault().post(changeEvent);
    }
}
