/*
 * Base class for the app's activities, driven by class annotations: ActivityAnnotation gives the
 * layout id and whether to register with EventBus and the network monitor, and StatusBarAnnotation
 * requests a translucent status bar and names a spacer view. The final onCreate and onDestroy fix
 * the order of setup and teardown around empty hooks for subclasses. It also applies slide
 * transitions on start and finish, lets a popup mask layer consume Back, tracks resumed state, and
 * starts third-party sharing from a dialog callback through a reused listener.
 */
package com.hd.soybean.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.caldevio.android.lib.dialog.DialogListener;
import com.caldevio.android.lib.dialog.PopupMaskLayer;
import com.caldevio.android.lib.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * 功能：Activity基类
 */
public abstract class BaseSoybeanActivity extends AppCompatActivity {

    //是否在界面可见状态
    private boolean resumed = true;
    /**
     * Kept so a repeat registration can dispose the earlier subscription and so onDestroy can
     * dispose it.
     */
    private NetworkObserver networkObserver;	//网络状态监听

    /**
     * Created on the first share and reused; its content info is replaced on each share, so a
     * result updates only the latest item.
     */
    private ShareListener shareListener;
    private ShareDialogCallback shareDialogCallback;


    @CallSuper
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        onPreCreate();
        // The translucent flag is set before super.onCreate so that applyLayoutAndStatusBar, which
        // runs after it, finds the flag when sizing the spacer view.
        applyTranslucentStatusBar();
        registerEvents();
        super.onCreate(savedInstanceState);
        applyLayoutAndStatusBar();
        // Binding comes after setContentView in applyLayoutAndStatusBar so the bound views exist,
        // and onViewsBound can then use them.
        ButterKnife.bind(this);
        onViewsBound();
        onAfterCreate();
    }

    private void registerEvents() {
        // Without ActivityAnnotation nothing is registered, and unregisterEvents returns the same
        // way, so the two stay matched.
        ActivityAnnotation annotation = getClass().getAnnotation(ActivityAnnotation.class);

        if (annotation == null)
            return;

        if (annotation.registerEventBus())
            EventBus.getDefault().register(this);

        if (annotation.registerNetworkWatcher()) {
            // Disposes a still-live observer before replacing it so an earlier subscription does
            // not keep delivering events.
            if (networkObserver != null && !networkObserver.isDisposed()) {
                networkObserver.dispose();
            }
            networkObserver = new NetworkObserver();
            NetworkMonitor.getInstance().observe(networkObserver);
        }
    }

    private void unregisterEvents() {
        ActivityAnnotation annotation = getClass().getAnnotation(ActivityAnnotation.class);

        if (annotation == null)
            return;

        if (annotation.registerEventBus())
            EventBus.getDefault().unregister(this);

        if (annotation.registerNetworkWatcher()) {
            if (networkObserver != null && !networkObserver.isDisposed()) {
                networkObserver.dispose();
            }
        }
    }

    private void shareContentStatistics(Context context, SoybeanContentInfo contentInfo) {
        SoybeanGlobalApiFactory.statisticsContentShare(context, contentInfo);
    }

    private ShareListener getShareListener(SoybeanContentInfo contentInfo) {
        if (shareListener == null) {
            shareListener = new ShareListener(this);
        }
        shareListener.setContentInfo(contentInfo);
        return shareListener;
    }

    /**
     * Lazily created once per activity; subclasses hand it to share dialogs so the share starts
     * after the dialog's hide animation ends.
     */
    protected ShareDialogCallback getShareDialogCallback() {
        if (shareDialogCallback == null) {
            shareDialogCallback = new ShareDialogCallback();
        }
        return shareDialogCallback;
    }

    protected void onPreCreate() {

    }

    protected void onPreDestroy() {

    }

    protected void onViewsBound() {

    }

    protected void onAfterCreate() {

    }

    private void applyLayoutAndStatusBar() {

        ActivityAnnotation annotation = getClass().getAnnotation(ActivityAnnotation.class);

        if (annotation == null)
            return;

        int layoutId = annotation.layoutId();
        // A layout id of zero or less leaves the content view unset, so a subclass may set its own
        // view.
        if (layoutId > 0)
            setContentView(layoutId);

        final StatusBarAnnotation statusBarAnnotation = getClass().getAnnotation(StatusBarAnnotation.class);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Goes on only when the translucent flag is present in the window attributes, whether set
        // by applyTranslucentStatusBar or already there.
        if ((params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) !=
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            return;

        // 半透明状态栏可能来自主题，此时类上未必有StatusBarAnnotation
        if (statusBarAnnotation == null)
            return;

        int statusBarViewId = statusBarAnnotation.statusBarViewId();

        if (statusBarViewId == 0)
            return;

        View statusBarView = findViewById(statusBarViewId);

        if (statusBarView == null)
            return;

        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the spacer view to the status bar height so content laid out after it clears the
        // translucent bar.
        layoutParams.height = DisplayUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(layoutParams);
    }

    private void applyTranslucentStatusBar() {

        StatusBarAnnotation annotation = getClass().getAnnotation(StatusBarAnnotation.class);

        if (annotation == null)
            return;

        // Needs both the annotation flag and API level KITKAT or later; otherwise the window is
        // left as it is.
        if (annotation.translucentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window wnd = getWindow();
            WindowManager.LayoutParams winParams = wnd.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            wnd.setAttributes(winParams);
        }
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives the results of activities it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // resumed starts true and is flipped here and in onPause; isActivityResumed reads it.
        resumed = true;
        MobclickAgent.onResume(this);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected final void onDestroy() {
        // Unregistering runs before onPreDestroy, so subclass teardown no longer receives EventBus
        // or network events.
        unregisterEvents();
        onPreDestroy();
        super.onDestroy();
    }

    protected boolean isTranslucentStatusBar() {
        return (getWindow().getAttributes().flags &
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) ==
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    @Override
    public final void finish() {
        super.finish();
        // finish and startActivity are final so every subclass gets transitions chosen by the four
        // overridable anim getters.
        overridePendingTransition(getFinishEnterAnim(), getFinishExitAnim());
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(getStartEnterAnim(), getStartExitAnim());
    }

    @Override
    public void onBackPressed() {
        // A mask layer that consumes Back ends the press here; otherwise the normal Back handling
        // runs.
        if (handleMaskLayerBackPress())
            return;

        super.onBackPressed();
    }

    @CallSuper
    public boolean handleMaskLayerBackPress() {
        // Looks up the mask layer by a fixed id in the decor view and returns true only when it is
        // a PopupMaskLayer that reports the press consumed.
        View maskLayerView = getWindow().getDecorView().findViewById(R.id.keep_bit_res_id_mask_layer);
        return ((maskLayerView instanceof PopupMaskLayer) && ((PopupMaskLayer) maskLayerView).consumeBackPress());
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    protected void onNetworkTypeChanged(int netWorkType) {
    }

    protected int getStartEnterAnim() {
        return R.anim.sr_anim_activity_translate_x_enter;
    }

    protected int getStartExitAnim() {
        return R.anim.sr_anim_activity_nothing_exit;
    }

    protected int getFinishEnterAnim() {
        return R.anim.sr_anim_activity_nothing_enter;
    }

    protected int getFinishExitAnim() {
        return R.anim.sr_anim_activity_translate_x_exit;
    }

    public Context getActivityContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    class ShareListener implements UMShareListener {
        private Context context;
        private SoybeanContentInfo contentInfo;

        ShareListener(Context context) {
            this.context = context;
        }

        public void setContentInfo(SoybeanContentInfo contentInfo) {
            this.contentInfo = contentInfo;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivityContext(), "分享成功" , Toast.LENGTH_SHORT).show();
            if (contentInfo != null) {
                shareContentStatistics(context, contentInfo);
                // Adds one to the count and stores it back as text, so 12 becomes "13", then posts
                // the updated item through EventPoster.
                int shareCount = contentInfo.getShareCountInt();
                contentInfo.setShareCount(String.valueOf(shareCount + 1));
                EventPoster.postContentInfo(contentInfo);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivityContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivityContext(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    }

    public class ShareDialogCallback implements DialogListener {

        ShareDialogCallback() {
        }

        @Override
        public void onShowAnimatorStarted(Bundle bundle) {

        }

        @Override
        public void onShowAnimatorCompleted(Bundle bundle) {

        }

        @Override
        public void onHideAnimatorStarted(Bundle bundle) {

        }

        @Override
        public void onHideAnimatorCompleted(Bundle bundle) {
            // Sharing is started only from the hide-complete event, so it begins after the dialog
            // is gone; a null or empty bundle does nothing.
            if (bundle == null || bundle.isEmpty())
                return;

            Bundle shareBundle = bundle.getBundle("ShareBundle");

            if (shareBundle != null && !shareBundle.isEmpty()) {
                int playform = shareBundle.getInt("mSharePlatform");
                // Bundle.getInt returns 0 for a missing key, so an absent platform, like any value
                // of 0 or less, cancels the share.
                if (playform <= 0) {
                    return;
                }

                // Content info comes from the outer bundle, not ShareBundle; anything other than a
                // SoybeanContentInfo becomes null, and the listener then skips statistics and the
                // count update.
                Serializable contentInfo = bundle.getSerializable("ContentInfo");
                SoybeanContentInfo shareContentInfo = (contentInfo instanceof SoybeanContentInfo) ? (SoybeanContentInfo)contentInfo : null;
                ShareManager.getInstance().share2(getActivity(), shareBundle, getShareListener(shareContentInfo));
            }
        }
    }

    private final class NetworkObserver extends BaseObserver {

        @Override
        public void onNext(Object networkInfo) {
            // Casts each emitted item to NetworkInfo; null items are dropped and others pass their
            // getType value to onNetworkTypeChanged.
            dispatchNetworkInfo((NetworkInfo)networkInfo);
        }

        public void dispatchNetworkInfo(NetworkInfo networkInfo) {
            if (networkInfo != null) {
                int netWorkType = networkInfo.getType();
                onNetworkTypeChanged(netWorkType);
            }
        }
    }
}
