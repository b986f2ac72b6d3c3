// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SMS
}
