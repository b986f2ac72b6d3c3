/*
 * A WebView with JavaScript enabled that gives page scripts an object named soybean and routes
 * link clicks by host. Its getAppInfos returns a JSON object of string values about the device,
 * the app and the current connection. Navigations to a host other than the current page's go to
 * other apps through an ACTION_VIEW intent, and same-host ones load in this view.
 */
package com.hd.soybean.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.caldevio.android.lib.utils.DeviceUtils;
import com.caldevio.android.lib.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class SoybeanWebView extends WebView {
    public SoybeanWebView(Context context) {
        super(context);
        initWebView();
    }

    public SoybeanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        addJavascriptInterface(new AppInfoBridge(), "soybean");
        setWebViewClient(new UrlLoadClient());
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
    }

    class AppInfoBridge{
        @JavascriptInterface
        public String getAppInfos(){
            // HashMap keeps no key order, so the JSON fields can come out in any order, and every
            // value, numbers included, is a string.
            Map<String, String> infos = new HashMap<>();
            infos.put("deviceID", DeviceUtils.getDeviceId());
            infos.put("packageName", String.valueOf("com.hd.soybean"));
            infos.put("phoneModel", Build.MODEL);
            infos.put("appVersion", String.valueOf(20));
            infos.put("channel", "develop");
            infos.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            // Stays 0 when neither check passes; the second check runs last, so when both report
            // connected the result is 2.
            int network = 0;
            if(NetworkUtils.isNetworkTypeConnected(getContext(), 1)){
                network = 1;
            }
            if(NetworkUtils.isNetworkTypeConnected(getContext(), 0)){
                network = 2;
            }
            infos.put("network", String.valueOf(network));
            return new Gson().toJson(infos);
        }

    }

    class UrlLoadClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no current page URL, or one without a host, every navigation loads in place.
            String current = view.getUrl();
            String host = current == null ? null : Uri.parse(current).getHost();
            // The comparison is exact apart from case, so a subdomain counts as another host. A
            // target with no host yields null, which never equals a real host, so it goes to an
            // intent. FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity. A
            // missing handler is ignored, and the click is consumed either way.
            if (host != null && !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    }

}
