/*
 * Drives the profile tab: it fills the header and the four count cells from the user info held by
 * UserManager, routes taps on menu rows to other screens, and reports each handled tap as an
 * analytics event. The header is filled once at init and again whenever a UserInfoChangeEvent
 * arrives. The version check is a chain through the waiting dialog: a tap shows the dialog, its
 * finished show animation starts the request, VersionCheckObserver closes the dialog with an
 * action string, and the finished hide animation opens the update dialog or shows a toast. On the
 * first lazy load the same request runs silently and only marks the update row.
 */
package com.hd.soybean.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hd.soybean.R;
import com.hd.soybean.annotations.FragmentAnnotation;
import com.hd.soybean.dialog.SoybeanRequestWaitingDialog;
import com.hd.soybean.dialog.SoybeanVersionUpdateDialog;
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.event.UserInfoChangeEvent;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanConfigInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanVersionInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.activity.SoybeanMainActivity;
import com.hd.soybean.umeng.UmengEvents;
import com.caldevio.android.lib.dialog.DialogListener;
import com.caldevio.android.lib.utils.DisplayUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentAnnotation(layoutId = R.layout.sr_layout_fragment_mine, registerEventBus = true)
public class SoybeanMineFragment extends BaseSoybeanFragmentV4 implements DialogListener {
    @BindView(R.id.sr_id_status_bar)
    protected View mViewStatusBar;
    @BindView(R.id.sr_id_mine_avatar)
    protected ImageView mImageViewAvatar;

    @BindView(R.id.sr_id_mine_gender)
    protected ImageView mImageViewGender;

    @BindView(R.id.sr_id_mine_nickname)
    protected TextView mTextViewNickname;

    @BindView(R.id.sr_id_mine_signature)
    protected TextView mTextViewSignature;
    @BindView(R.id.sr_id_mine_fans_count)
    protected TextView mTextViewFansCount;

    @BindView(R.id.sr_id_mine_honor_count)
    protected TextView mTextViewHonorCount;

    @BindView(R.id.sr_id_mine_follow_count)
    protected TextView mTextViewFollowCount;

    @BindView(R.id.sr_id_mine_publish_count)
    protected TextView mTextViewPublishCount;

    @BindView(R.id.sr_id_mine_login_btn)
    protected TextView mTextViewLoginBtn;

    @BindView(R.id.sr_id_mine_share_layout)
    protected ImageView mImageViewShareBtn;

    @BindView(R.id.sr_id_mine_update_tag)
    protected ImageView mImageViewUpdateTag;
    @BindView(R.id.sr_id_mine_update_hint)
    protected TextView mTextViewUpdateHint;

    /**
     * Written by the observer on every config result that carries version info, including ones
     * later rejected as no update.
     */
    private SoybeanVersionInfo versionInfo;
    /**
     * Observer of the one request in flight; requestAppConfig disposes it before starting another,
     * so only the latest result reaches the views and dialogs.
     */
    private VersionCheckObserver configObserver;
    /**
     * Created lazily by getVersionUpdateDialog; null means never shown, which the state checks
     * treat the same as not showing.
     */
    private SoybeanVersionUpdateDialog versionUpdateDialog;
    /**
     * Created lazily by getWaitingDialog, which also registers this fragment as its listener.
     */
    private SoybeanRequestWaitingDialog waitingDialog;

