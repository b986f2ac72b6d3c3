/*
 * Shows one search-result content item in a list row. The bind methods copy author, counts and
 * title from a SoybeanContentInfo into whichever views are present, and a null item counts as
 * empty. Taps on the row, author and tool buttons open detail or user screens, call the global API
 * to praise, follow or filter, or post a share bundle tagged with the search activity's name. The
 * more-menu, filter-reason and unfollow dialogs are built on first use, kept in fields and reused,
 * and each reports back through an inner listener once its hide animation finishes. updateCounts
 * and updateRelation write server results into the bound item and rebind it.
 */
package com.hd.soybean.recycler.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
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
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.listener.player.PlayerControl;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanFilterReason;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanSearchActivity;
import com.hd.soybean.umeng.UmengEvents;
import com.caldevio.android.lib.utils.DisplayUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The player hooks use fixed answers: isPlaying always returns true, and release, pause and play
 * do nothing, so getCenterY and setFullScreen always take their playing branch here.
 */
public abstract class SoybeanSearchResultMediaBaseViewHolder extends BaseSoybeanViewHolder<SoybeanContentInfo>
        implements StaticLayoutClickListener, PlayerControl, DialogResultListener {

    /**
     * Every bind and click path null-checks these views before writing to them.
     */
    @BindView(R.id.sr_id_content_item_avatar)
    protected ImageView mImageViewAvatar;
    @BindView(R.id.sr_id_content_item_nickname)
    protected TextView mTextViewNickname;
    @BindView(R.id.sr_id_content_item_follow_btn)
    protected TextView mTextViewFollowBtn;
    @BindView(R.id.sr_id_content_item_time)
    protected TextView mTextViewTime;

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

    @BindView(R.id.sr_id_content_item_title)
    protected TextView mTextViewContentTitle;

    /**
     * Dialogs are kept for the holder's lifetime once built, and filterReasonData records which
     * item filterReasonDialog was built for.
     */
    private SoybeanMediaMoreMenuDialog moreMenuDialog;
    private SoybeanContentFilterReasonDialog filterReasonDialog;
    private SoybeanContentInfo filterReasonData;
    private SoybeanDisfollowWarmingDialog disfollowWarmingDialog;
    private DisfollowListener disfollowListener;
    /**
     * The pattern always gives exactly one fractional digit, so 1.2345 becomes 1.2 and 3 becomes
     * 3.0.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("###.0");
    /**
     * Receives the onStaticLayoutClicked calls this holder forwards, and may stay null.
     */
    private StaticLayoutClickListener staticLayoutListener;

    SoybeanSearchResultMediaBaseViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int type) {
        super(layoutInflater, viewGroup, type);
    }

    @CallSuper
    @Override
    protected void onSetupViews() {
        // A tap anywhere on the row does the same as the comment tool and opens the detail screen
        // for this view type.
        itemView.setOnClickListener(new ItemClickListener());
        // INVISIBLE hides the more button but keeps its space in the row. Subclasses must reach
        // this through super.
        if (null != mLinearLayoutMoreLayout) {
            mLinearLayoutMoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.sr_id_media_social_tools_comment_layout)
    @Optional
    public void onToolsBtnCommentClicked(View view) {
        handleToolsClick();
    }

    @OnClick(R.id.sr_id_media_social_tools_praise_layout)
    @Optional
    public void onToolsBtnPraiseClicked(View view) {
        final SoybeanUserInfo meInfo = UserManager.getInstance().getUserInfo();
        // bindToolsCounts sets the selected flag when the praise state is 1, so tapping an already
        // praised item sends dispraise instead.
        if (view.isSelected()) {
            SoybeanGlobalApiFactory.dispraiseContent(getContext(), meInfo, getData());
            UmengEvents.reportContentEvent(getContext(), getData(), "content-dispraise-click");
        } else {
            SoybeanGlobalApiFactory.praiseContent(getContext(), meInfo, getData());
            UmengEvents.reportContentEvent(getContext(), getData(), "content-praise-click");
        }
    }

    @OnClick(R.id.sr_id_media_social_tools_share_layout)
    @Optional
    public void onToolsBtnShareClicked(View view) {
        // The share data and the item travel together in one bundle, addressed by the search
        // activity's simple class name.
        final Bundle sharedBundle = ShareManager.getInstance().getContentShareBundle(getData());
        final Bundle bundle = new Bundle();
        bundle.putBundle("ShareBundle", sharedBundle);
        bundle.putSerializable("ContentInfo", getData());
        EventPoster.postTextAndBundle(SoybeanSearchActivity.class.getSimpleName(), bundle);

        UmengEvents.reportContentEvent(getContext(), getData(), "content-share-click");
    }

    @OnClick(R.id.sr_id_media_social_tools_more_layout)
    @Optional
    public void onToolsBtnMoreClicked(View view) {
        showMoreMenu(view);
        UmengEvents.reportContentEvent(getContext(), getData(), "content-filter-click");
    }

    @OnClick(R.id.sr_id_item_media_user_layout)
    @Optional
    public void onItemUserLayoutClicked(View view) {
        final SoybeanContentInfo contentInfo = getData();
        // With no bound item there is no user to open, so the tap is ignored.
        if (null == contentInfo) {
            return;
        }
        final SoybeanUserInfo userInfo = contentInfo.parse2UserInfo();
        SoybeanActivityLauncher.startUserCenter(getContext(), userInfo);
    }

    @OnClick(R.id.sr_id_content_item_follow_btn)
    @Optional
    public void onUserRelationBtnClicked(View view) {
        final SoybeanUserInfo meInfo = UserManager.getInstance().getUserInfo();
        // A missing user or a uid of 0 or less counts as logged out, and the login screen opens
        // instead.
        if (null == meInfo || 0 >= meInfo.getUidInt()) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        // bindUserInfo selects the button for relation 1 or 2. Unselected follows at once, while
        // selected asks for confirmation before unfollowing.
        if (!view.isSelected()) {
            SoybeanGlobalApiFactory.followUser(getContext(), meInfo, getData());
        } else {
            showDisfollowDialog();
        }
    }

    void bindUserInfo(SoybeanContentInfo contentInfo) {
        // Each value falls back to null or 0 when contentInfo is null, so binding null blanks the
        // row.
        final String hostAvatar = null != contentInfo ? contentInfo.getHostAvatar() : null;
        if (null != mImageViewAvatar) {
            // The default avatar serves as both placeholder and error image, and the loaded image
            // is cropped to a circle.
            final RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_avatar_default)
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            Glide.with(itemView).load(hostAvatar).apply(options).into(mImageViewAvatar);
        }

        final String hostNickname = null != contentInfo ? contentInfo.getHostNickname() : null;
        if (null != mTextViewNickname) {
            mTextViewNickname.setText(hostNickname);
        }

        final int relationState = null != contentInfo ? contentInfo.getRelationStateInt() : 0;
        boolean selected = false;
        // Relation states 1 and 2 both count as following. Any other value, including the 0 used
        // for a null item, shows the unfollowed label.
        if (1 == relationState || 2 == relationState) {
            selected = true;
        }
        if (null != mTextViewFollowBtn) {
            mTextViewFollowBtn.setSelected(selected);
            mTextViewFollowBtn.setText(selected ? "已关注" : "关注");
        }

        final String time = null != contentInfo ? contentInfo.getTime() : null;
        if (null != mTextViewTime) {
            mTextViewTime.setText(time);
        }
    }

    void bindToolsCounts(SoybeanContentInfo contentInfo) {
        int commentCount = null != contentInfo ? contentInfo.getCommentCountInt() : 0;
        // A count of 0 shows a fixed word label instead of a number, and praise and share below
        // follow the same rule.
        String commentCountText = (0 == commentCount) ? "评论" : formatCount(commentCount);
        if (null != mTextViewCommentText) {
            mTextViewCommentText.setText(commentCountText);
        }


        int likeCount = null != contentInfo ? contentInfo.getPraiseCountInt() : 0;
        String likeCountText = (0 == likeCount) ? "真逗" : formatCount(likeCount);
        if (null != mTextViewPraiseText) {
            mTextViewPraiseText.setText(likeCountText);
        }


        int shareCount = null != contentInfo ? contentInfo.getShareCountInt() : 0;
        String shareCountText = (0 == shareCount) ? "分享" : formatCount(shareCount);
        if (null != mTextViewShareText) {
            mTextViewShareText.setText(shareCountText);
        }

        int praiseState = null != contentInfo ? contentInfo.getPraiseStateInt() : 0;
        if (null != mLinearLayoutPraiseLayout) {
            // Only praise state 1 marks the praise layout selected, and onToolsBtnPraiseClicked
            // reads that flag to choose between praise and dispraise.
            mLinearLayoutPraiseLayout.setSelected(1 == praiseState);
        }
    }

    void bindTitle(SoybeanContentInfo contentInfo) {
        String title = null != contentInfo ? contentInfo.getTitle() : null;
        if (null != mTextViewContentTitle) {
            mTextViewContentTitle.setText(title);
        }
    }

    /**
     * The summary goes into the title view, so it replaces whatever bindTitle last wrote there.
     */
    void bindSummary(SoybeanContentInfo contentInfo) {
        String summary = null != contentInfo ? contentInfo.getSummary() : null;
        if (null != mTextViewContentTitle) {
            mTextViewContentTitle.setText(summary);
        }
    }

    /**
     * Needs a bound item and a non-null contentInfo. The four values are copied onto the bound
     * item so later rebinds keep them, and then the tool row is redrawn.
     */
    public void updateCounts(SoybeanContentInfo contentInfo) {
        getData().setCommentCount(contentInfo.getCommentCount());
        getData().setPraiseCount(contentInfo.getPraiseCount());
        getData().setPraiseState(contentInfo.getPraiseState());
        getData().setShareCount(contentInfo.getShareCount());
        bindToolsCounts(getData());
    }

    /**
     * Only the relation state is copied from userInfo, and then the whole author section is
     * rebound from the item.
     */
    public void updateRelation(SoybeanUserInfo userInfo) {
        getData().setRelationState(userInfo.getRelation());
        bindUserInfo(getData());
    }

    private void handleToolsClick() {
        // View types 0, 4 and 5 open the web detail, types 1 to 3 each open their own detail
        // screen, and any other type does nothing.
        final int type = getItemViewType();
        if (0 == type || 4 == type || 5 == type) {
            SoybeanActivityLauncher.startWebDetail(getContext(), getData());
        }
        if (1 == type) {
            SoybeanActivityLauncher.startDetail02(getContext(), getData());
        }
        if (2 == type) {
            SoybeanActivityLauncher.startDetail03(getContext(), getData());
        }
        if (3 == type) {
            SoybeanActivityLauncher.startDetail04(getContext(), getData());
        }
    }

    private void showMoreMenu(View expendedView) {
        // A menu that already exists and whose state is not 311 makes this return without showing
        // it again.
        if (null != moreMenuDialog && 311L != moreMenuDialog.getState()) {
            return;
        }
        if (null == moreMenuDialog) {
            moreMenuDialog = new SoybeanMediaMoreMenuDialog(getContext());
            moreMenuDialog.addDialogListener(new MoreMenuListener());
        }
        final int[] expendedViewLocations = new int[2];
        expendedView.getLocationInWindow(expendedViewLocations);
        float expendedViewTop = expendedViewLocations[1];
        // The space below the anchor is the screen height minus the anchor's window top and its
        // height. For example, top 1500, height 100 and screen 1920 leave 320 below, and 1500 >=
        // 320 opens the menu upward.
        float expendedViewUnderBottom = DisplayUtils.getScreenHeight(getContext())
                - (expendedViewTop + Math.abs(expendedView.getBottom() - expendedView.getTop()));

        int offsetX = 0;
        // The horizontal offset moves left by 310dp, less the anchor's width. With a 120px anchor
        // at 3x density that gives -930 + 120 = -810.
        offsetX -= DisplayUtils.dipToPixels(getContext(), 310f);
        offsetX += expendedView.getMeasuredWidth();
        int offsetY = 0;

        // show above the anchor when there is less room below it
        final boolean isTopDirectionShow = (expendedViewTop >= expendedViewUnderBottom);
        if (isTopDirectionShow) {
            // Opening upward lifts the menu by the anchor height plus 82dp, for example 100 + 246
            // = 346px at 3x density, and uses the other fade style.
            offsetY -= (Math.abs(expendedView.getBottom() - expendedView.getTop())
                    + DisplayUtils.dipToPixels(getContext(), 82f));
            moreMenuDialog.setAnimationStyle(R.style.sr_style_anim_dialog_fade_t);
        } else {
            moreMenuDialog.setAnimationStyle(R.style.sr_style_anim_dialog_fade_f);
        }
        moreMenuDialog.showAsDropDownWithArgs(expendedView, offsetX, offsetY, null);
    }

    /**
     * Uses the same 311 state guard as the more menu; the dialog is made again for other content.
     */
    private void showFilterDialog() {
        if (null != filterReasonDialog && 311L != filterReasonDialog.getState()) {
            return;
        }
        // The items are compared by reference, so rebinding the holder to a different item object
        // discards the old dialog.
        if (null != filterReasonDialog && filterReasonData != getData()) {
            filterReasonDialog = null;
        }
        if (null == filterReasonDialog) {
            filterReasonData = getData();
            filterReasonDialog = new SoybeanContentFilterReasonDialog(getContext());
            filterReasonDialog.addDialogListener(new FilterReasonListener());
            // Reasons are read when the dialog is created, from the item bound at that moment.
            // Later opens for the same item reuse that list.
            final List<SoybeanFilterReason> reasonList = getData().getReasonList();
            // A null or empty reason list leaves the dialog without setReasons being called.
            if (null != reasonList && 0 < reasonList.size()) {
                filterReasonDialog.setReasons(reasonList);
            }
        }
        filterReasonDialog.showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
    }

    private String formatCount(int count) {
        String result;
        // Above 990000 the text is capped. From 10000 up the count is shown in tens of thousands
        // with one decimal and a unit suffix, so 12345 gives 1.2 and 990000 gives 99.0. Below
        // 10000, negatives included, the plain number is shown.
        if (9900 * 100 < count) {
            result = "99+万";
        } else if (10000 <= count) {
            result = String.format("%s万", decimalFormat.format((1f * count) / 10000));
        } else {
            result = String.valueOf(count);
        }
        return result;
    }

    private void filterContent(int type, int reason) {
        final SoybeanUserInfo meInfo = UserManager.getInstance().getUserInfo();
        // Filtering needs a logged-in user with a uid above 0; otherwise the login screen opens
        // and nothing is sent. The request is tagged with "search" as its source.
        if (null == meInfo || 0 >= meInfo.getUidInt()) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        SoybeanGlobalApiFactory.filterContent(getContext(), meInfo, getData(), type, reason, "search");
    }

    @Override
    public void onDialogResult(View dialog, Bundle bundle) {
        // Any dialog result delivered here opens the web detail for the bound item, using the
        // dialog view's context.
        SoybeanActivityLauncher.startWebDetail(dialog.getContext(), getData());
    }

    private void showDisfollowDialog() {
        // This uses the same state-311 guard as the other two dialogs.
        if (null != disfollowWarmingDialog && 311L != disfollowWarmingDialog.getState()) {
            return;
        }
        final Bundle bundle = new Bundle();
        // The target user goes into the bundle under the key that DisfollowListener reads back
        // after the dialog hides.
        bundle.putSerializable("mUserInfoTarget", getData().parse2UserInfo());
        getDisfollowWarmingDialog().showAtLocationWithArgs(itemView, Gravity.CENTER, 0, 0, bundle);
    }

    private DisfollowListener getDisfollowListener() {
        // The listener is created once and attached to the unfollow dialog when that dialog is
        // first built.
        if (null == disfollowListener) {
            disfollowListener = new DisfollowListener();
        }
        return disfollowListener;
    }

    private SoybeanDisfollowWarmingDialog getDisfollowWarmingDialog() {
        if (null == disfollowWarmingDialog) {
            disfollowWarmingDialog = new SoybeanDisfollowWarmingDialog(getContext());
            disfollowWarmingDialog.addDialogListener(getDisfollowListener());
        }
        return disfollowWarmingDialog;
    }

    public void setStaticLayoutListener(StaticLayoutClickListener staticLayoutListener) {
        this.staticLayoutListener = staticLayoutListener;
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder viewHolder) {
        // Forwards to the registered listener; with none set, the click is dropped.
        if (null != this.staticLayoutListener) {
            this.staticLayoutListener.onStaticLayoutClicked(viewHolder);
        }
    }

    @Override
    public int getCenterY() {
        // When not playing this returns MAX_VALUE, and otherwise half the measured row height.
        // Since isPlaying here returns true, the half-height branch is taken unless a subclass
        // overrides it.
        if (!isPlaying()) {
            return Integer.MAX_VALUE;
        }
        if (null == itemView) {
            return 0;
        }

        return (itemView.getMeasuredHeight() / 2);
    }

    @Override
    public boolean setFullScreen(boolean fullScreen) {
        // Reports whether playing, and changes no view either way.
        if (isPlaying()) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void play() {
    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    class DisfollowListener extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            // Reads the user stored by showDisfollowDialog, and anything else under that key ends
            // the callback.
            final Serializable object = args.getSerializable("mUserInfoTarget");
            if (!(object instanceof SoybeanUserInfo)) {
                return;
            }
            final SoybeanUserInfo userInfoTarget = (SoybeanUserInfo) object;
            final SoybeanUserInfo meInfo = UserManager.getInstance().getUserInfo();
            // Login is checked again when the dialog finishes hiding. A logged-out user is sent to
            // login, and no unfollow request goes out.
            if (null == meInfo || 0 >= meInfo.getUidInt()) {
                final Context context = SoybeanSearchResultMediaBaseViewHolder.this.getContext();
                SoybeanActivityLauncher.startLogin(context);
                return;
            }
            final Context context = SoybeanSearchResultMediaBaseViewHolder.this.getContext();
            SoybeanGlobalApiFactory.disfollowUser(context, meInfo, userInfoTarget);
        }
    }

    class MoreMenuListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            if (null == args) {
                return;
            }
            // A missing key or a type of 0 or less does nothing. Types 1 to 3 filter at once with
            // reason 0, and types 4 and up open the reason dialog, whose listener then filters
            // with type 4.
            final int type = args.getInt("type", 0);
            if (0 >= type) {
                return;
            }
            if (4 > type) {
                filterContent(type, 0);
            } else {
                showFilterDialog();
            }
        }
    }

    class FilterReasonListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle args) {
            if (null == args) {
                return;
            }

            // Only a SoybeanFilterReason result triggers filtering, always with type 4 and that
            // reason's id.
            final Serializable object = args.getSerializable("FilterReason");
            if (!(object instanceof SoybeanFilterReason)) {
                return;
            }
            final SoybeanFilterReason reason = (SoybeanFilterReason) object;
            filterContent(4, reason.getIdInt());
        }
    }

    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            handleToolsClick();
        }
    }
}
