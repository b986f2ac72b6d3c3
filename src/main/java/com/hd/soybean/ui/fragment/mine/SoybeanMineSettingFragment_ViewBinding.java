/*
 * Wires the settings fragment to its layout. The constructor looks up each required view in
 * source, stores three of them in the fragment's fields, and attaches debouncing click listeners
 * that forward to the matching handler. The five view2131… fields keep the clickable views so
 * unbind can detach their listeners. unbind works once per binding: it clears the fragment's
 * fields, removes every listener, and a second call throws.
 */
package com.hd.soybean.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMineSettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private SoybeanMineSettingFragment target;

    private View view2131231175;

    private View view2131231176;

    private View view2131231172;

    private View view2131231173;

    private View view2131231177;

    @UiThread
    public SoybeanMineSettingFragment_ViewBinding(final SoybeanMineSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the description string when the id is absent, so a layout
        // missing any of these rows fails at bind time instead of later.
        view = Utils.findRequiredView(source, R.id.sr_id_setting_logout_layout, "field 'mTextViewLogoutLayout' and method 'onSettingLogoutLayoutClicked'");
        // This view is both a field and a click source, hence the stored reference and the
        // listener below.
        target.mTextViewLogoutLayout = Utils.castView(view, R.id.sr_id_setting_logout_layout, "field 'mTextViewLogoutLayout'", TextView.class);
        view2131231175 = view;
        // ButterKnife's debouncing listener collapses rapid repeated clicks, so a double tap does
        // not run a handler such as logout twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingLogoutLayoutClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_id_setting_network_layout, "field 'mLinearLayoutNetworkLayout' and method 'onSettingNetworkLayoutClicked'");
        target.mLinearLayoutNetworkLayout = Utils.castView(view, R.id.sr_id_setting_network_layout, "field 'mLinearLayoutNetworkLayout'", LinearLayout.class);
        view2131231176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingNetworkLayoutClicked(p0);
            }
        });
        // The cache text only displays a value, so it gets a field but no listener and is not kept
        // among the view2131… fields.
        target.mTextViewCacheText = Utils.findRequiredViewAsType(source, R.id.sr_id_setting_cache_text, "field 'mTextViewCacheText'", TextView.class);
        // The about, cache and back rows are bound only for clicks; the fragment holds no field
        // for them.
        view = Utils.findRequiredView(source, R.id.sr_id_setting_about_layout, "method 'onSettingAboutLayoutClicked'");
        view2131231172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingAboutLayoutClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_id_setting_cache_layout, "method 'onSettingCacheLayoutClicked'");
        view2131231173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingCacheLayoutClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_id_setting_title_layout_back, "method 'onSettingTitleLayoutBackBtnClicked'");
        view2131231177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingTitleLayoutBackBtnClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SoybeanMineSettingFragment target = this.target;
        // A second unbind finds target already null and fails here, before any view field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewLogoutLayout = null;
        target.mLinearLayoutNetworkLayout = null;
        target.mTextViewCacheText = null;

        // Removing the listeners drops the views' references to the anonymous listeners, each of
        // which holds target.
        view2131231175.setOnClickListener(null);
        view2131231175 = null;
        view2131231176.setOnClickListener(null);
        view2131231176 = null;
        view2131231172.setOnClickListener(null);
        view2131231172 = null;
        view2131231173.setOnClickListener(null);
        view2131231173 = null;
        view2131231177.setOnClickListener(null);
        view2131231177 = null;
    }
}