    /**
     * The bundle may carry the boolean "is_translucent_status_bar" read in onInitAllViews; a null
     * bundle is accepted.
     */
    public static SoybeanMineFragment newInstance(Bundle bundle) {
        SoybeanMineFragment fragment = new SoybeanMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitAllViews() {
        Bundle bundle = getArguments();
        // Only with the flag set is the placeholder view sized to the system status bar height and
        // full screen width; a missing bundle or flag leaves the layout's own size.
        if (bundle != null && bundle.getBoolean("is_translucent_status_bar", false)) {
            ViewGroup.LayoutParams layoutParams = mViewStatusBar.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(getContext());
            layoutParams.width = DisplayUtils.getScreenWidth(getContext());
            mViewStatusBar.setLayoutParams(layoutParams);
        }
        if (mImageViewShareBtn != null) {
            ViewGroup.LayoutParams layoutParams = mImageViewShareBtn.getLayoutParams();
            // Width is the screen minus 32dp of margin and height keeps a 1005:210 ratio; on a
            // 1080px screen at density 3 that is 1080 - 96 = 984 wide and 984 * 210 / 1005 =
            // 205.6, truncated to 205 high.
            layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dipToPixels(getContext(), 32f);
            layoutParams.height = (int) (layoutParams.width * 210f / 1005f);
            mImageViewShareBtn.setLayoutParams(layoutParams);
        }
        // One typeface is loaded from the assets and shared by all four count views; the font file
        // must be present in the app's assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sr_fonts_mine_menu_count.ttf");
        if (mTextViewPublishCount != null) {
            mTextViewPublishCount.setTypeface(typeface);
        }
        if (mTextViewFollowCount != null) {
            mTextViewFollowCount.setTypeface(typeface);
        }
        if (mTextViewHonorCount != null) {
            mTextViewHonorCount.setTypeface(typeface);
        }
        if (mTextViewFansCount != null) {
            mTextViewFansCount.setTypeface(typeface);
        }
    }

    @Override
    protected void onInitAllDatum() {
        // Fills the header before any change event arrives; a null or logged-out user gives the
        // guest texts.
        refreshUserInfo(UserManager.getInstance().getUserInfo());
        // The update row starts hidden with fixed text; only a successful silent check in mode 1
        // shows the tag and replaces the text.
        mImageViewUpdateTag.setVisibility(View.GONE);
        mTextViewUpdateHint.setText("1.0.0");
    }

    @Override
    protected void onLazyLoad() {
        // Mode 1 is the silent check: success only marks the update row and failure shows nothing.
        requestAppConfig(1);
    }

    /**
     * Each update method checks its own view and handles a null or logged-out user itself, so any
     * value, null included, may be passed; the steps are independent and their order does not
     * matter.
     */
    private void refreshUserInfo(SoybeanUserInfo userInfo) {
        updateAvatar(userInfo);
        updateNickname(userInfo);
        updateGender(userInfo);
        updateSignature(userInfo);
        updateLoginButton(userInfo);

        updateFansCount(userInfo);
        updateHonorCount(userInfo);
        updateFollowCount(userInfo);
        updatePublishCount(userInfo);
    }

    /**
     * The selected state is the flag onLoginBtnClicked reads to choose a destination, so the text
     * and the selection must change together.
     */
    private void updateLoginButton(SoybeanUserInfo userInfo) {
        if (mTextViewLoginBtn == null) return;
        if (userInfo != null && userInfo.isLogin()) {
            mTextViewLoginBtn.setSelected(true);
            mTextViewLoginBtn.setText("个人主页");
        } else {
            mTextViewLoginBtn.setSelected(false);
            mTextViewLoginBtn.setText("登录/注册");
        }
    }

    /**
     * A logged-out user or a count of zero or less shows "-": 0 fans gives "-", 12 fans gives
     * "12". The honor, follow and publish cells follow the same rule.
     */
    private void updateFansCount(SoybeanUserInfo userInfo) {
        if (mTextViewFansCount == null) return;
        int fansCount = 0;
        if (userInfo != null && userInfo.isLogin()) {
            fansCount = userInfo.getFansCountInt();
        }
        if (fansCount > 0) {
            mTextViewFansCount.setText(String.valueOf(fansCount));
        } else {
            mTextViewFansCount.setText("-");
        }
    }

    private void updateHonorCount(SoybeanUserInfo userInfo) {
        if (mTextViewHonorCount == null) return;
        int honorCount = 0;
        if (userInfo != null && userInfo.isLogin()) {
            honorCount = userInfo.getHonorCountInt();
        }
        if (honorCount > 0) {
            mTextViewHonorCount.setText(String.valueOf(honorCount));
        } else {
            mTextViewHonorCount.setText("-");
        }
    }

    private void updateFollowCount(SoybeanUserInfo userInfo) {
        if (mTextViewFollowCount == null) return;
        int followCount = 0;
        if (userInfo != null && userInfo.isLogin()) {
            followCount = userInfo.getFollowCountInt();
        }
        if (followCount > 0) {
            mTextViewFollowCount.setText(String.valueOf(followCount));
        } else {
            mTextViewFollowCount.setText("-");
        }
    }

    private void updatePublishCount(SoybeanUserInfo userInfo) {
        if (mTextViewPublishCount == null) return;
        int publishCount = 0;
        if (userInfo != null && userInfo.isLogin()) {
            publishCount = userInfo.getPublishCountInt();
        }
        if (publishCount > 0) {
            mTextViewPublishCount.setText(String.valueOf(publishCount));
        } else {
            mTextViewPublishCount.setText("-");
        }
    }

    /**
     * Logged-out users leave url null, and a null url ends on the default avatar drawable, which
     * is set as both placeholder and error image.
     */
    private void updateAvatar(SoybeanUserInfo userInfo) {
        if (mImageViewAvatar == null) {
            return;
        }
        String url = null;
        if (userInfo != null && userInfo.isLogin()) {
            url = userInfo.getAvatar();
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.sr_drawable_avatar_default)
                .error(R.drawable.sr_drawable_avatar_default)
                .circleCrop();
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops when
        // the fragment is destroyed.
        Glide.with(this)
                .load(url)
                .apply(options)
                .into(mImageViewAvatar);
    }

    /**
     * The drawable's level is set to the user's gender value, or 0 for a guest; which picture each
     * level shows is decided by the drawable resource.
     */
    private void updateGender(SoybeanUserInfo userInfo) {
        if (mImageViewGender == null) {
            return;
        }
        if (userInfo == null || !userInfo.isLogin()) {
            mImageViewGender.getDrawable().setLevel(0);
        } else {
            int gender = userInfo.getGender();
            mImageViewGender.getDrawable().setLevel(gender);
        }
    }

    private void updateNickname(SoybeanUserInfo userInfo) {
        if (mTextViewNickname == null) {
            return;
        }
        // Guests get this greeting; a logged-in user's nickname is used as returned.
        String nickname = "hi~欢迎来到黄逗";
        if (userInfo != null && userInfo.isLogin()) {
            nickname = userInfo.getNickname();
        }
        mTextViewNickname.setText(nickname);
    }

    private void updateSignature(SoybeanUserInfo userInfo) {
        if (mTextViewSignature == null) {
            return;
        }
        // Guests get the login hint; a logged-in user whose signature is null or only spaces gets
        // the placeholder line, otherwise the trimmed text, so "  hello " shows as "hello".
        String signature = "您尚未登录 登录后可享受更好的服务";
        if (userInfo != null && userInfo.isLogin()) {
            signature = userInfo.getSignature();
        }
        if (signature == null || signature.trim().length() <= 0) {
            mTextViewSignature.setText("这个人很懒，什么都没有留下");
        } else {
            mTextViewSignature.setText(signature.trim());
        }
    }

    @OnClick(R.id.sr_id_mine_login_btn)
    public void onLoginBtnClicked() {
        // Reads the state set by updateLoginButton instead of asking UserManager, so the tap
        // follows what the header currently shows.
        if (mTextViewLoginBtn.isSelected()) {
            SoybeanActivityLauncher.startUserCenter(getContext(), UserManager.getInstance().getUserInfo());
            UmengEvents.reportSimpleEvent(getContext(), "user-center-click");
        } else {
            SoybeanActivityLauncher.startLogin(getActivity());
            UmengEvents.reportSimpleEvent(getContext(), "login-btn-click");
        }
    }

    /**
     * Runs on the main thread so views can be touched; an event without user info is ignored and
     * the header keeps its current values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangeEvent event) {
        if (event == null) {
            return;
        }
        SoybeanUserInfo userInfo = event.getUserInfo();
        if (userInfo == null) {
            return;
        }
        refreshUserInfo(userInfo);
    }

    @OnClick(R.id.sr_id_mine_follow_layout)
    public void onMineFollowLayoutClicked(View v) {
        // Follow, fans, notify and history rows need a signed-in user and open the login screen
        // otherwise; no analytics event is sent for that redirect.
        if (!UserManager.getInstance().isLoggedIn()) {
            SoybeanActivityLauncher.startLogin(getContext());
        } else {
            SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
            SoybeanActivityLauncher.startFollowList(getContext(), userInfo);
            UmengEvents.reportSimpleEvent(getContext(), "mine-follow-click");
        }
    }

    @OnClick(R.id.sr_id_mine_fans_layout)
    public void onMineFansLayoutClicked(View v) {
        if (!UserManager.getInstance().isLoggedIn()) {
            SoybeanActivityLauncher.startLogin(getContext());
        } else {
            SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
            SoybeanActivityLauncher.startFansList(getContext(), userInfo);
            UmengEvents.reportSimpleEvent(getContext(), "mine-fans-click");
        }
    }

    @OnClick(R.id.sr_id_mine_title_notify_layout)
    public void onMineTitleNotifyLayoutClicked(View v) {
        if (!UserManager.getInstance().isLoggedIn()) {
            SoybeanActivityLauncher.startLogin(getContext());
        } else {
            SoybeanActivityLauncher.startNotifyList(getContext());
            UmengEvents.reportSimpleEvent(getContext(), "mine-notify-click");
        }
    }

    @OnClick(R.id.sr_id_mine_history_layout)
    public void onMineHistoryLayoutClicked(View v) {
        if (!UserManager.getInstance().isLoggedIn()) {
            SoybeanActivityLauncher.startLogin(getContext());
        } else {
            SoybeanActivityLauncher.startHistoryList(getContext());
            UmengEvents.reportSimpleEvent(getContext(), "mine-history-click");
        }
    }

    /**
     * Praise, setting and feedback rows open without any login check.
     */
    @OnClick(R.id.sr_id_mine_praise_layout)
    public void onMinePraiseLayoutClicked(View v) {
        SoybeanActivityLauncher.startPraiseList(getContext());
        UmengEvents.reportSimpleEvent(getContext(), "mine-praise-click");
    }

    @OnClick(R.id.sr_id_mine_title_setting_layout)
    public void onMineTitleSettingLayoutClicked(View v) {
        SoybeanActivityLauncher.startSettingActivity(getContext());
        UmengEvents.reportSimpleEvent(getContext(), "mine-setting-click");
    }

    @OnClick(R.id.sr_id_mine_feedback_layout)
    public void onMineFeedbackLayoutClicked(View v) {
        SoybeanActivityLauncher.startFeedbackActivity(getContext());
        UmengEvents.reportSimpleEvent(getContext(), "mine-feedback-click");
    }

    /**
     * No share screen opens here: the app share bundle is wrapped under "ShareBundle" and posted
     * addressed by the main activity's simple class name, for that activity to handle.
     */
    @OnClick(R.id.sr_id_mine_share_layout)
    public void onShareLayoutClicked(View v) {
        Bundle bundle = ShareManager.getInstance().getAppShareBundle();
        Bundle b = new Bundle();
        b.putBundle("ShareBundle", bundle);
        EventPoster.postTextAndBundle(SoybeanMainActivity.class.getSimpleName(), b);
        UmengEvents.reportSimpleEvent(getContext(), "mine-invite-click");
    }

    /**
     * A tap while the waiting dialog is showing is ignored, so only one manual check runs at a
     * time.
     */
    @OnClick(R.id.sr_id_mine_update_layout)
    public void onMineUpdateLayoutClicked(View v) {
        // A dialog state of 311 means it is not showing
        if (waitingDialog == null || 311L == waitingDialog.getState()) {
            Bundle wrapperBundle = new Bundle();
            wrapperBundle.putString("hint", "正在查询新版本");
            // This action string is matched in onShowAnimatorCompleted, which starts the mode 2
            // request only once the show animation has finished.
            wrapperBundle.putString("action", "popup.action.version.onSubscribe");
            getWaitingDialog().showAtLocationWithArgs(v, Gravity.CENTER, 0, 0, wrapperBundle);
            UmengEvents.reportSimpleEvent(getContext(), "mine-invite-update");
        }
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread so the observer may touch
     * views and dialogs directly.
     */
    private void requestAppConfig(int requestMode) {
        if (configObserver != null && !configObserver.isDisposed()) {
            configObserver.dispose();
        }
        configObserver = new VersionCheckObserver(requestMode);
        SoybeanApiFactory.getApplicationConfig(getContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(configObserver);
    }

    /**
     * Each instance keeps the mode it was created with; in mode 1 only success is visible, in mode
     * 2 every outcome closes the waiting dialog with an onNext or onError action.
     */
    class VersionCheckObserver extends BaseObserver {
        // 1: silent check on first load, 2: check started by the user
        private int requestMode;

        VersionCheckObserver(int requestMode) {
            this.requestMode = requestMode;
        }

        @Override
        public void onNext(Object o) {
            // Assumes the config stream emits SoybeanConfigInfo; any other type makes this cast
            // throw.
            SoybeanConfigInfo config = (SoybeanConfigInfo) o;
            handleConfig(config);
        }

        /**
         * An update counts only when config and version info are present, the update mode is 2 or
         * 3 and the version code is above 20: mode 3 with code 21 is an update, mode 1 with code
         * 30 or mode 2 with code 20 is not.
         */
        public void handleConfig(SoybeanConfigInfo config) {
            if (config == null) {
                notifyUpdateFailed();
                return;
            }
            versionInfo = config.getVersionInfo();
            if (versionInfo == null) {
                notifyUpdateFailed();
                return;
            }
            int mode = versionInfo.getUpdateModeInt();
            if (mode != 2 && mode != 3) {
                notifyUpdateFailed();
                return;
            }
            if (versionInfo.getVersionCodeInt() <= 20) {
                notifyUpdateFailed();
                return;
            }

            if (1 == requestMode) {
                mImageViewUpdateTag.setVisibility(View.VISIBLE);
                mTextViewUpdateHint.setText("发现新版本");
            } else {
                // The version info rides in the dismiss args so onHideAnimatorCompleted can open
                // the update dialog after the waiting dialog has fully hidden.
                Bundle wrapperBundle = new Bundle();
                wrapperBundle.putSerializable("version", versionInfo);
                wrapperBundle.putString("action", "popup.action.version.onNext");
                getWaitingDialog().dismissWithArgs(wrapperBundle);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Request errors are handled the same as finding no update.
            notifyUpdateFailed();
        }

        /**
         * In mode 1 failures produce nothing visible and the update tag stays as it was.
         */
        void notifyUpdateFailed() {
            if (2 == requestMode) {
                Bundle wrapperBundle = new Bundle();
                wrapperBundle.putString("action", "popup.action.version.onError");
                getWaitingDialog().dismissWithArgs(wrapperBundle);
            }
        }
    }

    /**
     * Unlike the waiting dialog, this one is not registered with addDialogListener here, so its
     * animations do not reach the callbacks below.
     */
    SoybeanVersionUpdateDialog getVersionUpdateDialog() {
        if (versionUpdateDialog == null) {
            versionUpdateDialog = new SoybeanVersionUpdateDialog(getContext());
        }
        return versionUpdateDialog;
    }

    @Override
    public void onShowAnimatorStarted(Bundle eventArgs) {

    }

    /**
     * Only the onSubscribe action reacts, starting the user-requested check; a null bundle or any
     * other action is ignored.
     */
    @Override
    public void onShowAnimatorCompleted(Bundle eventArgs) {
        if (eventArgs == null) {
            return;
        }
        if ("popup.action.version.onSubscribe".equals(eventArgs.getString("action"))) {
            requestAppConfig(2);
        }
    }

    @Override
    public void onHideAnimatorStarted(Bundle eventArgs) {

    }

    /**
     * After the waiting dialog hides, onNext opens the update dialog over the window's decor view
     * unless it is already showing, and onError shows the no-new-version toast; a null bundle or
     * other action does nothing.
     */
    @Override
    public void onHideAnimatorCompleted(Bundle eventArgs) {
        if (eventArgs == null) {
            return;
        }
        if ("popup.action.version.onNext".equals(eventArgs.getString("action"))) {
            Serializable serializable = eventArgs.getSerializable("version");
            // instanceof also rejects a missing value, so a null lookup returns here.
            if (!(serializable instanceof SoybeanVersionInfo)) {
                return;
            }
            SoybeanVersionInfo versionInfo = (SoybeanVersionInfo) serializable;
            if (versionUpdateDialog == null || 311L == versionUpdateDialog.getState()) {
                getVersionUpdateDialog().bindVersionInfo(versionInfo);
                getVersionUpdateDialog().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } else if ("popup.action.version.onError".equals(eventArgs.getString("action"))) {
            Toast.makeText(getContext(), "没有发现新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The listener is added once, at creation, so repeated calls do not register the fragment
     * twice.
     */
    SoybeanRequestWaitingDialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new SoybeanRequestWaitingDialog(getContext());
            waitingDialog.addDialogListener(this);
        }
        return waitingDialog;
    }

    /**
     * Closes one dialog per back press, waiting dialog first, and returns true to consume the
     * press; with both showing, the first press closes only the waiting dialog. Otherwise the base
     * class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (waitingDialog != null && 311L != waitingDialog.getState()) {
            waitingDialog.dismiss();
            return true;
        }
        if (versionUpdateDialog != null && 311L != versionUpdateDialog.getState()) {
            versionUpdateDialog.dismiss();
            return true;
        }
        return super.onBackPressed();
    }
}
