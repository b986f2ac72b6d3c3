/*
 * Binds a SoybeanContentInfo item into a list row and turns taps on the row into API calls, screen
 * launches and dialogs. The row shows the author, follow state, title, and comment, praise and
 * share counts. The package-level bind helpers write a given item into the views. updateCounts and
 * updateRelation copy fresh values into the bound object and rebind only the views they affect.
 * The more button opens a menu dialog whose result either filters the content at once or opens a
 * reason dialog, whose choice filters it again; unfollowing first goes through a warning dialog.
 * The three dialogs are created on first use, kept in fields and reused, and a missing user or a
 * uid of zero or less opens the login screen before following, unfollowing or filtering.
 */
package com.hd.soybean.recycler.viewholder;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.dialog.SoybeanContentFilterReasonDialog;
import com.hd.soybean.dialog.SoybeanDisfollowWarmingDialog;
import com.hd.soybean.dialog.SoybeanMediaMoreMenuDialog;
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.listener.DialogResultListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.player.PlayerControl;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanFilterReason;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanMineFragmentActivity;
import com.hd.soybean.umeng.UmengEvents;
import com.caldevio.android.lib.utils.DisplayUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的内容基础Holder
 */
public abstract class SoybeanMineMediaBaseViewHolder extends BaseSoybeanViewHolder<SoybeanContentInfo>
        implements StaticLayoutClickListener, PlayerControl, DialogResultListener {

    /**
     * These views are filled by SoybeanMineMediaBaseViewHolder_ViewBinding and set to null again
     * by its unbind, which is why every bind helper null-checks them before use.
     */
    @BindView(R.id.sr_id_content_item_avatar)
    protected ImageView mImageViewAvatar;
    @BindView(R.id.sr_id_content_item_nickname)
    protected TextView mTextViewNickname;
    @BindView(R.id.sr_id_content_item_follow_btn)
    protected TextView mTextViewFollowBtn;
    @BindView(R.id.sr_id_content_item_time)
    protected TextView mTextViewTime;
    @BindView(R.id.sr_id_content_item_title)
    protected TextView mTextViewContentTitle;


    @BindView(R.id.sr_id_media_social_tools_praise_layout)
    protected LinearLayout mLinearLayoutPraiseLayout;
    @BindView(R.id.sr_id_media_social_tools_praise_icon)
    protected ImageView mImageViewPraiseIcon;
    @BindView(R.id.sr_id_media_social_tools_praise_text)
    protected TextView mTextViewPraiseText;

    @BindView(R.id.sr_id_media_social_tools_comment_layout)
    protected LinearLayout mLinearLayoutCommentLayout;
    @BindView(R.id.sr_id_media_social_tools_comment_icon)
    protected ImageView mImageViewCommentIcon;
    @BindView(R.id.sr_id_media_social_tools_comment_text)
    protected TextView mTextViewCommentText;

    @BindView(R.id.sr_id_media_social_tools_share_layout)
    protected LinearLayout mLinearLayoutShareLayout;
    @BindView(R.id.sr_id_media_social_tools_share_icon)
    protected ImageView mImageViewShareIcon;
    @BindView(R.id.sr_id_media_social_tools_share_text)
    protected TextView mTextViewShareText;

    @BindView(R.id.sr_id_media_social_tools_more_layout)
    protected LinearLayout mLinearLayoutMoreLayout;

    /**
     * The pattern "###.0" always prints exactly one decimal place, so 1.0 prints as "1.0" and
     * 12.345 as "12.3"; every formatCount call of this holder shares it.
     */
    private final DecimalFormat countFormat = new DecimalFormat("###.0");
    /**
     * Created on the first showMoreMenu call and kept afterwards, so its MoreMenuCallback listener
     * is added only once.
     */
    private SoybeanMediaMoreMenuDialog moreMenuDialog;
    private SoybeanContentFilterReasonDialog filterReasonDialog;

    /**
     * The content object the current reason dialog was built from; it is compared by reference to
     * decide whether that dialog's reasons still apply.
     */
    private SoybeanContentInfo filterReasonData;
    private SoybeanDisfollowWarmingDialog disfollowWarmingDialog;
    /**
     * Created on demand by getDisfollowCallback and attached once, to the warning dialog.
     */
    private DisfollowCallback disfollowCallback;
    /**
     * Receives the onStaticLayoutClicked calls this holder forwards; while it is null those calls
     * are dropped.
     */
    private StaticLayoutClickListener staticLayoutListener;

    SoybeanMineMediaBaseViewHolder(@NonNull LayoutInflater inflater,
                                   @NonNull ViewGroup parent, int viewType) {
        super(inflater, parent, viewType);
    }

    /**
     * Subclasses that override this must call super, or the whole-item click listener is never
     * installed and taps on the item open nothing.
     */
    @CallSuper
    @Override
    protected void onSetupViews() {
        itemView.setOnClickListener(new ItemClickListener());

        // 默认不显示更多按钮
        if (null != mLinearLayoutMoreLayout) {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so showing it
            // later does not shift the neighbouring tool buttons.
            mLinearLayoutMoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Optional
    @OnClick(R.id.sr_id_media_social_tools_comment_layout)
    public void onToolsBtnCommentClicked(@NonNull View view) {
        // A tap on the comment area opens the same screen as a tap on the item itself.
        openContentByType();
    }

    @Optional
    @OnClick(R.id.sr_id_media_social_tools_praise_layout)
    public void onToolsBtnPraiseClicked(@NonNull View view) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The layout's selected flag is set by bindToolCounts only when praiseState is 1, so a
        // selected layout means the item is already praised and this tap withdraws the praise; the
        // flag itself changes only when the counts are bound again.
        if (view.isSelected()) {
            // 取消点赞
            SoybeanGlobalApiFactory.dispraiseContent(getContext(), userInfo, getData());
            // 埋点
            UmengEvents.reportContentEvent(getContext(), getData(), "content-dispraise-click");
        } else {
            // 点赞
            SoybeanGlobalApiFactory.praiseContent(getContext(), userInfo, getData());
            // 埋点
            UmengEvents.reportContentEvent(getContext(), getData(), "content-praise-click");
        }
    }

    @Optional
    @OnClick(R.id.sr_id_media_social_tools_share_layout)
    public void onToolsBtnShareClicked(@NonNull View view) {
        // The share data travels in an event addressed by the simple name of
        // SoybeanMineFragmentActivity, with the share bundle under "ShareBundle" and the item
        // under "ContentInfo"; the receiver must read those keys.
        Bundle shareBundle = ShareManager.getInstance().getContentShareBundle(getData());
        Bundle bundle = new Bundle();
        bundle.putBundle("ShareBundle", shareBundle);
        bundle.putSerializable("ContentInfo", getData());
        EventPoster.postTextAndBundle(SoybeanMineFragmentActivity.class.getSimpleName(), bundle);
        // 埋点
        UmengEvents.reportContentEvent(getContext(), getData(), "content-share-click");
    }

    @Optional
    @OnClick(R.id.sr_id_media_social_tools_more_layout)
    public void onToolsBtnMoreClicked(@NonNull View view) {
        // The analytics event is reported on every tap, including taps where showMoreMenu returns
        // early because a menu dialog exists with a state other than 311.
        showMoreMenu(view);
        // 埋点
        UmengEvents.reportContentEvent(getContext(), getData(), "content-filter-click");
    }

    @Optional
    @OnClick(R.id.sr_id_item_media_user_layout)
    public void onItemUserLayoutClicked(@NonNull View view) {
        SoybeanContentInfo contentInfo = getData();
        // With no bound item there is no author to open, so the tap is ignored.
        if (null == contentInfo) {
            return;
        }
        SoybeanUserInfo userInfo = contentInfo.parse2UserInfo();
        SoybeanActivityLauncher.startUserCenter(getContext(), userInfo);
    }

    @Optional
    @OnClick(R.id.sr_id_content_item_follow_btn)
    public void onUserRelationBtnClicked(@NonNull View view) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo || 0 >= userInfo.getUidInt()) {
            // 未登录，跳转到登录界面
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }

        // The selected flag comes from bindUserInfo; an unfollowed author is followed at once,
        // while a followed one is unfollowed only after the warning dialog confirms.
        if (!view.isSelected()) {
            // 未关注
            SoybeanGlobalApiFactory.followUser(getContext(), userInfo, getData());
        } else {
            // 已关注
            showDisfollowWarming();
        }
    }

    /**
     * Every part accepts null data: Glide gets a null URL and shows the default avatar, the follow
     * button shows the unfollowed label, and the text views are cleared.
     */
    void bindUserInfo(@Nullable SoybeanContentInfo data) {
        // 用户头像
        String urlAvatar = null;
        if (null != data) {
            urlAvatar = data.getHostAvatar();
        }
        if (null != mImageViewAvatar) {
            // @formatter:off
            final RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_avatar_default)
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            // @formatter:on
            Glide.with(itemView).load(urlAvatar).apply(options).into(mImageViewAvatar);
        }

        // 用户昵称
        String nickname = null;
        if (null != data) {
            nickname = data.getHostNickname();
        }
        if (null != mTextViewNickname) {
            mTextViewNickname.setText(nickname);
        }

        // 关注状态
        int relationState = 0;
        if (null != data) {
            relationState = data.getRelationStateInt();
        }
        if (null != mTextViewFollowBtn) {
            // Relation states 1 and 2 both count as followed; 0, which is also the value when data
            // is null, and any other value show the plain label. For example, state 2 selects the
            // button with "已关注", and the next tap leads to the unfollow warning.
            boolean isFollowed = (1 == relationState || 2 == relationState);
            mTextViewFollowBtn.setSelected(isFollowed);
            if (isFollowed) {
                mTextViewFollowBtn.setText("已关注");
            } else {
                mTextViewFollowBtn.setText("关注");
            }
        }

        // 时间戳
        String timeDes = null;
        if (null != data) {
            timeDes = data.getTime();
        }
        if (null != mTextViewTime) {
            mTextViewTime.setText(timeDes);
        }
    }

    /**
     * A count of zero shows a fixed label instead of a number, and any other count goes through
     * formatCount; for example, 0 comments shows "评论" and 15300 shows "1.5万".
     */
    void bindToolCounts(@Nullable SoybeanContentInfo data) {
        // 评论总数
        int commentCount = 0;
        if (null != data) {
            commentCount = data.getCommentCountInt();
        }
        String commentText = (0 == commentCount) ? "评论" : formatCount(commentCount);
        if (null != mTextViewCommentText) {
            mTextViewCommentText.setText(commentText);
        }

        // 点赞总数
        int praiseCount = 0;
        if (null != data) {
            praiseCount = data.getPraiseCountInt();
        }
        String praiseText = (0 == praiseCount) ? "真逗" : formatCount(praiseCount);
        if (null != mTextViewPraiseText) {
            mTextViewPraiseText.setText(praiseText);
        }

        // 分享总数
        int shareCount = 0;
        if (null != data) {
            shareCount = data.getShareCountInt();
        }
        String shareText = (0 == shareCount) ? "分享" : formatCount(shareCount);
        if (null != mTextViewShareText) {
            mTextViewShareText.setText(shareText);
        }

        // 点赞状态
        int praiseState = 0;
        if (null != data) {
            praiseState = data.getPraiseStateInt();
        }
        if (null != mLinearLayoutPraiseLayout) {
            // Only praise state 1 selects the layout, and onToolsBtnPraiseClicked reads that flag
            // to choose between praising and withdrawing.
            boolean praiseSelected = (1 == praiseState);
            mLinearLayoutPraiseLayout.setSelected(praiseSelected);
        }
    }

    void bindTitle(@Nullable SoybeanContentInfo data) {
        String title = null;
        if (null != data) {
            title = data.getTitle();
        }
        if (null != mTextViewContentTitle) {
            mTextViewContentTitle.setText(title);
        }
    }

    /**
     * Writes into the same view as bindTitle, so whichever of the two runs last decides the text.
     */
    void bindSummary(@Nullable SoybeanContentInfo data) {
        String summary = null;
        if (null != data) {
            summary = data.getSummary();
        }
        if (null != mTextViewContentTitle) {
            mTextViewContentTitle.setText(summary);
        }
    }

    /**
     * Copies the four counters from a fresher copy of the item into the bound object, then rebinds
     * only the tool bar. A bound item is required, because getData() is dereferenced without a
     * check.
     */
    public void updateCounts(@NonNull SoybeanContentInfo currentData) {
        getData().setCommentCount(currentData.getCommentCount());
        getData().setPraiseCount(currentData.getPraiseCount());
        getData().setPraiseState(currentData.getPraiseState());
        getData().setShareCount(currentData.getShareCount());
        bindToolCounts(getData());
    }

    /**
     * Only the relation state is taken from the given user. bindUserInfo then also reapplies the
     * avatar, nickname and time from the bound item.
     */
    public void updateRelation(@NonNull SoybeanUserInfo currentUserInfo) {
        getData().setRelationState(currentUserInfo.getRelation());
        bindUserInfo(getData());
    }

    /**
     * 根据不同类型的Item，打开不同界面
     */
    private void openContentByType() {
        // View types 0, 4 and 5 share the web detail screen, while 1, 2 and 3 each have their own;
        // any other type opens nothing. The checks are separate if statements, but their values do
        // not overlap, so at most one screen is launched.
        int viewType = getItemViewType();
        if (0 == viewType || 4 == viewType || 5 == viewType) {
            SoybeanActivityLauncher.startWebDetail(getContext(), getData());
        }
        if (1 == viewType) {
            SoybeanActivityLauncher.startDetail02(getContext(), getData());
        }
        if (2 == viewType) {
            SoybeanActivityLauncher.startDetail03(getContext(), getData());
        }
        if (3 == viewType) {
            SoybeanActivityLauncher.startDetail04(getContext(), getData());
        }
    }

    /**
     * 显示更多菜单
     *
     * @param anchor 锚点View
     */
    private void showMoreMenu(@NonNull final View anchor) {
        // Returns while an existing menu reports a state other than 311; only a missing dialog or
        // one in state 311 goes on to be shown.
        if (null != moreMenuDialog && 311L != moreMenuDialog.getState()) {
            return;
        }

        // The listener is added only when the dialog is created, so showing the menu again does
        // not add another listener.
        if (null == moreMenuDialog) {
            moreMenuDialog = new SoybeanMediaMoreMenuDialog(getContext());
            moreMenuDialog.addDialogListener(new MoreMenuCallback());
        }

        int xOffset, yOffset;
        final int[] location = new int[2];
        // location[1] is the anchor's top in window coordinates; together with the anchor's height
        // it splits the screen into the space above and the space below.
        anchor.getLocationInWindow(location);

        float anchorSY = location[1];
        float anchorH = Math.abs(anchor.getBottom() - anchor.getTop());
        float anchorEY = anchorSY + anchorH;
        float screenH = DisplayUtils.getScreenHeight(this.getContext());
        float bottomH = screenH - anchorEY;

        int dialogW = DisplayUtils.dipToPixels(this.getContext(), 310); // 对话框宽度310dp
        // Moving left by the 310dp dialog width, less the anchor width, lines up the dialog's
        // right edge with the anchor's. At density 3, 310dp is 930px, so an anchor 90px wide gives
        // xOffset -840.
        xOffset = 0 - dialogW + anchor.getMeasuredWidth(); // 按右边缘偏移
        // Example: a screen 1920 high with an anchor at top 1500 and height 100 gives bottomH 320.
        // Since 1500 >= 320 the menu opens upward, with yOffset -(100 + 82dp).
        if (anchorSY >= bottomH) {
            // 上方空间不小于下方空间，则向上弹出
            yOffset = 0 - (Math.abs(anchor.getBottom() - anchor.getTop()) + DisplayUtils.dipToPixels(this.getContext(), 82));
            moreMenuDialog.setAnimationStyle(R.style.sr_style_anim_dialog_fade_t);
        } else {
            // 否则向下显示
            yOffset = 0;
            moreMenuDialog.setAnimationStyle(R.style.sr_style_anim_dialog_fade_f);
        }

        moreMenuDialog.showAsDropDownWithArgs(anchor, xOffset, yOffset, null);
    }

    /**
     * 统计数格式化
     *
     * @param count 计数
     * @return 格式化的文本
     */
    private String formatCount(int count) {
        String countText;
        // Examples: 5000 prints as "5000", 12345 becomes 1.2345 and prints as "1.2万", and 990000
        // prints as "99.0万". The limit is exclusive, so only 990001 and above print as "99+万";
        // negative counts fall through to the plain number.
        if (990000 < count) {
            countText = "99+万";
        } else if (10000 <= count) {
            float fCount = 1.0f * count / 10000;
            countText = String.format("%s万", countFormat.format(fCount));
        } else {
            countText = String.valueOf(count);
        }
        return countText;
    }

    private void showFilterReasonDialog() {
        // Uses the same guard as the menu: an existing dialog whose state is not 311 blocks the
        // call.
        if (null != filterReasonDialog && 311L != filterReasonDialog.getState()) {
            return;
        }

        // Reasons come from the content bound when the dialog is created, and later shows for the
        // same content reuse them; other content gets a new dialog. A null or empty list leaves
        // the dialog's reasons unset.
        if (null != filterReasonDialog && filterReasonData != getData()) {
            filterReasonDialog = null;
        }
        if (null == filterReasonDialog) {
            filterReasonData = getData();
            filterReasonDialog = new SoybeanContentFilterReasonDialog(this.getContext());
            filterReasonDialog.addDialogListener(new FilterReasonCallback());
            // 初始化数据
            List<SoybeanFilterReason> reasonList = getData().getReasonList();
            if (null != reasonList && 0 < reasonList.size()) {
                filterReasonDialog.setReasons(reasonList);
            }
        }

        // Shown at the bottom of the window, using itemView only as the window token, whereas the
        // menu is placed against the more button.
        filterReasonDialog.showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 不感兴趣的Content
     *
     * @param fAction      动作
     * @param filterReason 原因（如果可选）
     */
    private void filterContent(int fAction, int filterReason) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Filtering needs a signed-in user with a positive uid; otherwise the login screen opens
        // and no request is sent.
        if (null == userInfo || 0 >= userInfo.getUidInt()) {
            // 未登录
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }

        // Sends the menu action (1 to 3, or 4 for a chosen reason) with the reason id (0 when
        // there is none) and the fixed tag "mine".
        SoybeanGlobalApiFactory.filterContent(getContext(), userInfo, getData(), fAction, filterReason, "mine");
    }

    @Override
    public void onDialogResult(View view, Bundle in) {
        // Every result delivered through this listener opens the web detail screen for the bound
        // item, whatever its view type; the Bundle is not read.
        SoybeanActivityLauncher.startWebDetail(view.getContext(), getData());
    }

    private void showDisfollowWarming() {
        // Returns while an existing warning dialog reports a state other than 311.
        if (null != disfollowWarmingDialog && 311L != disfollowWarmingDialog.getState()) {
            return;
        }

        Bundle showArgs = new Bundle();
        // The author is stored under "mUserInfoTarget", and DisfollowCallback looks for a
        // SoybeanUserInfo under that same key in the result bundle.
        showArgs.putSerializable("mUserInfoTarget", getData().parse2UserInfo());
        getDisfollowWarmingDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, showArgs);
    }

    /* package */ class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            openContentByType();
        }
    }

    /* package */ class MoreMenuCallback extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle out) {
            if (null == out) {
                return;
            }

            // A missing key reads as 0, and 0 or a negative value means nothing was chosen. For
            // example, type 2 calls filterContent(2, 0), while type 4 or higher opens the reason
            // dialog.
            int action = out.getInt("type", 0);
            if (0 >= action) {
                return;
            }

            if (4 > action) {
                // 直接处理操作
                filterContent(action, 0);
            } else {
                // 弹出不感兴趣的理由列表
                showFilterReasonDialog();
            }
        }
    }

    /* package */ class FilterReasonCallback extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle out) {
            if (null == out) {
                return;
            }

            // 理由
            Serializable uiReason = out.getSerializable("FilterReason");
            // instanceof also fails on a missing value, so a result without a reason sends
            // nothing.
            if (!(uiReason instanceof SoybeanFilterReason)) {
                return;
            }
            SoybeanFilterReason filterReason = (SoybeanFilterReason) uiReason;

            // A chosen reason is always sent as action 4, together with that reason's id.
            filterContent(4, filterReason.getIdInt());
        }
    }

    /* package */ class DisfollowCallback extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle out) {
            // The unfollow runs only when a SoybeanUserInfo comes back under "mUserInfoTarget",
            // and the login check is repeated when the result arrives rather than relying on the
            // check made before the dialog opened.
            Serializable targetInfo = out.getSerializable("mUserInfoTarget");
            if (!(targetInfo instanceof SoybeanUserInfo)) {
                return;
            }

            // 取消关注
            SoybeanUserInfo userInfoTarget = (SoybeanUserInfo) targetInfo;
            SoybeanUserInfo currentUserInfo = UserManager.getInstance().getUserInfo();
            if (null != currentUserInfo && 0 < currentUserInfo.getUidInt()) {
                SoybeanGlobalApiFactory.disfollowUser(getContext(), currentUserInfo, userInfoTarget);
            } else {
                SoybeanActivityLauncher.startLogin(getContext());
            }
        }
    }

    private DisfollowCallback getDisfollowCallback() {
        if (null == disfollowCallback) {
            disfollowCallback = new DisfollowCallback();
        }
        return disfollowCallback;
    }

    /**
     * Created once, and its only listener is the shared DisfollowCallback, so repeated warnings
     * reuse both.
     */
    private SoybeanDisfollowWarmingDialog getDisfollowWarmingDialog() {
        if (null == disfollowWarmingDialog) {
            disfollowWarmingDialog = new SoybeanDisfollowWarmingDialog(getContext());
            disfollowWarmingDialog.addDialogListener(getDisfollowCallback());
        }
        return disfollowWarmingDialog;
    }

    /**
     * Sets the target that onStaticLayoutClicked forwards to; passing null stops the forwarding.
     */
    public void setStaticLayoutListener(StaticLayoutClickListener listener) {
        staticLayoutListener = listener;
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder holder) {
        if (null != staticLayoutListener) {
            staticLayoutListener.onStaticLayoutClicked(holder);
        }
    }

    @Override
    public int getCenterY() {
        // Reports Integer.MAX_VALUE when not playing. Because isPlaying returns true in this
        // class, the result here is half the measured item height unless a subclass overrides
        // isPlaying.
        if (!isPlaying()) {
            return Integer.MAX_VALUE;
        }
        if (null == itemView) {
            return 0;
        }
        return itemView.getMeasuredHeight() / 2;
    }

    @Override
    public boolean setFullScreen(boolean isFull) {
        // The isFull argument is ignored; the result is simply isPlaying().
        return isPlaying();
    }

    @Override
    public boolean isPlaying() {
        // Always true here, and this also fixes the getCenterY and setFullScreen results for any
        // subclass that keeps it.
        return true;
    }

    /**
     * release, pause and play do nothing in this class and only act if a subclass overrides them.
     */
    @Override
    public void release() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void play() {
    }
}
