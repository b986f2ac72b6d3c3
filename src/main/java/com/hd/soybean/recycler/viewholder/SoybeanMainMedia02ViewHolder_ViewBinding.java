/*
 * Binds Media02's count text, cover layout, cover image and cover mask after super(target, source)
 * has run, and routes the cover layout's clicks to onCoverLayoutClicked. unbind nulls these
 * fields, removes the click listener and then calls super.unbind().
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanMainMedia02ViewHolder_ViewBinding extends SoybeanMainMediaBaseViewHolder_ViewBinding {

    private SoybeanMainMedia02ViewHolder target;

    private View coverLayoutView;

    @UiThread
    public SoybeanMainMedia02ViewHolder_ViewBinding(SoybeanMainMedia02ViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.sr_id_count, "field 'mTextView'", TextView.class);
        // The view is looked up once as a plain View because it backs both a field and a click
        // method; castView then checks its type for the field.
        View coverLayoutView = Utils.findRequiredView(source, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout' and method 'onCoverLayoutClicked'");
        target.mFrameLayoutCoverLayout = Utils.castView(coverLayoutView, R.id.sr_id_media_cover_layout, "field 'mFrameLayoutCoverLayout'", FrameLayout.class);
        // It is kept in a field so unbind can remove the listener from the same view; the local of
        // the same name shadows it until here.
        this.coverLayoutView = coverLayoutView;
        // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a
        // quick double tap calls onCoverLayoutClicked once.
        coverLayoutView.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View view) {
                    target.onCoverLayoutClicked(view);
                  }
                });
        target.mImageViewCoverView = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_view, "field 'mImageViewCoverView'", ImageView.class);
        target.mFrameLayoutCoverMask = Utils.findRequiredViewAsType(source, R.id.sr_id_media_cover_mask, "field 'mFrameLayoutCoverMask'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SoybeanMainMedia02ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so a second unbind throws at the check above.
        this.target = null;

        target.mTextView = null;
        target.mFrameLayoutCoverLayout = null;
        target.mImageViewCoverView = null;
        target.mFrameLayoutCoverMask = null;

        coverLayoutView.setOnClickListener(null);
        coverLayoutView = null;

        super.unbind();
    }

}
