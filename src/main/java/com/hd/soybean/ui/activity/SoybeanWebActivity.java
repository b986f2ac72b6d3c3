/*
 * Shows a web page in a WebView under a title bar. Once the views are bound it enables JavaScript
 * and installs a chrome client and a view client. onAfterCreate then reads the intent's Bundle
 * extra for the title text and the URL. The chrome client puts the page's own title in the bar
 * only when Web.Title.Override is true, and the view client keeps every link navigation inside
 * this WebView.
 */
package com.hd.soybean.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.ui.BaseSoybeanActivity;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_web)
@StatusBarAnnotation(statusBarViewId = R.id.sr_id_status_bar, translucentStatusBar = true)
public class SoybeanWebActivity extends BaseSoybeanActivity {

    @BindView(R.id.sr_id_web_view)
    protected WebView mWebView;

    @BindView(R.id.sr_id_mine_follow_title_layout_text)
    protected TextView mTextViewTitleText;

    private Bundle webArgs;

    @Override
    protected void onViewsBound() {
        // Enable JavaScript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Chrome client may replace the title with the page's title
        mWebView.setWebChromeClient(new TitleChromeClient());

        mWebView.setWebViewClient(new UrlOverrideClient());
    }

    @Override
    protected void onAfterCreate() {
        webArgs = getIntent().getBundleExtra("Bundle");
        // Without the Bundle extra nothing is loaded and the title keeps its layout text.
        if (null == webArgs) {
            return;
        }

        String titleName = webArgs.getString("Web.Title.Name");
        mTextViewTitleText.setText(titleName);

        String url = webArgs.getString("Web.Url");
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.sr_id_setting_title_layout_back)
    public void onSettingTitleLayoutBackBtnClicked(View v) {
        onBackPressed();
    }

    class TitleChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The flag defaults to false, so the title from the intent stays unless the caller
            // asks for the page title.
            boolean overrideTitle = webArgs.getBoolean("Web.Title.Override", false);
            if (!overrideTitle) {
                return;
            }

            mTextViewTitleText.setText(title);
        }
    }

    class UrlOverrideClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here tells the WebView the navigation is
            // handled, so links open in this view and no other app is asked to handle them.
            mWebView.loadUrl(url);
            return true;
        }
    }
}
