/*
 * Binds and releases the image and count label of SoybeanMineMedia06ChildViewHolder. It implements
 * Unbinder directly, so it has no base fields to bind or release.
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

public class SoybeanMineMedia06ChildViewHolder_ViewBinding implements Unbinder {

    private SoybeanMineMedia06ChildViewHolder target;

    @UiThread
    public SoybeanMineMedia06ChildViewHolder_ViewBinding(SoybeanMineMedia06ChildViewHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if either view is missing from the item
        // layout or has another type.
        target.mImageViewChildItemImage = Utils.findRequiredViewAsType(source, R.id.sr_id_child_item_image, "field 'mImageViewChildItemImage'", ImageView.class);
        target.mTextViewItemGifCount = Utils.findRequiredViewAsType(source, R.id.sr_id_item_media_gif_count, "field 'mTextViewItemGifCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanMineMedia06ChildViewHolder target = this.target;
        // unbind works only once, because the cleared target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to its views.
        target.mImageViewChildItemImage = null;
        target.mTextViewItemGifCount = null;
    }
}
