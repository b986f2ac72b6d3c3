/*
 * Hosts the main screen: two tab fragments share one container, storage permissions are requested,
 * and startup deletes a leftover update package, logs in with the stored user token and, after the
 * first layout pass, fetches config that may show an update dialog and sets share data. Tab 01's
 * Lottie icon switches between home and refresh modes as its list scrolls, with the mode kept as a
 * Boolean view tag; re-clicking that tab in refresh mode refreshes the list and spins the icon.
 * Back presses go to the share panel, the current fragment, the mask layer, then a two-press exit.
 */
package com.hd.soybean.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.dialog.SoybeanVersionUpdateDialog;
import com.hd.soybean.event.BundleEvent;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanConfigInfo;
import com.hd.soybean.model.SoybeanShareInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.model.SoybeanVersionInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.fragment.tab.BaseSoybeanMainTabFragment;
import com.hd.soybean.ui.fragment.tab.SoybeanMainTabFragment01;
import com.hd.soybean.ui.fragment.tab.SoybeanMainTabFragment03;
import com.hd.soybean.widget.SoybeanShareFramePanel;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_main
        , registerEventBus = true
)
@StatusBarAnnotation(translucentStatusBar = true)
public class SoybeanMainActivity extends BaseSoybeanActivity {

    /**
     * Emits on the second back press; ExitSubscriber listens through a 2-second timeout, so an
     * emission inside that window finishes the activity and silence ends the subscription with an
     * error.
     */
    private PublishSubject<Long> exitSignal;
    /**
     * Created lazily by getVersionUpdateDialog; showVersionUpdate reads the field directly, so
     * null there means the dialog was never built.
     */
    private SoybeanVersionUpdateDialog versionUpdateDialog;
    /**
     * Created lazily by getSharePanel; onBackPressed and onReceiveShareEvent treat null as "no
     * panel open".
     */
    private SoybeanShareFramePanel sharePanel;
    private String downloadDir;
    /**
     * Each subscriber is kept so a reload can dispose the previous request and onPreDestroy can
     * dispose pending ones; exitSubscriber stays null until the first back press.
     */
    private ConfigSubscriber configSubscriber;
    private UserInfoSubscriber userInfoSubscriber;
    private ExitSubscriber exitSubscriber;
    /**
     * Non-null from the refresh click until TabScrollListener clears it; while it is set, the
     * click handler will not start another spin and the scroll listener ignores ordinary scroll
     * events.
     */
    private RotateAnimation tabIconAnimation;
    /**
     * Built once each by getTabFragment and reused, so hiding a tab keeps its fragment and state
     * alive.
     */
    private BaseSoybeanMainTabFragment tabFragment01;
    private BaseSoybeanMainTabFragment tabFragment03;
    /**
     * The fragment currently shown in the container; back presses and the scroll listener compare
     * against it.
     */
    private BaseSoybeanMainTabFragment currentTabFragment;
    /**
     * Filled by SoybeanMainActivity_ViewBinding; clicks on both the 01 and 03 layouts go to
     * onLinearLayoutTabLayout01Clicked.
     */
    @BindView(R.id.sr_id_tab_layout_01)
    protected LinearLayout mLinearLayoutTabLayout01;
    @BindView(R.id.sr_id_tab_layout_03)
    protected LinearLayout mLinearLayoutTabLayout03;
    @BindView(R.id.sr_id_tab_layout_01_icon)
    protected LottieAnimationView mImageViewTabLayout01Icon;
    @BindView(R.id.sr_id_tab_layout_03_icon)
    protected LottieAnimationView mImageViewTabLayout03Icon;
    @BindView(R.id.sr_id_tab_layout_01_text)
    protected TextView mTextViewTabLayout01Icon;
    @BindView(R.id.sr_id_tab_layout_03_text)
    protected TextView mTextViewTabLayout03Icon;
    @BindView(R.id.sr_id_tab_layout_01_dot)
    protected View mViewTabLayout01Dot;
    @BindView(R.id.sr_id_tab_layout_03_dot)
    protected View mViewTabLayout03Dot;

    {
        // Created with the instance, so showExitHint can subscribe and emit without a null check.
        exitSignal = PublishSubject.create();
    }

