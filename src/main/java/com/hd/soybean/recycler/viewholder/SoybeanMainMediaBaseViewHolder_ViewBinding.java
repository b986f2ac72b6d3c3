/*
 * Connects a media row's views to a holder's fields and click handlers, and later undoes that. The
 * constructor finds each view by id under source and casts it to the field's type. Five click
 * targets are kept in fields so that unbind can detach their listeners. The user layout is
 * optional: it is bound only if present. unbind works once: it nulls the holder's view fields,
 * removes every listener it set, and throws if called again.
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

/**
 * One instance serves one holder and the root view it was built with.
 */
public class SoybeanMainMediaBaseViewHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from the constructor until unbind. Null means the bindings are already cleared, and
     * unbind checks this to refuse a second call.
     */
    private SoybeanMainMediaBaseViewHolder holder;

    /**
     * Kept only so that unbind can remove this view's click listener. It stays non-null between
     * the constructor and unbind.
     */
    private View followBtnView;
    private View praiseLayoutView;
    private View commentLayoutView;
    private View shareLayoutView;
    private View moreLayoutView;
    /**
     * Stays null when the row's layout has no user layout, which is why unbind checks it.
     */
    private View userLayoutView;

    /**
     * Precondition: source must contain every required id. Otherwise Utils throws, and the quoted
     * field description names the culprit in the message.
     */
    @UiThread
    public SoybeanMainMediaBaseViewHolder_ViewBinding(final SoybeanMainMediaBaseViewHolder holder,
                                                      View source) {
        this.holder = holder;

        //----------------------------------------------------------------------
        // 绑定字段
        //----------------------------------------------------------------------

        holder.mImageViewAvatar = Utils.findRequiredViewAsType(
                source, R.id.sr_id_content_item_avatar, "field 'mImageViewAvatar'",
                ImageView.class);

        holder.mTextViewNickname = Utils.findRequiredViewAsType(
                source, R.id.sr_id_content_item_nickname, "field 'mTextViewNickname'",
                TextView.class);

        // Found first as a plain View, so the same reference serves both as the cast field and as
        // the target of the listener.
        View followBtn = Utils.findRequiredView(
                source, R.id.sr_id_content_item_follow_btn, "field 'mTextViewFollowBtn'");
        holder.mTextViewFollowBtn = Utils.castView(
                followBtn, R.id.sr_id_content_item_follow_btn, "field 'mTextViewFollowBtn'",
                TextView.class);
        followBtnView = followBtn;
        // A DebouncingOnClickListener drops a tap that comes before the runnable it posted after
        // the previous tap has run. That flag is shared by every such listener, so a quick tap on
        // another button of the row can be ignored too.
        followBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // holder is a final parameter so that these anonymous listeners can capture it.
                // They call back into the holder, not into this binding.
                holder.onUserRelationBtnClicked(view);
            }
        });

        holder.mTextViewTime = Utils.findRequiredViewAsType(
                source, R.id.sr_id_content_item_time, "field 'mTextViewTime'",
                TextView.class);

        holder.mTextViewContentTitle = Utils.findRequiredViewAsType(
                source, R.id.sr_id_content_item_title, "field 'mTextViewContentTitle'",
                TextView.class);

        View praiseLayout = Utils.findRequiredView(
                source, R.id.sr_id_media_social_tools_praise_layout, "field 'mLinearLayoutPraiseLayout'");
        holder.mLinearLayoutPraiseLayout = Utils.castView(
                praiseLayout, R.id.sr_id_media_social_tools_praise_layout, "field 'mLinearLayoutPraiseLayout'",
                LinearLayout.class);
        praiseLayoutView = praiseLayout;
        praiseLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onToolsBtnPraiseClicked(view);
            }
        });

        holder.mImageViewPraiseIcon = Utils.findRequiredViewAsType(
                source, R.id.sr_id_media_social_tools_praise_icon, "field 'mImageViewPraiseIcon'",
                ImageView.class);

        holder.mTextViewPraiseText = Utils.findRequiredViewAsType(
                source, R.id.sr_id_media_social_tools_praise_text, "field 'mTextViewPraiseText'",
                TextView.class);

        View commentLayout = Utils.findRequiredView(
                source, R.id.sr_id_media_social_tools_comment_layout, "field 'mLinearLayoutCommentLayout'");
        holder.mLinearLayoutCommentLayout = Utils.castView(
                commentLayout, R.id.sr_id_media_social_tools_comment_layout, "field 'mLinearLayoutCommentLayout'",
                LinearLayout.class);
        commentLayoutView = commentLayout;
        commentLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onToolsBtnCommentClicked(view);
            }
        });

        holder.mImageViewCommentIcon = Utils.findRequiredViewAsType(
                source, R.id.sr_id_media_social_tools_comment_icon, "field 'mImageViewCommentIcon'",
                ImageView.class);

        holder.mTextViewCommentText = Utils.findRequiredViewAsType(
                source, R.id.sr_id_media_social_tools_comment_text, "field 'mTextViewCommentText'",
                TextView.class);

        View shareLayout = Utils.findRequiredView(
                source, R.id.sr_id_media_social_tools_share_layout, "field 'mLinearLayoutShareLayout'");
        holder.mLinearLayoutShareLayout = Utils.castView(
                shareLayout, R.id.sr_id_media_social_tools_share_layout, "field 'mLinearLayoutShareLayout'",
                LinearLayout.class);
        shareLayoutView = shareLayout;
        shareLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onToolsBtnShareClicked(view);
            }
        });

        holder.mImageViewShareIcon = Utils.findRequiredViewAsType(
                source, R.id.sr_id_media_social_tools_share_icon, "field 'mImageViewShareIcon'",
                ImageView.class);

        holder.mTextViewShareText = Utils.findRequiredViewAsType(
                source, R.id.sr_id_media_social_tools_share_text, "field 'mTextViewShareText'",
                TextView.class);

        View moreLayout = Utils.findRequiredView(
                source, R.id.sr_id_media_social_tools_more_layout, "field 'mLinearLayoutMoreLayout'");
        holder.mLinearLayoutMoreLayout = Utils.castView(
                moreLayout, R.id.sr_id_media_social_tools_more_layout, "field 'mLinearLayoutMoreLayout'",
                LinearLayout.class);
        moreLayoutView = moreLayout;
        moreLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onToolsBtnMoreClicked(view);
            }
        });

        // findViewById is used here instead of a required lookup, so a layout without this id
        // still binds. No holder field is set: only a click handler is attached.
        View userLayout = source.findViewById(R.id.sr_id_item_media_user_layout);
        if (null != userLayout) {
            userLayoutView = userLayout;
            userLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    holder.onItemUserLayoutClicked(view);
                }
            });
        }
    }


    @CallSuper
    @Override
    public void unbind() {
        // The holder is read into a local before the field is nulled. A later call then sees null
        // and throws instead of clearing twice.
        SoybeanMainMediaBaseViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        //----------------------------------------------------------------------
        // 清理字段引用
        //----------------------------------------------------------------------

        target.mImageViewAvatar = null;
        // After this block the holder keeps no view references, so any holder code that runs after
        // unbind must not read these fields.
        target.mTextViewNickname = null;
        target.mTextViewFollowBtn = null;
        target.mTextViewTime = null;

        target.mTextViewContentTitle = null;

        target.mLinearLayoutPraiseLayout = null;
        target.mImageViewPraiseIcon = null;
        target.mTextViewPraiseText = null;

        target.mLinearLayoutCommentLayout = null;
        target.mImageViewCommentIcon = null;
        target.mTextViewCommentText = null;

        target.mLinearLayoutShareLayout = null;
        target.mImageViewShareIcon = null;
        target.mTextViewShareText = null;

        target.mLinearLayoutMoreLayout = null;

        // 清理按钮监听器
        followBtnView.setOnClickListener(null);
        // With its listener detached above, the reference is dropped, so the binding holds none of
        // the row's views. The same pattern repeats for the next four views.
        followBtnView = null;

        praiseLayoutView.setOnClickListener(null);
        praiseLayoutView = null;

        commentLayoutView.setOnClickListener(null);
        commentLayoutView = null;

        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;

        moreLayoutView.setOnClickListener(null);
        moreLayoutView = null;

        // Mirrors the optional lookup in the constructor: nothing was attached when the layout
        // lacked the user layout id.
        if (null != userLayoutView) {
            userLayoutView.setOnClickListener(null);
            userLayoutView = null;
        }
    }
}
