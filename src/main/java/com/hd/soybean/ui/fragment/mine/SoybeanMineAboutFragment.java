/*
 * Shows a fixed about page in a WebView that has JavaScript on and keeps link navigation inside
 * itself. Views are set up in onInitAllViews and the page is loaded in onInitAllDatum. The title
 * bar's back button closes the activity through onBackBtnPressed.
 */
package com.hd.soybean.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine_about)
public class SoybeanMineAboutFragment extends SoybeanBaseMineFragment {

    @BindView(R.id.sr_id_web_view)
    protected WebView mWebView;

    public static SoybeanMineAboutFragment newInstance(Bundle args) {
        SoybeanMineAboutFragment fragment = new SoybeanMineAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        // The clients must be in place before onInitAllDatum calls loadUrl, or the first
        // navigation would not pass through this WebViewClient.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onInitAllDatum() {
        // Loads a fixed page address. No arguments are read.
        mWebView.loadUrl("http://app.example/about.html");
    }

    class WebChromeClient extends android.webkit.WebChromeClient {
        /**
         * Page titles reported by the WebView are ignored.
         */
        @Override
        public void onReceivedTitle(WebView webView, String s) {
        }
    }

    class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            mWebView.loadUrl(url);
            return true;
        }
    }

    @OnClick(R.id.sr_id_mine_follow_title_layout_back)
    public void onSettingTitleLayoutBackBtnClicked(View view) {
        onBackBtnPressed();
    }
}
