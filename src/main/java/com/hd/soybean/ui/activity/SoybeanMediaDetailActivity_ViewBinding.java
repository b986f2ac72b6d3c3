/*
 * Binds the views and click handlers of SoybeanMediaDetailActivity through ButterKnife. The
 * constructor looks up six views in the source view and stores them in the activity's fields. It
 * also attaches debounced click listeners to the praise, back, share and input layouts, each of
 * which calls the matching activity method. Each clickable view is kept in its own field so that
 * unbind can remove its listener and drop every reference; after that, a second unbind throws.
 */
package com.hd.soybean.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMediaDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value here marks the binding as already released.
     */
    private SoybeanMediaDetailActivity target;

    /**
     * These clickable views are kept only so that unbind can detach their listeners.
     */
    private View view2131230985;
    private View view2131230987;
    private View view2131230983;
    private View view2131230988;

    @UiThread
    public SoybeanMediaDetailActivity_ViewBinding(SoybeanMediaDetailActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoybeanMediaDetailActivity_ViewBinding(final SoybeanMediaDetailActivity target, View source) {
        this.target = target;

        View view;
        // The praise layout is both a bound field and a click target, so one lookup serves both
        // the cast and the listener.
        view = Utils.findRequiredView(source, R.id.sr_id_media_detail_praise_layout, "field 'mLinearLayoutPraiseLayout' and method 'onMediaDetailPraiseLayoutClicked'");
        target.mLinearLayoutPraiseLayout = Utils.castView(view, R.id.sr_id_media_detail_praise_layout, "field 'mLinearLayoutPraiseLayout'", LinearLayout.class);
        view2131230985 = view;
        // DebouncingOnClickListener forwards the click to doClick, which passes the clicked view
        // on to the activity handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMediaDetailPraiseLayoutClicked(p0);
            }
        });
        target.mImageViewPraiseIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_detail_praise_icon, "field 'mImageViewPraiseIcon'", ImageView.class);
        target.mTextViewPraiseText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_detail_praise_text, "field 'mTextViewPraiseText'", TextView.class);
        target.mLinearLayoutCommentLayout = Utils.findRequiredViewAsType(source, R.id.sr_id_media_detail_comment_layout, "field 'mLinearLayoutCommentLayout'", LinearLayout.class);
        target.mImageViewCommentIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_media_detail_comment_icon, "field 'mImageViewCommentIcon'", ImageView.class);
        target.mTextViewCommentText = Utils.findRequiredViewAsType(source, R.id.sr_id_media_detail_comment_text, "field 'mTextViewCommentText'", TextView.class);
        // The back, share and input layouts have no fields in the activity; only their listeners
        // are attached.
        view = Utils.findRequiredView(source, R.id.sr_id_media_detail_title_layout_back, "method 'onMediaDetailTitleLayoutBackClicked'");
        view2131230988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMediaDetailTitleLayoutBackClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_id_media_detail_share_layout, "method 'onMediaDetailShareLayoutClicked'");
        view2131230987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMediaDetailShareLayoutClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_id_media_detail_input_layout, "method 'onMediaDetailInputLayoutClicked'");
        view2131230983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMediaDetailInputLayoutClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SoybeanMediaDetailActivity target = this.target;
        if (target == null) {
            // Calling unbind a second time fails here instead of repeating the cleanup.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLinearLayoutPraiseLayout = null;
        target.mImageViewPraiseIcon = null;
        target.mTextViewPraiseText = null;
        target.mLinearLayoutCommentLayout = null;
        target.mImageViewCommentIcon = null;
        target.mTextViewCommentText = null;

        // Removing each listener drops the reference to the activity that the anonymous listener
        // holds through that view.
        view2131230985.setOnClickListener(null);
        view2131230985 = null;
        view2131230988.setOnClickListener(null);
        view2131230988 = null;
        view2131230987.setOnClickListener(null);
        view2131230987 = null;
        view2131230983.setOnClickListener(null);
        view2131230983 = null;
    }
}
