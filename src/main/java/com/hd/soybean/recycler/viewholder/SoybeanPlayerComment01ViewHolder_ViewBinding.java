/*
 * Connects the comment row: the constructor finds the seven views by id into the holder's fields
 * and attaches a debouncing click listener to the praise layout that calls
 * onItemPraiseLayoutClicked, while unbind clears the fields and detaches that listener. The
 * constructor must run before bindComment reads the views, and unbind may run only once.
 */
package com.hd.soybean.recycler.viewholder;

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

public class SoybeanPlayerComment01ViewHolder_ViewBinding implements Unbinder {
    private SoybeanPlayerComment01ViewHolder target;

    /**
     * The praise layout is kept here so unbind can still remove its listener after the holder's
     * field has been nulled.
     */
    private View praiseLayoutView;

    @UiThread
    public SoybeanPlayerComment01ViewHolder_ViewBinding(final SoybeanPlayerComment01ViewHolder target, View source) {
        this.target = target;

        target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_avatar, "field 'mImageViewAvatar'", ImageView.class);
        target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_nickname, "field 'mTextViewNickname'", TextView.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_time, "field 'mTextViewTime'", TextView.class);

        // One lookup serves both the field and the click handler; castView then checks that it is
        // a LinearLayout, and the message names both uses in the missing-view error.
        View view = Utils.findRequiredView(source, R.id.sr_id_item_comment_praise_layout, "field 'mLinearLayoutPraiseLayout' and method 'onItemPraiseLayoutClicked'");
        target.mLinearLayoutPraiseLayout = Utils.castView(view, R.id.sr_id_item_comment_praise_layout, "field 'mLinearLayoutPraiseLayout'", LinearLayout.class);
        praiseLayoutView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs,
        // which limits double taps on top of the pending check in the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_v) {
                target.onItemPraiseLayoutClicked(p_v);
            }
        });

        target.mImageViewPraiseIcon = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_praise_icon, "field 'mImageViewPraiseIcon'", ImageView.class);
        target.mTextViewPraiseText = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_praise_text, "field 'mTextViewPraiseText'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.sr_id_item_comment_content, "field 'mTextViewContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoybeanPlayerComment01ViewHolder target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageViewAvatar = null;
        target.mTextViewNickname = null;
        target.mTextViewTime = null;
        target.mLinearLayoutPraiseLayout = null;
        target.mImageViewPraiseIcon = null;
        target.mTextViewPraiseText = null;
        target.mTextViewContent = null;

        // Removing the listener ends the link from the view back to target.
        praiseLayoutView.setOnClickListener(null);
        praiseLayoutView = null;
    }
}
