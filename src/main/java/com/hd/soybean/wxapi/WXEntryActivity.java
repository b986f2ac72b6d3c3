/*
 * Empty activity subclass; all of its behaviour comes from the Umeng social library's
 * WXCallbackActivity.
 */
package com.hd.soybean.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
