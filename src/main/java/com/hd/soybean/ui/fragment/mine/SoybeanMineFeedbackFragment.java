/*
 * Shows one fixed web page inside a SoybeanWebView when the fragment's data step runs, and sends
 * taps on the title bar's back button to onBackBtnPressed. The layout comes from
 * FragmentAnnotation, not from an inflate call here.
 */
package com.hd.soybean.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.widget.SoybeanWebView;

/**
 * Feedback web page; SoybeanWebView gives it the app's details through its "soybean" bridge.
 */
@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine_feedback)
public class SoybeanMineFeedbackFragment extends SoybeanBaseMineFragment {

    @BindView(R.id.sr_id_web_view)
    protected SoybeanWebView mWebView;

    public static SoybeanMineFeedbackFragment newInstance(Bundle args) {
        SoybeanMineFeedbackFragment fragment = new SoybeanMineFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitAllDatum() {
        // mWebView must already be bound here; a call before binding would throw a
        // NullPointerException.
        mWebView.loadUrl("http://app.example/feedback.html");
    }

    @OnClick(R.id.sr_id_mine_feedback_title_layout_back)
    public void onSettingTitleLayoutBackBtnClicked(View view) {
        onBackBtnPressed();
    }
}
