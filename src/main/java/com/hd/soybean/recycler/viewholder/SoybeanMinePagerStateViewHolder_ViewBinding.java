/*
 * Looks up the state image and text views by id into the holder's fields when constructed and
 * nulls them in unbind; showStateByType depends on these fields having been set.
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

public class SoybeanMinePagerStateViewHolder_ViewBinding implements Unbinder {
    private SoybeanMinePagerStateViewHolder target;

    @UiThread
    public SoybeanMinePagerStateViewHolder_ViewBinding(SoybeanMinePagerStateViewHolder target, View source) {
        this.target = target;

        // Throws when the id is missing or of the wrong class, naming the field in the error.
        target.mImageViewStateImage = Utils.findRequiredViewAsType(source, R.id.sr_id_pager_state_image, "field 'mImageViewStateImage'", ImageView.class);
        target.mTextViewStateText = Utils.findRequiredViewAsType(source, R.id.sr_id_pager_state_text, "field 'mTextViewStateText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanMinePagerStateViewHolder target = this.target;
        // Calling unbind a second time throws, since target was nulled the first time.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageViewStateImage = null;
        target.mTextViewStateText = null;
    }
}
