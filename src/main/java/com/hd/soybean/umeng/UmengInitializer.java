/*
 * Sets up the analytics SDK and registers the QQ and WeChat app credentials for the social SDK.
 * The application key, the push secret and the platform keys are all read from string resources.
 * The channel comes from the packaged channel info, with the same fallback the event methods use.
 * SDK logging is switched off right after init.
 */
package com.hd.soybean.umeng;

import android.content.Context;
import android.content.res.Resources;

import com.hd.soybean.R;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengInitializer {
    public static void initUmeng(Context context) {
        Resources resources = context.getResources();

        String key = resources.getString(R.string.soybean_string_umeng_application_key);
        String secret = resources.getString(R.string.soybean_string_umeng_push_screct);
        String channel = WalleChannelReader.getChannel(context);
        // A null or blank channel becomes "develop-default", and any other value is trimmed, which
        // matches the channel name UmengEvents attaches to each event.
        channel = ((null == channel || channel.trim().length() <= 0) ? "develop-default" : channel).trim();
        // Registers the app as a phone device type and passes the push secret as the last
        // argument.
        UMConfigure.init(context, key, channel, UMConfigure.DEVICE_TYPE_PHONE, secret);
        UMConfigure.setLogEnabled(false);
        String qqKey = resources.getString(R.string.soybean_string_umeng_platform_qq_key);
        String qqSecret = resources.getString(R.string.soybean_string_umeng_platform_qq_screct);
        String wxKey = resources.getString(R.string.soybean_string_umeng_platform_wx_key);
        String wxSecret = resources.getString(R.string.soybean_string_umeng_platform_wx_screct);
        PlatformConfig.setQQZone(qqKey, qqSecret);
        PlatformConfig.setWeixin(wxKey, wxSecret);
    }
}
