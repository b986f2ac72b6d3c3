/*
 * Wires the grid cell's image and GIF count badge into the holder's fields. Unlike the other
 * bindings, it implements Unbinder directly, with no base binding to call. Each view must exist
 * under its id with the stated type. unbind clears the holder reference and both fields, and a
 * second call throws.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.soybean.R;

public class SoybeanSearchResultMedia06ChildViewHolder_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind, which uses it to detect a repeated call.
     */
    private SoybeanSearchResultMedia06ChildViewHolder holder;

    @UiThread
    public SoybeanSearchResultMedia06ChildViewHolder_ViewBinding(SoybeanSearchResultMedia06ChildViewHolder holder, View source) {
        this.holder = holder;

        // Both lookups are required, so a missing or mistyped view fails at bind time.
        holder.mImageViewChildItemImage = Utils.findRequiredViewAsType(source, R.id.sr_id_child_item_image, "field 'mImageViewChildItemImage'", ImageView.class);
        holder.mTextViewItemGifCount = Utils.findRequiredViewAsType(source, R.id.sr_id_item_media_gif_count, "field 'mTextViewItemGifCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanSearchResultMedia06ChildViewHolder holder = this.holder;
        // Rejects a second unbind.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulled before the fields are cleared, so a later unbind reaches the guard.
        this.holder = null;

        holder.mImageViewChildItemImage = null;
        holder.mTextViewItemGifCount = null;
    }
}
