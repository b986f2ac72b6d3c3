// Stand-in for Umeng's share and sign-in SDK (com.umeng.socialize, not served here). No platform app is reached:
// the user info of a platform is made from the platform and an id kept for this install (openid, name, gender,
// iconurl), and removing an authorization completes at once; listeners hear on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String installId = getInstallId();
        final Map<String, String> data = new HashMap<String, String>();
        data.put("openid", platform.name().toLowerCase(Locale.US) + "-" + installId);
        data.put("name", platform.name().toLowerCase(Locale.US) + "_" + installId.substring(0, 6));
        data.put("gender", "");
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 2, data); // 2: the user info was fetched
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 1, new HashMap<String, String>()); // 1: deleted
            }
        });
    }

    private String getInstallId() {
        SharedPreferences preferences = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String installId = preferences.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("install_id", installId).apply();
        }
        return installId;
    }
}
