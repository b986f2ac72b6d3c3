/*
 * Sends analytics events through MobclickAgent, each with a shared set of attributes: device id,
 * distribution channel, a fixed version code and name, and the OS name. Each public report method
 * wraps a private send method and prints and swallows any exception, so an analytics failure never
 * reaches the caller. The content and comment variants add the item's id, and for content also its
 * type. reportEvent and reportSimpleEvent build identical maps.
 */
package com.hd.soybean.umeng;

import android.content.Context;

import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.caldevio.android.lib.utils.DeviceUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEvents {

    /**
     * Any failure, such as the NullPointerException a null contentInfo causes in sendContentEvent,
     * is printed and not rethrown.
     */
    public static void reportContentEvent(Context context, SoybeanContentInfo contentInfo, String eventString) {
        try {
            sendContentEvent(context, contentInfo, eventString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendContentEvent(Context context, SoybeanContentInfo contentInfo, String eventString) {
        Map<String,String> map = new HashMap();
        map.put("device_identify", DeviceUtils.getDeviceId());
        String channel = WalleChannelReader.getChannel(context);
        // A null or blank channel falls back to "develop-default"; otherwise surrounding
        // whitespace is trimmed, so " store1 " is sent as "store1".
        channel = ((null == channel || channel.trim().length() <= 0) ? "develop-default" : channel).trim();
        // Version code and name are fixed literals here, not read from the installed package.
        map.put("version-code", String.valueOf(20));
        map.put("version-name", String.valueOf("1.0.0"));
        map.put("channel-name", channel);
        map.put("os-name","android");
        // Ids and types are sent as decimal strings, because the attribute map holds only Strings.
        map.put("content-id", String.valueOf(contentInfo.getIdInt()));
        map.put("content-type", String.valueOf(contentInfo.getTypeInt()));
        MobclickAgent.onEvent(context, eventString, map);
    }

    public static void reportCommentEvent(Context context, SoybeanCommentInfo commentInfo, String eventString) {
        try {
            sendCommentEvent(context, commentInfo, eventString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendCommentEvent(Context context, SoybeanCommentInfo commentInfo, String eventString) {
        Map<String,String> map = new HashMap();
        map.put("device_identify", DeviceUtils.getDeviceId());
        String channel = WalleChannelReader.getChannel(context);
        channel = ((null == channel || channel.trim().length() <= 0) ? "develop-default" : channel).trim();
        map.put("version-code", String.valueOf(20));
        map.put("version-name", String.valueOf("1.0.0"));
        map.put("channel-name", channel);
        map.put("os-name","android");
        // Comment events carry only the comment id, with no type attribute, unlike content events.
        map.put("comment-id", String.valueOf(commentInfo.getIdInt()));
        MobclickAgent.onEvent(context, eventString, map);
    }

    /**
     * Like the other report methods, it swallows any exception thrown while building or sending
     * the event.
     */
    public static void reportEvent(Context context, String eventString) {
        try {
            sendEvent(context, eventString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendEvent(Context context, String eventString) {
        Map<String,String> map = new HashMap();
        map.put("device_identify", DeviceUtils.getDeviceId());
        String channel = WalleChannelReader.getChannel(context);
        channel = ((null == channel || channel.trim().length() <= 0) ? "develop-default" : channel).trim();
        map.put("version-code", String.valueOf(20));
        map.put("version-name", String.valueOf("1.0.0"));
        map.put("channel-name", channel);
        map.put("os-name","android");
        MobclickAgent.onEvent(context, eventString, map);
    }

    public static void reportSimpleEvent(Context context, String eventString) {
        try {
            sendSimpleEvent(context, eventString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds exactly the same attributes as sendEvent; the two methods differ only in name.
     */
    private static void sendSimpleEvent(Context context, String eventString) {
        Map<String,String> map = new HashMap();
        map.put("device_identify", DeviceUtils.getDeviceId());
        String channel = WalleChannelReader.getChannel(context);
        channel = ((null == channel || channel.trim().length() <= 0) ? "develop-default" : channel).trim();
        map.put("version-code", String.valueOf(20));
        map.put("version-name", String.valueOf("1.0.0"));
        map.put("channel-name", channel);
        map.put("os-name","android");
        MobclickAgent.onEvent(context, eventString, map);
    }
}