    /**
     * Disposes pending login and config requests so their onNext or onError no longer run once the
     * activity is being destroyed.
     */
    @Override
    protected void onPreDestroy() {
        if (null != userInfoSubscriber && !userInfoSubscriber.isDisposed()) {
            userInfoSubscriber.dispose();
        }
        if (null != configSubscriber && !configSubscriber.isDisposed()) {
            configSubscriber.dispose();
        }
    }

    /**
     * Storage permissions are runtime permissions only from API 23, so older versions skip the
     * request; the first tab is then opened through the same path as a user click.
     */
    @Override
    protected void onViewsBound() {
        // API 23以上获取权限
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            requestStoragePermissions();
        }
        onLinearLayoutTabLayout01Clicked(findViewById(R.id.sr_id_tab_layout_01));
    }

    /**
     * Collects only the storage permissions not yet granted and asks for them in one request; when
     * both are already held it returns without showing anything.
     */
    private void requestStoragePermissions() {
        List<String> permissionList = new ArrayList<>();
        // 外存写入
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getActivityContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 外存读取
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getActivityContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 动态获取
        int permissionSize = permissionList.size();
        if (0 >= permissionSize) {
            return;
        }
        ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionSize]), 0X53);
    }

    /**
     * 获取权限结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-requests each denied permission for which the system still shows a rationale; one
        // denied with "don't ask again" has no rationale and is dropped. Example: WRITE denied
        // with rationale and READ granted gives a new request for WRITE alone.
        List<String> permissionList = new ArrayList<>();
        for (int index = 0, length = permissions.length; index < length; index++) {
            if (PackageManager.PERMISSION_GRANTED == grantResults[index]) {
                continue;
            }
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                continue;
            }
            permissionList.add(permissions[index]);
        }
        // 重复获取
        int permissionSize = permissionList.size();
        if (0 >= permissionSize) {
            return;
        }
        ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionSize]), 0X53);
    }

    @Override
    protected void onAfterCreate() {
        // The download folder sits under the external cache directory, so the update package path
        // below is fixed for every run.
        downloadDir = new File(getActivityContext().getExternalCacheDir(), "download").getAbsolutePath();
        // 清理安装包
        File packageFile = new File(downloadDir, "VersionUpdatePackage.apk");
        // Removes an update package left from an earlier download, and FileDownloader's task
        // records are cleared so a later download starts fresh.
        if (packageFile.exists()) {
            packageFile.delete();
        }
        FileDownloader.getImpl().clearAllTaskData();
        // Login starts at once, while config loading waits for the layout listener below.
        loadUserInfo();
        // Config is loaded after the first global layout, so the update dialog's showAtLocation on
        // the decor view happens once the window is laid out; the listener removes itself first so
        // later layout passes do not reload config.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取彻底渲染时机
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadApplicationConfig();
            }
        });
    }

    /**
     * Disposes any running config request before starting a new one; the request runs on the io
     * scheduler and ConfigSubscriber receives the result on the main thread.
     */
    private void loadApplicationConfig() {
        if (null != configSubscriber && !configSubscriber.isDisposed()) {
            configSubscriber.dispose();
        }
        configSubscriber = new ConfigSubscriber();
        SoybeanApiFactory.getApplicationConfig(getActivityContext()).
                        subscribeOn(Schedulers.io()).
                // 监听主线程
                        observeOn(AndroidSchedulers.mainThread()).
                // 订阅读取结果
                        subscribe(configSubscriber);
    }

    /**
     * Reads "user.storage", parses it into SoybeanUserInfo and logs in with its uid and token. A
     * failed read or parse becomes an empty SoybeanUserInfo, so login is still attempted; because
     * onErrorResumeNext sits before the login step, login errors reach UserInfoSubscriber.onError,
     * which resets the user.
     */
    private void loadUserInfo() {
        if (null != userInfoSubscriber && !userInfoSubscriber.isDisposed()) {
            userInfoSubscriber.dispose();
        }
        userInfoSubscriber = new UserInfoSubscriber();
        Observables.readFile(getActivityContext(), "user.storage")
                // 读取用户信息
                .flatMap(new Function<String, ObservableSource<SoybeanUserInfo>>() {
                    @Override
                    public ObservableSource<SoybeanUserInfo> apply(String userJson) throws Exception {
                        return Observables.loadJson(userJson, SoybeanUserInfo.class);
                    }
                })
                // 异常处理
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SoybeanUserInfo>>() {
                    @Override
                    public ObservableSource<? extends SoybeanUserInfo> apply(Throwable error) throws Exception {
                        return Observable.just(new SoybeanUserInfo());
                    }
                })
                // 使用用户登录
                .flatMap(new Function<SoybeanUserInfo, ObservableSource<SoybeanUserInfo>>() {
                    @Override
                    public ObservableSource<SoybeanUserInfo> apply(SoybeanUserInfo userInfo) throws Exception {
                        if (null == userInfo) {
                            userInfo = new SoybeanUserInfo();
                        }
                        int userId = userInfo.getUidInt();
                        String userToken = userInfo.getToken();
                        return SoybeanApiFactory.loginByToken(getActivityContext(), userId, userToken);
                    }
                })
                .subscribeOn(Schedulers.io())
                // 监听主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅读取结果
                .subscribe(userInfoSubscriber);
    }

    @OnClick({R.id.sr_id_tab_layout_01, R.id.sr_id_tab_layout_03})
    public void onLinearLayoutTabLayout01Clicked(View view) {
        if (view.isSelected() && R.id.sr_id_tab_layout_01 == view.getId()) {
            // 旋转Icon，刷新列表数据
            if (null == tabIconAnimation
                    && mImageViewTabLayout01Icon.getTag() instanceof Boolean
                    && (boolean) mImageViewTabLayout01Icon.getTag()) {
                if (currentTabFragment instanceof SoybeanMainTabFragment01) {
                    ((SoybeanMainTabFragment01) currentTabFragment).refresh();
                }
                // 执行动画
                tabIconAnimation = new RotateAnimation(0F, 720F,
                        mImageViewTabLayout01Icon.getWidth() >> 1, mImageViewTabLayout01Icon.getWidth() >> 1);
                tabIconAnimation.setDuration(1000L);
                tabIconAnimation.setInterpolator(new LinearInterpolator());
                tabIconAnimation.setRepeatCount(-1);
                mImageViewTabLayout01Icon.startAnimation(tabIconAnimation);
            }
            return;
        }
        if (view.isSelected() && R.id.sr_id_tab_layout_03 == view.getId()) {
            return;
        }
        if (R.id.sr_id_tab_layout_01 == view.getId()) {
            // Entering tab 01 rewinds tab 03's icon to its first frame and plays tab 01's current
            // composition.
            mImageViewTabLayout03Icon.cancelAnimation();
            mImageViewTabLayout03Icon.setProgress(0F);
            mImageViewTabLayout01Icon.playAnimation();
        } else if (R.id.sr_id_tab_layout_03 == view.getId()) {
            // Leaving tab 01 stops both the view spin and the Lottie playback, then loads the home
            // composition synchronously, resets it to frame 0 and sets the tag to false, so tab 01
            // shows home mode whatever its list position was.
            mImageViewTabLayout01Icon.clearAnimation();
            mImageViewTabLayout01Icon.cancelAnimation();
            // 主页
            LottieResult<LottieComposition> lottieTask1 = LottieCompositionFactory.fromAssetSync(getActivityContext(), "lottie/jsons/nav_homepage.json");
            mImageViewTabLayout01Icon.setComposition(lottieTask1.getValue());
            mImageViewTabLayout01Icon.setProgress(0F);
            mImageViewTabLayout01Icon.setTag(false);
            mImageViewTabLayout03Icon.playAnimation();
            mTextViewTabLayout01Icon.setText("主页");
        }
        // These selected flags are the ones the re-click checks at the top of this method read on
        // the next click.
        mLinearLayoutTabLayout01.setSelected(R.id.sr_id_tab_layout_01 == view.getId());
        mLinearLayoutTabLayout03.setSelected(R.id.sr_id_tab_layout_03 == view.getId());
        BaseSoybeanMainTabFragment newFragment = getTabFragment(view.getId());
        // Returns for an id with no fragment, or when that fragment is already the one shown.
        if (null == newFragment || newFragment == currentTabFragment) {
            return;
        }
        // 替换内容
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hide and show keep both fragments attached rather than replacing them, and the
        // visibility hint tells each one whether it is on screen.
        if (null != currentTabFragment) {
            currentTabFragment.setUserVisibleHint(false);
            fragmentTransaction.hide(currentTabFragment);
        }
        if (newFragment.isAdded()) {
            fragmentTransaction.show(newFragment);
        } else {
            fragmentTransaction.add(R.id.sr_id_fragment_container, newFragment);
        }
        newFragment.setUserVisibleHint(true);
        currentTabFragment = newFragment;
        // commitNow applies the transaction synchronously, so the container already matches
        // currentTabFragment when the next click arrives.
        fragmentTransaction.commitNow();
    }

    @OnClick(R.id.sr_id_tab_layout_02)
    public void onLinearLayoutTabLayout02Clicked(View view) {
    }

    /**
     * Built on first use and reused after that.
     */
    SoybeanVersionUpdateDialog getVersionUpdateDialog() {
        if (null == versionUpdateDialog) {
            versionUpdateDialog = new SoybeanVersionUpdateDialog(getActivityContext());
        }
        return versionUpdateDialog;
    }

    /**
     * Creates each tab fragment once, passing whether the status bar is translucent. Only tab 01
     * gets TabScrollListener, so icon mode follows tab 01's list alone; any other id returns null.
     */
    private BaseSoybeanMainTabFragment getTabFragment(int resId) {
        if (R.id.sr_id_tab_layout_01 == resId) {
            if (null == tabFragment01) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_translucent_status_bar", isTranslucentStatusBar());
                tabFragment01 = SoybeanMainTabFragment01.newInstance(bundle);
                tabFragment01.setPagerScrollListener(new TabScrollListener());
            }
            return tabFragment01;
        }
        if (R.id.sr_id_tab_layout_03 == resId) {
            if (null == tabFragment03) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_translucent_status_bar", isTranslucentStatusBar());
                tabFragment03 = SoybeanMainTabFragment03.newInstance(bundle);
            }
            return tabFragment03;
        }
        return null;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShareEvent(BundleEvent event) {
        // Handles only events whose text equals this class's simple name, "SoybeanMainActivity".
        if (!SoybeanMainActivity.this.getClass().getSimpleName().equals(event.getText())) {
            return;
        }
        // While a panel exists in a state other than 2, the same test onBackPressed uses before
        // hiding it, further share events are ignored rather than shown again.
        if (null != sharePanel && 2 != sharePanel.getState()) {
            return;
        }
        // 弹出分享面板
        this.getSharePanel().show(event.getBundle());
    }

    /**
     * Built on first use with the share callback and attached to the window's decor view, then
     * reused.
     */
    SoybeanShareFramePanel getSharePanel() {
        if (null == sharePanel) {
            sharePanel = new SoybeanShareFramePanel(getActivityContext());
            sharePanel.setPopupCallback(getShareDialogCallback());
            sharePanel.setContainer(getWindow().getDecorView());
        }
        return sharePanel;
    }

    @Override
    public void onBackPressed() {
        // Back presses are offered in turn to an open share panel, the current fragment, then the
        // mask layer; the first one that handles the press stops the chain.
        if (null != sharePanel && 2 != sharePanel.getState()) {
            sharePanel.hide(null);
            return;
        }
        if (null != currentTabFragment) {
            if (currentTabFragment.onBackPressed()) {
                return;
            }
        }
        if (handleMaskLayerBackPress()) {
            return;
        }
        showExitHint();
    }

    /**
     * A first press, or one after the previous window has ended, shows the toast and subscribes a
     * new ExitSubscriber to exitSignal with a 2-second timeout; a press while that subscriber is
     * live emits, and the activity finishes. Example: presses at 0 s and 1.5 s exit; with presses
     * at 0 s and 3 s, the timeout fires at 2 s, the subscriber disposes itself, and the second
     * press shows the toast again.
     */
    private void showExitHint() {
        if (null == exitSubscriber) {
            exitSubscriber = new ExitSubscriber();
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            exitSubscriber = new ExitSubscriber();
            exitSignal.timeout(2000L, TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(exitSubscriber);
            return;
        }
        if (exitSubscriber.isDisposed()) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            exitSubscriber = new ExitSubscriber();
            exitSignal.timeout(2000L, TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(exitSubscriber);
            return;
        }
        exitSignal.onNext(100L);
    }

    /**
     * Returns when the dialog already exists and its state is anything but 311L, when the info is
     * null, or when the update mode is neither 1 nor 3; only otherwise is the info bound and the
     * dialog shown centered on the decor view.
     */
    private void showVersionUpdate(SoybeanVersionInfo versionInfo) {
        if (null != versionUpdateDialog) {
            if (311L != versionUpdateDialog.getState()) {
                return;
            }
        }
        if (null == versionInfo) {
            return;
        }
        int updateMode = versionInfo.getUpdateModeInt();
        if (1 != updateMode
                && 3 != updateMode) {
            return;
        }
        // 显示版本更新面板
        getVersionUpdateDialog().bindVersionInfo(versionInfo);
        getVersionUpdateDialog().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Stores the logged-in user in UserManager; any error in the read, parse or login chain resets
     * the user there.
     */
    class UserInfoSubscriber extends BaseObserver {
        @Override
        public void onNext(Object object) {
            saveUserInfo((SoybeanUserInfo) object);
        }

        public void saveUserInfo(SoybeanUserInfo userInfo) {
            UserManager.getInstance().setUserInfo(userInfo);
        }

        @Override
        public void onError(Throwable t) {
            UserManager.getInstance().resetUser();
        }
    }


    /**
     * Any emission finishes the activity; the timeout error disposes the subscriber, which is how
     * showExitHint knows the two-second window has ended.
     */
    class ExitSubscriber extends BaseObserver {
        @Override
        public void onNext(Object object) {
            finishActivity((Long) object);
        }

        public void finishActivity(Long number) {
            SoybeanMainActivity.this.finish();
        }

        @Override
        public void onError(Throwable throwable) {
            dispose();
        }
    }

    /**
     * Ignores a null config; otherwise passes its version info to showVersionUpdate and its share
     * map to ShareManager.
     */
    class ConfigSubscriber extends BaseObserver {

        @Override
        public void onNext(Object object) {
            handleConfig((SoybeanConfigInfo) object);
        }

        public void handleConfig(SoybeanConfigInfo configInfo) {
            if (null == configInfo) {
                return;
            }
            // 处理版本更新
            SoybeanVersionInfo versionInfo = configInfo.getVersionInfo();
            showVersionUpdate(versionInfo);
            Map<String, SoybeanShareInfo> shareInfoMap = configInfo.getShareInfoMap();
            ShareManager.getInstance().setShareInfos(shareInfoMap);
        }
    }

    /**
     * While a spin runs, ordinary scroll callbacks are ignored; only a call with dx equal to
     * Integer.MIN_VALUE gets through, and it ends the spin. Past that check, the adapter position
     * of the first child picks the icon mode: above 4 switches to refresh mode if the tag is not
     * already true, and 4 or less switches to home mode, shown at its last frame, if the tag is
     * missing or true. Both switches apply only while tab 01 is shown. Example: position 5 gives
     * refresh mode; scrolling back to 3 gives home mode.
     */
    class TabScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean processFlag = null != tabIconAnimation && Integer.MIN_VALUE != dx;
            if (!processFlag && null != recyclerView) {
                int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                mImageViewTabLayout01Icon.clearAnimation();
                tabIconAnimation = null;
                if (4 < position) {
                    if (!(mImageViewTabLayout01Icon.getTag() instanceof Boolean
                            && (boolean) mImageViewTabLayout01Icon.getTag())
                            && getTabFragment(R.id.sr_id_tab_layout_01) == currentTabFragment) {
                        LottieResult<LottieComposition> lottieTask1 = LottieCompositionFactory.fromAssetSync(getActivityContext(), "lottie/jsons/nav_refresh.json");
                        mImageViewTabLayout01Icon.setComposition(lottieTask1.getValue());
                        // 刷新
                        mImageViewTabLayout01Icon.playAnimation();
                        mImageViewTabLayout01Icon.setTag(true);
                        mTextViewTabLayout01Icon.setText("刷新");
                    }
                } else {
                    if ((!(mImageViewTabLayout01Icon.getTag() instanceof Boolean)
                            || (boolean) mImageViewTabLayout01Icon.getTag())
                            && getTabFragment(R.id.sr_id_tab_layout_01) == currentTabFragment) {
                        LottieResult<LottieComposition> lottieTask1 = LottieCompositionFactory.fromAssetSync(getActivityContext(), "lottie/jsons/nav_homepage.json");
                        mImageViewTabLayout01Icon.setComposition(lottieTask1.getValue());
                        // 主页
                        mImageViewTabLayout01Icon.setProgress(1f);
                        mImageViewTabLayout01Icon.setTag(false);
                        mTextViewTabLayout01Icon.setText("主页");
                    }
                }
            }
        }
    }
}
