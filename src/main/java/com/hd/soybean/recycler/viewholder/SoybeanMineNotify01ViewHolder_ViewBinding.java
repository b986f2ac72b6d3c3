/*
 * Wires the notification row: the constructor looks up each of the five views in source by id and
 * stores it into the holder's matching field, and unbind clears those fields again. The
 * constructor must run before bindInfo uses the views, and unbind may run only once per binding.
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

public class SoybeanMineNotify01ViewHolder_ViewBinding implements Unbinder {
    private SoybeanMineNotify01ViewHolder target;

    @UiThread
    public SoybeanMineNotify01ViewHolder_ViewBinding(SoybeanMineNotify01ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and the quoted field name goes into that error message.
        target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_notify_item_avatar, "field 'mImageViewAvatar'", ImageView.class);
        target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_notify_item_nickname, "field 'mTextViewNickname'", TextView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.sr_id_notify_item_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewContentCurrent = Utils.findRequiredViewAsType(source, R.id.sr_id_notify_item_content_current, "field 'mTextViewContentCurrent'", TextView.class);
        target.mTextViewContentOrigin = Utils.findRequiredViewAsType(source, R.id.sr_id_notify_item_content_origin, "field 'mTextViewContentOrigin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanMineNotify01ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the holder's references to the inflated views.
        target.mImageViewAvatar = null;
        target.mTextViewNickname = null;
        target.mTextViewTime = null;
        target.mTextViewContentCurrent = null;
        target.mTextViewContentOrigin = null;
    }
}
