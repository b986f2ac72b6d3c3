// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here). The stand-in reaches no
// platform, so the keys are not needed.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
