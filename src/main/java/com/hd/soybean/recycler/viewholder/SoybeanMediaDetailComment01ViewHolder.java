/*
 * Renders one top-level comment row from a SoybeanCommentInfo and lets the user toggle a praise on
 * it. The row shows the avatar, nickname, time text, content, praise count and praise state.
 * bindData casts the bound object and fills every view. A tap on the praise layout reads the
 * layout's selected state to choose between praise() and dispraise(). Each of those requires a
 * logged-in user with a positive uid and sends an RxJava request. The observers edit the comment
 * model itself and redraw the praise views only while the holder still shows that same comment
 * object; mPendingComment blocks repeat taps until the request ends.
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

public class SoybeanMediaDetailComment01ViewHolder extends BaseSoybeanViewHolder {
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
     * Comment whose praise request is in flight, or null. It is set in praise() and dispraise()
     * and cleared by clearPending once the request ends. It is compared by identity with getData()
     * to drop repeat taps on the same comment.
     */
    private SoybeanCommentInfo mPendingComment;

    @Override
    protected void bindData(Object data) {
        bindComment((SoybeanCommentInfo) data);
    }

    public SoybeanMediaDetailComment01ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        super(inflater, viewGroup, R.layout.sr_layout_item_media_detail_comment_01);
    }

    /**
     * Each value falls back to null for text or 0 for numbers when the comment is null. A null
     * comment therefore shows empty texts, a count of "0" and an unselected praise layout.
     */
    protected void bindComment(SoybeanCommentInfo soybeanCommentInfo) {
        String avatar = null;
        if (null != soybeanCommentInfo) {
            avatar = soybeanCommentInfo.getAvatar();
        }
        if (null != mImageViewAvatar) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .error(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(itemView).load(avatar).apply(requestOptions).into(mImageViewAvatar);
        }
        String nickname = null;
        if (null != soybeanCommentInfo) {
            nickname = soybeanCommentInfo.getNickname();
        }
        if (null != mTextViewNickname) {
            mTextViewNickname.setText(nickname);
        }
        String time = null;
        if (null != soybeanCommentInfo) {
            time = soybeanCommentInfo.getTimeDescription();
        }
        if (null != mTextViewTime) {
            mTextViewTime.setText(time);
        }
        String content = null;
        if (null != soybeanCommentInfo) {
            content = soybeanCommentInfo.getContent();
        }
        if (null != mTextViewContent) {
            mTextViewContent.setText(content);
        }
        int praiseCount = 0;
        if (null != soybeanCommentInfo) {
            praiseCount = soybeanCommentInfo.getPraiseCountInt();
        }
        if (null != mTextViewPraiseText) {
            mTextViewPraiseText.setText(String.valueOf(praiseCount));
        }

        int praiseState = 0;
        if (null != soybeanCommentInfo) {
            praiseState = soybeanCommentInfo.getPraiseStateInt();
        }
        // The click handler uses this selected state as its only record of what to do next. Praise
        // state 1 selects the layout; any other value, including the default 0, leaves it
        // unselected, so the next tap praises.
        mLinearLayoutPraiseLayout.setSelected(1 == praiseState);
    }

    /**
     * Redraws only the count and the selected state, using the same rules as the end of
     * bindComment. The observers call it after they change the model.
     */
    private void updatePraiseView(SoybeanCommentInfo soybeanCommentInfo) {
        int praiseCount = 0;
        if (null != soybeanCommentInfo) {
            praiseCount = soybeanCommentInfo.getPraiseCountInt();
        }
        if (null != mTextViewPraiseText) {
            mTextViewPraiseText.setText(String.valueOf(praiseCount));
        }

        int praiseState = 0;
        if (null != soybeanCommentInfo) {
            praiseState = soybeanCommentInfo.getPraiseStateInt();
        }
        mLinearLayoutPraiseLayout.setSelected(1 == praiseState);
    }

    @OnClick(R.id.sr_id_item_comment_praise_layout)
    public void onItemPraiseLayoutClicked(View view) {
        // Identity check: a second tap while this comment's request is still running is ignored.
        // If the holder has been rebound to another comment, the check fails, a new request can
        // start, and mPendingComment is replaced.
        if (null != mPendingComment && mPendingComment == getData()) {
            return;
        }
        // Selected means the comment is currently praised, so the tap undoes it. The analytics
        // event is sent after praise() or dispraise() returns, including when they redirected to
        // login without sending a request.
        if (view.isSelected()) {
            dispraise();
            UmengEvents.reportCommentEvent(getContext(), (SoybeanCommentInfo) getData(), "comment-dispraise-click");
        } else {
            praise();
            UmengEvents.reportCommentEvent(getContext(), (SoybeanCommentInfo) getData(), "comment-praise-click");
        }
    }

    private void praise() {
        // 1. 判断是否登录
        SoybeanUserInfo soybeanUserInfo = UserManager.getInstance().getUserInfo();
        // A user with no info, or with a uid of 0 or below, is sent to login. No request is made
        // and mPendingComment is left unchanged.
        if (null == soybeanUserInfo || soybeanUserInfo.getUidInt() <= 0) {
            // 如果未登入
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        // 2. 进行服务器请求
        final SoybeanCommentInfo comment = (SoybeanCommentInfo) getData();
        // The comment is captured before subscribing, so the observer and the doFinally action
        // both refer to it even if the holder is rebound while the request runs.
        mPendingComment = comment;
        // Network work runs on the io scheduler and results are delivered on the Android main
        // thread. The observer and the doFinally action therefore touch views and mPendingComment
        // on that thread.
        SoybeanApiFactory.praiseComment(getContext(), soybeanUserInfo, comment)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(clearPending(comment)).subscribe(new PraiseObserver(comment));
    }

    private void dispraise() {
        // 1. 判断是否登录
        SoybeanUserInfo soybeanUserInfo = UserManager.getInstance().getUserInfo();
        if (null == soybeanUserInfo || soybeanUserInfo.getUidInt() <= 0) {
            // 如果未登入
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        // 2. 进行服务器请求
        final SoybeanCommentInfo comment = (SoybeanCommentInfo) getData();
        mPendingComment = comment;
        SoybeanApiFactory.dispraiseComment(getContext(), soybeanUserInfo, comment)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(clearPending(comment)).subscribe(new DispraiseObserver(comment));
    }

    /**
     * Builds the doFinally action, which clears the guard only if it still points to this
     * request's comment. An older request that finishes late therefore does not release the guard
     * set for a comment bound later.
     */
    private io.reactivex.functions.Action clearPending(final SoybeanCommentInfo comment) {
        return new io.reactivex.functions.Action() {
            @Override
            public void run() {
                if (mPendingComment == comment) {
                    mPendingComment = null;
                }
            }
        };
    }

    private class PraiseObserver extends BaseObserver {
        private final SoybeanCommentInfo mComment;

        PraiseObserver(SoybeanCommentInfo comment) {
            mComment = comment;
        }

        @Override
        public void onNext(Object obj) {
            applyPraise((String) obj);
        }

        public void applyPraise(String result) {
            // Adds one to the stored count, floored at 0; for example "5" becomes "6". It then
            // marks the comment as praised with state 1.
            int praise = Math.max(0, mComment.getPraiseCountInt() + 1);
            mComment.setPraiseCount(String.valueOf(praise));
            mComment.setPraiseState(String.valueOf(1));
            // The model is updated even if the holder has been recycled since the request began.
            // The views change only while this holder still shows the same object.
            if (mComment == getData()) {
                updatePraiseView(mComment);
            }
        }
    }

    private class DispraiseObserver extends BaseObserver {
        private final SoybeanCommentInfo mComment;

        DispraiseObserver(SoybeanCommentInfo comment) {
            mComment = comment;
        }

        @Override
        public void onNext(Object obj) {
            applyDispraise((String) obj);
        }

        public void applyDispraise(String result) {
            // Subtracts one, floored at 0: a count of 3 becomes 2, and 0 stays 0 instead of
            // becoming -1. State 0 then leaves the layout unselected on the next redraw.
            int dispraise = Math.max(0, mComment.getPraiseCountInt() - 1);
            mComment.setPraiseCount(String.valueOf(dispraise));
            mComment.setPraiseState(String.valueOf(0));
            if (mComment == getData()) {
                updatePraiseView(mComment);
            }
        }
    }
}
