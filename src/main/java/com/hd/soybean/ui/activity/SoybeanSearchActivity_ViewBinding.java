/*
 * Wires the search screen's views: it finds the cancel button, clear button and edit box under a
 * root view, stores them in the activity's fields, and routes clicks on the two buttons to the
 * activity's handlers through debouncing listeners. The single-argument constructor uses the
 * window's decor view as that root. unbind reverses all of this once, clearing fields and
 * listeners, and throws if called again.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;
import com.hd.soybean.widget.RxJavaCompatEditText;

public class SoybeanSearchActivity_ViewBinding implements Unbinder {
    private SoybeanSearchActivity target;

    private View viewBtnCancel;
    private View viewBtnClear;

    @UiThread
    public SoybeanSearchActivity_ViewBinding(SoybeanSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoybeanSearchActivity_ViewBinding(final SoybeanSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so a
        // layout change surfaces as an error naming the field and method.
        view = Utils.findRequiredView(source, R.id.sr_id_search_edit_text_btn_cancel, "field 'mTextViewBtnCancel' and method 'onBtnCancelClicked'");
        target.mTextViewBtnCancel = Utils.castView(view, R.id.sr_id_search_edit_text_btn_cancel, "field 'mTextViewBtnCancel'", TextView.class);
        viewBtnCancel = view;
        // The debouncing listener ignores extra clicks that arrive in quick succession, so a
        // double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCancelClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_id_search_edit_text_btn_clear, "field 'mImageViewBtnClear' and method 'onBtnClearClicked'");
        target.mImageViewBtnClear = Utils.castView(view, R.id.sr_id_search_edit_text_btn_clear, "field 'mImageViewBtnClear'", ImageView.class);
        viewBtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClearClicked(v);
            }
        });
        target.mRxJavaEditText = Utils.findRequiredViewAsType(source, R.id.sr_id_search_edit_text, "field 'mRxJavaEditText'", RxJavaCompatEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanSearchActivity target = this.target;
        // The target doubles as a once-only flag: it is nulled right after this check, so a second
        // unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewBtnCancel = null;
        target.mImageViewBtnClear = null;
        target.mRxJavaEditText = null;

        // Removing the listeners drops the anonymous listeners that hold the activity, so the
        // views no longer point back to it.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnClear.setOnClickListener(null);
        viewBtnClear = null;
    }
}
