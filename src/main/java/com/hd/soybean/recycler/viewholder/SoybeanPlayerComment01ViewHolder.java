/*
 * Binds one comment row and lets the user toggle its praise. bindComment fills avatar, nickname,
 * time and content, then bindPraise sets the count and selected state; a tap on the praise layout
 * checks login, records the comment in mPendingComment, and sends a praise or dispraise request on
 * the io scheduler with results delivered on the main thread. The observer updates the captured
 * comment model and rebinds only if the holder still shows it, and doFinally clears the pending
 * marker so the next tap can go through.
 */
package com.hd.soybean.recycler.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.umeng.UmengEvents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class SoybeanPlayerComment01ViewHolder extends BaseSoybeanViewHolder {

    @BindView(R.id.sr_id_item_comment_avatar)
    protected ImageView mImageViewAvatar;

    @BindView(R.id.sr_id_item_comment_nickname)
    protected TextView mTextViewNickname;

    @BindView(R.id.sr_id_item_comment_time)
    protected TextView mTextViewTime;

    @BindView(R.id.sr_id_item_comment_praise_layout)
    protected LinearLayout mLinearLayoutPraiseLayout;

    @BindView(R.id.sr_id_item_comment_praise_icon)
    protected ImageView mImageViewPraiseIcon;

    @BindView(R.id.sr_id_item_comment_praise_text)
    protected TextView mTextViewPraiseText;

    @BindView(R.id.sr_id_item_comment_content)
    protected TextView mTextViewContent;

    /**
     * Comment with a request in flight, or null when idle; a tap while the holder still shows this
     * same object is dropped, keeping one request per comment at a time.
     */
    private SoybeanCommentInfo mPendingComment;

    public SoybeanPlayerComment01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, parent, R.layout.sr_item_player_comment_panel_01);
    }

    @Override
    protected void bindData(Object data) {
        bindComment((SoybeanCommentInfo) data);
    }

    protected void bindComment(SoybeanCommentInfo info) {
        String avatar = null;
        if (null != info) {
            avatar = info.getAvatar();
        }

        if (null != mImageViewAvatar) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.sr_drawable_avatar_default);
            options.error(R.drawable.sr_drawable_avatar_default);
            options.circleCrop();
            Glide.with(itemView).load(avatar).apply(options).into(mImageViewAvatar);
        }

        String nickname = null;
        if (null != info) {
            nickname = info.getNickname();
        }

        if (null != mTextViewNickname) {
            mTextViewNickname.setText(nickname);
        }

        String time = null;
        if (null != info) {
            time = info.getTimeDescription();
        }

        if (null != mTextViewTime) {
            mTextViewTime.setText(time);
        }

        String content = null;
        if (null != info) {
            content = info.getContent();
        }

        if (null != mTextViewContent) {
            mTextViewContent.setText(content);
        }

        // Praise is drawn last through the same method the observers call, so a result refresh
        // touches only the praise views.
        bindPraise(info);
    }

    /**
     * Count defaults to 0 for null info, and the layout is selected exactly when the praise state
     * is 1; state 0 or null info leaves it unselected, so the next tap sends a praise.
     */
    private void bindPraise(SoybeanCommentInfo info) {
        int praiseCount = 0;
        if (null != info) {
            praiseCount = info.getPraiseCountInt();
        }

        if (null != mTextViewPraiseText) {
            mTextViewPraiseText.setText(String.valueOf(praiseCount));
        }

        int praiseState = 0;
        if (null != info) {
            praiseState = info.getPraiseStateInt();
        }

        mLinearLayoutPraiseLayout.setSelected(1 == praiseState);
    }

    @OnClick(R.id.sr_id_item_comment_praise_layout)
    public void onItemPraiseLayoutClicked(View v) {
        // The check compares object identity, so after the holder is rebound to a different
        // comment a tap is allowed even while the old request is still running.
        if (null != mPendingComment && mPendingComment == getData()) {
            return;
        }
        // The selected state set by bindPraise decides the direction; the event is reported after
        // the request call, including when the user is sent to login.
        if (v.isSelected()) {
            requestDispraise();
            UmengEvents.reportCommentEvent(getContext(), (SoybeanCommentInfo) getData(), "comment-dispraise-click");
        } else {
            requestPraise();
            UmengEvents.reportCommentEvent(getContext(), (SoybeanCommentInfo) getData(), "comment-praise-click");
        }
    }

    private void requestPraise() {
        SoybeanUserInfo user = UserManager.getInstance().getUserInfo();
        // No user or a uid of 0 or less opens login and returns before mPendingComment is set, so
        // no request starts and nothing is locked.
        if (null == user
                || user.getUidInt() <= 0) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }

        // The comment is captured now so the result updates this object even if the holder shows
        // another comment by the time it arrives.
        final SoybeanCommentInfo info = (SoybeanCommentInfo) getData();
        mPendingComment = info;
        // doFinally runs after completion, error or disposal, so the pending marker is released
        // even when the request fails; observer callbacks run on the main thread, where bindPraise
        // touches views.
        SoybeanApiFactory.praiseComment(getContext(), user, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(clearPending(info))
                .subscribe(new PraiseObserver(info));
    }

    private void requestDispraise() {
        SoybeanUserInfo user = UserManager.getInstance().getUserInfo();
        if (null == user
                || user.getUidInt() <= 0) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }

        final SoybeanCommentInfo info = (SoybeanCommentInfo) getData();
        mPendingComment = info;
        SoybeanApiFactory.dispraiseComment(getContext(), user, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(clearPending(info))
                .subscribe(new DispraiseObserver(info));
    }

    /**
     * The action clears the marker only if it still refers to the same comment, so a finishing
     * request cannot release a newer request started for another comment after the holder was
     * rebound.
     */
    private Action clearPending(final SoybeanCommentInfo info) {
        return new Action() {
            @Override
            public void run() {
                if (mPendingComment == info) {
                    mPendingComment = null;
                }
            }
        };
    }

    /**
     * Holds the comment from the tap; onNext casts the result to String and applies the praise.
     */
    private class PraiseObserver extends BaseObserver {

        private final SoybeanCommentInfo mInfo;

        PraiseObserver(SoybeanCommentInfo info) {
            mInfo = info;
        }

        @Override
        public void onNext(Object o) {
            applyPraise((String) o);
        }

        /**
         * The comment captured when the tap happened is updated, and the views are refreshed only
         * if the holder still shows it. For example, 5 becomes 6 and the state is stored as "1".
         */
        public void applyPraise(String data) {
            int praiseCount = Math.max(0, mInfo.getPraiseCountInt() + 1);
            mInfo.setPraiseCount(String.valueOf(praiseCount));
            mInfo.setPraiseState(String.valueOf(1));
            if (mInfo == SoybeanPlayerComment01ViewHolder.this.getData()) {
                SoybeanPlayerComment01ViewHolder.this.bindPraise(mInfo);
            }
        }
    }

    private class DispraiseObserver extends BaseObserver {

        private final SoybeanCommentInfo mInfo;

        DispraiseObserver(SoybeanCommentInfo info) {
            mInfo = info;
        }

        @Override
        public void onNext(Object o) {
            applyDispraise((String) o);
        }

        /**
         * Count minus one clamped at 0 and state stored as "0": 3 becomes 2, 0 stays 0; views
         * refresh only if the holder still shows mInfo.
         */
        public void applyDispraise(String data) {
            int praiseCount = Math.max(0, mInfo.getPraiseCountInt() - 1);
            mInfo.setPraiseCount(String.valueOf(praiseCount));
            mInfo.setPraiseState(String.valueOf(0));
            if (mInfo == SoybeanPlayerComment01ViewHolder.this.getData()) {
                SoybeanPlayerComment01ViewHolder.this.bindPraise(mInfo);
            }
        }
    }
}
