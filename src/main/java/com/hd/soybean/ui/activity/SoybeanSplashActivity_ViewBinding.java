/*
 * Wires the splash screen's views: it finds the padded layer and the countdown label under a root
 * view, stores them in the activity's fields, and sends clicks on the label to onCountdownClicked
 * through a debouncing listener. The single-argument constructor uses the window's decor view as
 * that root. unbind clears the fields and the listener once, and throws if called again.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSplashActivity_ViewBinding implements Unbinder {
    private SoybeanSplashActivity target;

    private View viewSplashCountdown;

    @UiThread
    public SoybeanSplashActivity_ViewBinding(SoybeanSplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoybeanSplashActivity_ViewBinding(final SoybeanSplashActivity target, View source) {
        this.target = target;

        View view;
        target.mFrameLayoutSplashLayer = Utils.findRequiredViewAsType(source, R.id.sr_id_splash_layer, "field 'mFrameLayoutSplashLayer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.sr_id_splash_countdown, "field 'mTextViewSplashCountdown' and method 'onCountdownClicked'");
        target.mTextViewSplashCountdown = Utils.castView(view, R.id.sr_id_splash_countdown, "field 'mTextViewSplashCountdown'", TextView.class);
        viewSplashCountdown = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a double
        // tap does not start the finish step twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCountdownClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanSplashActivity target = this.target;
        // The target serves as a once-only flag; it is nulled right after this check, so a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayoutSplashLayer = null;
        target.mTextViewSplashCountdown = null;

        viewSplashCountdown.setOnClickListener(null);
        viewSplashCountdown = null;
    }
}
