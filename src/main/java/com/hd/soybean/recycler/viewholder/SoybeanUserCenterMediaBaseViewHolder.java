/*
 * Base for user-center content rows. It binds the avatar, nickname, time, title and the praise,
 * comment and share counts from a SoybeanContentInfo, and handles clicks on the row and its
 * toolbar. Row and comment clicks open a detail screen chosen by the item view type. Praise
 * toggles according to the praise layout's selected state, which bindSocialCounts sets. Share
 * posts an event bundle, and more opens a popup menu whose hide callback either files a filter at
 * once or opens a reason dialog that files one. Both dialogs are created lazily and reused, and
 * the PlayerControl methods are stubs.
 */
package com.hd.soybean.recycler.viewholder;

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
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.listener.DialogResultListener;
import com.hd.soybean.listener.StaticLayoutClickListener;
import com.hd.soybean.listener.player.PlayerControl;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.dialog.SoybeanContentFilterReasonDialog;
import com.hd.soybean.dialog.SoybeanMediaMoreMenuDialog;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanFilterReason;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.recycler.BaseSoybeanViewHolder;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanUserCenterActivity;
import com.hd.soybean.umeng.UmengEvents;
import com.caldevio.android.lib.utils.DisplayUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public abstract class SoybeanUserCenterMediaBaseViewHolder extends
        BaseSoybeanViewHolder<SoybeanContentInfo> implements
        StaticLayoutClickListener, PlayerControl, DialogResultListener {

    @BindView(R.id.sr_id_content_item_avatar)
    protected ImageView mImageViewAvatar;

    @BindView(R.id.sr_id_content_item_nickname)
    protected TextView mTextViewNickname;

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
     * Set through setClickListener; while it is null, onStaticLayoutClicked calls are dropped.
     */
    private StaticLayoutClickListener clickListener;

    /**
     * Created on the first more click and kept for the life of the holder, so its listener is
     * added only once.
     */
    private SoybeanMediaMoreMenuDialog moreMenuDialog;

    /**
     * Rebuilt only when the bound item changes; see filterReasonData.
     */
    private SoybeanContentFilterReasonDialog filterReasonDialog;

    /**
     * The item the reason dialog was built for, compared by reference with getData() so a recycled
     * holder does not show the reasons of a previous item.
     */
    private SoybeanContentInfo filterReasonData;

    /**
     * Always one decimal place: formatCount turns 15000 into 1.5 and shows "1.5", and 10000 into
     * "1.0".
     */
    private final DecimalFormat countFormat = new DecimalFormat("###.0");

    /**
     * Package-private, so only subclasses in this package can create rows; resId is the layout
     * each subclass inflates.
     */
    SoybeanUserCenterMediaBaseViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int resId) {
        super(inflater, parent, resId);
    }

    @Override
    @CallSuper
    protected void onSetupViews() {
        // A tap anywhere on the row goes to openContent, the same path the comment button takes.
        itemView.setOnClickListener(new ItemClickListener());
        if (null != mLinearLayoutMoreLayout) {
            // INVISIBLE keeps the button's space in the layout; its click handler stays wired but
            // cannot be reached while hidden.
            mLinearLayoutMoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.sr_id_media_social_tools_comment_layout)
    @Optional
    public void onToolsBtnCommentClicked(View view) {
        openContent();
    }

    @OnClick(R.id.sr_id_media_social_tools_praise_layout)
    @Optional
    public void onToolsBtnPraiseClicked(View view) {
        // The user is passed as is, even when logged out; only the filter path checks login.
        SoybeanUserInfo user = UserManager.getInstance().getUserInfo();
        // The selected state is set only by bindSocialCounts (praise state 1), so the tap does not
        // flip it here; it changes when the counts are rebound, for example through updateCounts.
        if (view.isSelected()) {
            SoybeanGlobalApiFactory.dispraiseContent(getContext(), user, getData());
            UmengEvents.reportContentEvent(getContext(), getData(), "content-dispraise-click");
        } else {
            SoybeanGlobalApiFactory.praiseContent(getContext(), user, getData());
            UmengEvents.reportContentEvent(getContext(), getData(), "content-praise-click");
        }
    }

    @OnClick(R.id.sr_id_media_social_tools_share_layout)
    @Optional
    public void onToolsBtnShareClicked(View view) {
        // The share bundle and the item travel together in one Bundle, posted with the simple
        // class name of SoybeanUserCenterActivity as the text; the share itself happens wherever
        // that event is received.
        Bundle shareBundle = ShareManager.getInstance().getContentShareBundle(getData());
        Bundle extra = new Bundle();
        extra.putBundle("ShareBundle", shareBundle);
        extra.putSerializable("ContentInfo", getData());
        EventPoster.postTextAndBundle(SoybeanUserCenterActivity.class.getSimpleName(), extra);

        UmengEvents.reportContentEvent(getContext(), getData(), "content-share-click");
    }

    @OnClick(R.id.sr_id_media_social_tools_more_layout)
    @Optional
    public void onToolsBtnMoreClicked(View view) {
        showMoreMenu(view);
        // The more button is reported under the filter event name, because the menu it opens leads
        // to filtering.
        UmengEvents.reportContentEvent(getContext(), getData(), "content-filter-click");
    }

    /**
     * A null info still clears the texts and loads a null model into Glide; because error and
     * placeholder are both the default avatar, that avatar shows in either case.
     */
    void bindHeader(SoybeanContentInfo info) {
        String avatar = null;
        if (null != info) {
            avatar = info.getHostAvatar();
        }
        if (null != mImageViewAvatar) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.sr_drawable_avatar_default)
                    .placeholder(R.drawable.sr_drawable_avatar_default)
                    .circleCrop();
            // Glide is tied to itemView, so the request follows that view's lifecycle and replaces
            // any earlier load into the same ImageView of a recycled row.
            Glide.with(itemView).load(avatar).apply(options)
                    .into(mImageViewAvatar);
        }

        String nickname = null;
        if (null != info) {
            nickname = info.getHostNickname();
        }
        if (null != mTextViewNickname) {
            mTextViewNickname.setText(nickname);
        }
        String time = null;
        if (null != info) {
            time = info.getTime();
        }
        if (null != mTextViewTime) {
            mTextViewTime.setText(time);
        }
    }

    void bindSocialCounts(SoybeanContentInfo info) {
        int commentCount = 0;
        if (null != info) {
            commentCount = info.getCommentCountInt();
        }
        // A zero count shows a fixed label instead of "0"; any other count goes through
        // formatCount.
        String commentCountText = 0 == commentCount ? "评论" : formatCount(commentCount);
        if (null != mTextViewCommentText) {
            mTextViewCommentText.setText(commentCountText);
        }

        int praiseCount = 0;
        if (null != info) {
            praiseCount = info.getPraiseCountInt();
        }
        String praiseCountText = 0 == praiseCount ? "真逗" : formatCount(praiseCount);
        if (null != mTextViewPraiseText) {
            mTextViewPraiseText.setText(praiseCountText);
        }

        int shareCount = 0;
        if (null != info) {
            shareCount = info.getShareCountInt();
        }
        String shareCountText = 0 == shareCount ? "分享" : formatCount(shareCount);
        if (null != mTextViewShareText) {
            mTextViewShareText.setText(shareCountText);
        }

        int praiseState = 0;
        if (null != info) {
            praiseState = info.getPraiseStateInt();
        }
        if (null != mLinearLayoutPraiseLayout) {
            // Only praiseState 1 selects the layout; any other value, including a null info,
            // leaves it unselected, which onToolsBtnPraiseClicked reads as "not yet praised".
            mLinearLayoutPraiseLayout.setSelected(1 == praiseState);
        }
    }

    void bindTitle(SoybeanContentInfo info) {
        String title = null;
        if (null != info) {
            title = info.getTitle();
        }
        if (null != mTextViewContentTitle) {
            mTextViewContentTitle.setText(title);
        }
    }

    /**
     * Writes into the title view, so calling it after bindTitle replaces the title with the
     * summary.
     */
    void bindSummary(SoybeanContentInfo info) {
        String summary = null;
        if (null != info) {
            summary = info.getSummary();
        }
        if (null != mTextViewContentTitle) {
            mTextViewContentTitle.setText(summary);
        }
    }

    private String formatCount(int count) {
        // Values above 990000 are capped, so 990000 itself still prints "99.0万" while 990001
        // prints "99+万".
        if (990000 < count) {
            return "99+万";
        }
        if (10000 <= count) {
            // Float division keeps the fraction: 12345 becomes 1.2345, which countFormat prints as
            // "1.2".
            float wnum = count / 10000f;
            return String.format("%s万", countFormat.format(wnum));
        }
        // Below 10000, including negative values, the number prints as is, e.g. 9999 stays "9999".
        return String.valueOf(count);
    }

    /**
     * Copies the four count fields onto the bound item, changing it in place, then redraws only
     * the social row; info and getData() must both be non-null.
     */
    public void updateCounts(SoybeanContentInfo info) {
        getData().setCommentCount(info.getCommentCount());
        getData().setPraiseCount(info.getPraiseCount());
        getData().setPraiseState(info.getPraiseState());
        getData().setShareCount(info.getShareCount());
        bindSocialCounts(getData());
    }

    private void openContent() {
        // Types 0, 4 and 5 open the web detail; 1, 2 and 3 each open their own detail screen; any
        // other type does nothing. The checks are separate ifs, but the values do not overlap, so
        // at most one screen starts.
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

    private void showMoreMenu(View view) {
        if (null != moreMenuDialog) {
            // An existing menu is reused only when getState() returns 311; any other state ignores
            // the click.
            if (311 != moreMenuDialog.getState()) {
                return;
            }
        }
        if (null == moreMenuDialog) {
            moreMenuDialog = new SoybeanMediaMoreMenuDialog(getContext());
            moreMenuDialog.addDialogListener(new MoreMenuCallback());
        }

        int[] headView = new int[2];
        view.getLocationInWindow(headView);
        // Top of the anchor in window coordinates, which is the room available above it.
        float headViewY = headView[1];

        float scWindowHeight = DisplayUtils.getScreenHeight(getContext());
        // Room below the anchor: screen height minus the anchor's top and height. With a 1920px
        // screen, anchor top 1200 and height 60, that is 660, so 1200 >= 660 and the menu opens
        // upward.
        float willShowHiehgt = scWindowHeight
                - (headViewY + Math.abs(view.getBottom() - view.getTop()));

        // 310dp becomes pixels for this screen, e.g. 930px at density 3; with a 90px-wide anchor,
        // offsetX is -840.
        int xOffset = DisplayUtils.dipToPixels(getContext(), 310.0F);

        int offsetX = 0 - xOffset + view.getMeasuredWidth();
        int offsetY = 0;

        // Open the menu above the anchor when there is less room below it
        int mt = 0;
        if (headViewY >= willShowHiehgt) {
            mt = 82;
            // A drop-down sits below the anchor by default, so moving up by the anchor height plus
            // 82dp puts it above; with a 60px anchor at density 3, offsetY is -(60 + 246) = -306.
            offsetY = 0 - (Math.abs(view.getBottom() - view.getTop()) + DisplayUtils.dipToPixels(
                    getContext(), mt));
            // Each direction gets its own animation style, set before every show because the
            // reused dialog may open either way.
            moreMenuDialog.setAnimationStyle(R.style.sr_style_anim_dialog_fade_t);
        } else {
            moreMenuDialog.setAnimationStyle(R.style.sr_style_anim_dialog_fade_f);
        }

        moreMenuDialog.showAsDropDownWithArgs(view, offsetX, offsetY, null);
    }

    /**
     * Runs after the menu's hide animation ends. A missing extra or a type of 0 or below does
     * nothing, types 1 to 3 file a filter with value 0, and 4 or above open the reason dialog.
     */
    class MoreMenuCallback extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle extra) {
            if (null == extra) {
                return;
            }
            int type = extra.getInt("type", 0);
            if (0 >= type) {
                return;
            }
            if (4 > type) {
                filterContent(type, 0);
            } else {
                showFilterReasonDialog();
            }
        }
    }

    private void showFilterReasonDialog() {
        if (null != filterReasonDialog) {
            // Same reuse rule as the more menu: the dialog is shown again only when its state is
            // 311.
            if (311 != filterReasonDialog.getState()) {
                return;
            }
        }
        // Reasons are read from the item when the dialog is created. Later shows for the same item
        // reuse that list, and a different item gets a new dialog.
        if (null != filterReasonDialog && filterReasonData != getData()) {
            filterReasonDialog = null;
        }
        if (null == filterReasonDialog) {
            filterReasonData = getData();
            filterReasonDialog = new SoybeanContentFilterReasonDialog(
                    getContext());
            filterReasonDialog.addDialogListener(new FilterReasonCallback());

            List<SoybeanFilterReason> reasons = getData().getReasonList();
            // A null or empty list skips setReasons, so the dialog keeps whatever reasons it
            // starts with.
            if (null != reasons && 0 < reasons.size()) {
                filterReasonDialog.setReasons(reasons);
            }
        }

        // Anchored to the row but placed at the bottom of its window with no offset.
        filterReasonDialog.showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs after the reason dialog's hide animation. The instanceof test also rejects a null extra
     * entry; a valid reason is filed as type 4 with the reason's id.
     */
    class FilterReasonCallback extends DialogAnimationAdapter {

        @Override
        public void onHideAnimatorCompleted(Bundle extra) {
            if (null == extra) {
                return;
            }
            Serializable selected = (Serializable) extra
                    .getSerializable("FilterReason");
            if (selected instanceof SoybeanFilterReason == false) {
                return;
            }
            SoybeanFilterReason reason = (SoybeanFilterReason) selected;
            filterContent(4, reason.getIdInt());
        }
    }

    /**
     * A null user or a uid of 0 or below opens login instead, and the filter request is dropped
     * rather than retried after login.
     */
    private void filterContent(int type, int value) {
        SoybeanUserInfo user = UserManager.getInstance().getUserInfo();
        if (null == user || 0 >= user.getUidInt()) {
            SoybeanActivityLauncher.startLogin(getContext());
            return;
        }
        // The source tag "user.center" is sent with each filter from these rows.
        SoybeanGlobalApiFactory.filterContent(getContext(), user, getData(), type, value, "user.center");
    }

    @Override
    public void onDialogResult(View dialog, Bundle data) {
        SoybeanActivityLauncher.startWebDetail(dialog.getContext(), getData());
    }

    public void setClickListener(StaticLayoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStaticLayoutClicked(RecyclerView.ViewHolder vh) {
        if (null != clickListener) {
            clickListener.onStaticLayoutClicked(vh);
        }
    }

    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            openContent();
        }
    }

    /**
     * release, pause and play do nothing in these rows.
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

    /**
     * Since this is always true, getCenterY always returns half the item height and setFullScreen
     * always returns true.
     */
    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public int getCenterY() {
        if (!isPlaying()) {
            return Integer.MAX_VALUE;
        }
        // A null itemView gives 0.
        if (null == itemView) {
            return 0;
        }
        // Integer division of the measured height: 301 gives 150, and a row not yet measured gives
        // 0.
        return itemView.getMeasuredHeight() / 2;
    }

    @Override
    public boolean setFullScreen(boolean fullscreen) {
        if (isPlaying()) {
            return true;
        }
        return false;
    }
}
