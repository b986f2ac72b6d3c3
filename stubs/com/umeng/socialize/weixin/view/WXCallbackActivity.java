// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here): the activity WeChat
// answers to. No WeChat app is reached, so it only finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
