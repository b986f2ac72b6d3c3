/*
 * Connects a web screen activity to its layout by looking up the title text and web view into the
 * activity's fields and routing clicks on the back control to the activity's handler. The
 * constructor does all lookups and wiring, and unbind releases them and may run only once.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanWebActivity_ViewBinding implements Unbinder {
    private SoybeanWebActivity target;

    private View backView;

    @UiThread
    public SoybeanWebActivity_ViewBinding(SoybeanWebActivity target) {
        // An activity is not handed a root view, so its window's decor view is the tree searched
        // for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoybeanWebActivity_ViewBinding(final SoybeanWebActivity target, View source) {
        this.target = target;

        View view;
        target.mTextViewTitleText = Utils.findRequiredViewAsType(source, R.id.sr_id_mine_follow_title_layout_text, "field 'mTextViewTitleText'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.sr_id_web_view, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.sr_id_mine_follow_title_layout_back, "method 'onSettingTitleLayoutBackBtnClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSettingTitleLayoutBackBtnClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanWebActivity target = this.target;
        // A second unbind throws here, before touching the already nulled backView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewTitleText = null;
        target.mWebView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
