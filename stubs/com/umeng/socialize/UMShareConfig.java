// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here). The stand-in's user info
// needs no authorization, so the setting changes nothing.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
    }
}
