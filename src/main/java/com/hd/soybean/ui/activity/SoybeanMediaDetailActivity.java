/*
 * Shows the detail screen for one media item. A detail fragment, chosen by class name from the
 * launching Intent, fills the container. A bottom bar shows praise and comment counts and lets the
 * user praise, share and comment. onViewsBound builds the fragment, and onAfterCreate reads the
 * same Intent bundle's ContentInfo into contentInfo, which the click handlers, the share panel and
 * the comment request all use. Counts are refreshed on the main thread when a ContentInfoEvent
 * with the same id arrives. A comment typed in the dialog is sent only after the dialog's hide
 * animation completes, and the server's reply is passed to the detail fragment.
 */
package com.hd.soybean.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.event.ContentInfoEvent;
import com.hd.soybean.dialog.SoybeanPlayerCommentDialog;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.listener.animator.DialogAnimationAdapter;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanCommentInfo;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.hd.soybean.retrofit.SoybeanApiFactory;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.hd.soybean.ui.fragment.detail.SoybeanMediaDetailBaseFragment;
import com.hd.soybean.widget.SoybeanShareFramePanel;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation(
        layoutId = R.layout.sr_layout_activity_meida_detail,
        registerEventBus = true)
@StatusBarAnnotation(
        statusBarViewId = R.id.sr_id_status_bar,
        translucentStatusBar = true)
public class SoybeanMediaDetailActivity extends BaseSoybeanActivity {
    @BindView(R.id.sr_id_media_detail_praise_layout)
    LinearLayout mLinearLayoutPraiseLayout;

    @BindView(R.id.sr_id_media_detail_praise_icon)
    ImageView mImageViewPraiseIcon;

    @BindView(R.id.sr_id_media_detail_praise_text)
    TextView mTextViewPraiseText;

    @BindView(R.id.sr_id_media_detail_comment_layout)
    LinearLayout mLinearLayoutCommentLayout;

    @BindView(R.id.sr_id_media_detail_comment_icon)
    ImageView mImageViewCommentIcon;

    @BindView(R.id.sr_id_media_detail_comment_text)
    TextView mTextViewCommentText;

    /**
     * The pattern "###.0" keeps one fraction digit, so 1.0 formats as "1.0" and 12.345 as "12.3".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("###.0");

    /**
     * Set only when the reflected fragment is a SoybeanMediaDetailBaseFragment; comments returned
     * by the server are forwarded to it.
     */
    private SoybeanMediaDetailBaseFragment detailFragment;

    /**
     * Created lazily by getCommentDialog and reused, so the state check in the input click sees
     * the same instance.
     */
    private SoybeanPlayerCommentDialog commentDialog;

    private SoybeanShareFramePanel sharePanel;

    /**
     * Null until onAfterCreate finds a SoybeanContentInfo under "ContentInfo"; the event handler
     * ignores updates while it is null.
     */
    private SoybeanContentInfo contentInfo;

    @Override
    protected void onViewsBound() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The Intent carries a nested "Bundle" whose "Fragment" entry is a fully qualified class
        // name and whose "Arguments" bundle is passed to that class's newInstance(Bundle).
        Bundle bundle = intent.getBundleExtra("Bundle");
        String fragmentName = bundle.getString("Fragment");
        Bundle args = bundle.getBundle("Arguments");
        try {
            Class<?> clazz = Class.forName(fragmentName);
            Method method = clazz.getMethod(
                    "newInstance",
                    Bundle.class);
            method.setAccessible(true);
            // An object is created with the class's no-argument constructor and used as the
            // receiver of newInstance; Method.invoke ignores the receiver when the method is
            // static.
            Object o = clazz.newInstance();
            Object fragment = method.invoke(o, args);
            if (fragment instanceof SoybeanMediaDetailBaseFragment) {
                detailFragment = (SoybeanMediaDetailBaseFragment) fragment;
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.sr_id_fragment_container, detailFragment);
            // commitNowAllowingStateLoss runs the add synchronously and does not throw if the
            // activity state has already been saved.
            transaction.commitNowAllowingStateLoss();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAfterCreate() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("Bundle");
        Bundle arguments = bundle.getBundle("Arguments");
        // The ContentInfo is read from the same Arguments bundle that was handed to the fragment,
        // so the activity and the fragment start from the same data.
        Serializable serializable = arguments.getSerializable("ContentInfo");
        if (!(serializable instanceof SoybeanContentInfo)) {
            return;
        }
        contentInfo = (SoybeanContentInfo) serializable;

        int praiseStateInt = contentInfo.getPraiseStateInt();
        // Only praise state 1 selects the praise layout, and the praise click reads this selection
        // to choose between praise and dispraise.
        mLinearLayoutPraiseLayout.setSelected(1 == praiseStateInt);
        int praiseCountInt = contentInfo.getPraiseCountInt();
        if (praiseCountInt <= 0) {
            mTextViewPraiseText.setText(String.valueOf(praiseCountInt));
        } else {
            mTextViewPraiseText.setText(formatCount(praiseCountInt));
        }
        int commentCountInt = contentInfo.getCommentCountInt();
        if (commentCountInt <= 0) {
            mTextViewCommentText.setText(String.valueOf(commentCountInt));
        } else {
            mTextViewCommentText.setText(formatCount(commentCountInt));
        }
    }

    @OnClick(R.id.sr_id_media_detail_praise_layout)
    public void onMediaDetailPraiseLayoutClicked(View view) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The current selection decides the request: selected sends dispraiseContent, unselected
        // sends praiseContent. This handler does not change the selection itself; refreshCounts
        // does when a matching ContentInfoEvent arrives.
        if (view.isSelected()) {
            SoybeanGlobalApiFactory.dispraiseContent(getActivityContext(), userInfo, contentInfo);
        } else {
            SoybeanGlobalApiFactory.praiseContent(getActivityContext(), userInfo, contentInfo);
        }
    }

    @OnClick(R.id.sr_id_media_detail_title_layout_back)
    public void onMediaDetailTitleLayoutBackClicked(View view) {
        onBackPressed();
    }

    @OnClick(R.id.sr_id_media_detail_share_layout)
    public void onMediaDetailShareLayoutClicked(View view) {
        ShareManager shareManager = ShareManager.getInstance();
        Bundle bundle = new Bundle();
        // The share bundle built from contentInfo goes under "ShareBundle", and the content itself
        // goes alongside under "ContentInfo".
        bundle.putBundle("ShareBundle", shareManager.getContentShareBundle(contentInfo));
        bundle.putSerializable("ContentInfo", contentInfo);
        showSharePanel(bundle);
    }

    @OnClick(R.id.sr_id_media_detail_input_layout)
    public void onMediaDetailInputLayoutClicked(View view) {
        // Shows the dialog only when none exists yet or its getState() returns 311; in any other
        // state the click is ignored, so no second showAtLocation is issued.
        if (commentDialog != null && 311L != commentDialog.getState()) {
            return;
        }
        SoybeanPlayerCommentDialog playerCommentDialog = getCommentDialog();
        // The dialog is anchored to the decor view at the bottom with zero offsets.
        playerCommentDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGlobalContentChangeEvent(ContentInfoEvent event) {
        if (event == null) {
            return;
        }
        SoybeanContentInfo temp = event.getContentInfo();
        // Events for other items, or events that arrive before contentInfo is known, are dropped;
        // items are matched by getIdInt.
        if (temp == null || contentInfo == null) {
            return;
        }
        if (temp.getIdInt() != contentInfo.getIdInt()) {
            return;
        }
        // 设置分享次数
        contentInfo.setShareCount(temp.getShareCount());
        // 设置点赞的次数
        contentInfo.setPraiseCount(temp.getPraiseCount());
        // 设置是否已点赞
        contentInfo.setPraiseState(temp.getPraiseState());
        // 设置评论的次数
        contentInfo.setCommentCount(temp.getCommentCount());
        // 刷新图标数字
        refreshCounts();
    }

    private String formatCount(int count) {
        if (990000 < count) {
            return "99+\u4e07";
        } else if (10000 <= count) {
            return String.format("%s\u4e07", decimalFormat.format(1.0f * count / 10000f));
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Creates the dialog once and attaches CommentDialogListener, so typed text reaches
     * sendComment after the dialog hides.
     */
    SoybeanPlayerCommentDialog getCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new SoybeanPlayerCommentDialog(getActivityContext());
            commentDialog.addDialogListener(new CommentDialogListener());
        }
        return commentDialog;
    }

    private void sendComment(String content) {
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // A missing user, or a uid of zero or less, opens the login screen instead of sending, and
        // the typed text is not kept.
        if (userInfo == null || userInfo.getUidInt() <= 0) {
            SoybeanActivityLauncher.startLogin(getActivityContext());
        } else {
            // The request runs on the io scheduler and its results arrive on the Android main
            // thread, where CommentObserver updates the fragment.
            SoybeanApiFactory.commentMediaContent(getActivityContext(), userInfo, contentInfo, content)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CommentObserver());
        }
    }

    /**
     * Renders the counts the same way as onAfterCreate; it runs again after an event has
     * overwritten the fields of contentInfo.
     */
    private void refreshCounts() {
        int praiseStateInt = contentInfo.getPraiseStateInt();
        mLinearLayoutPraiseLayout.setSelected(1 == praiseStateInt);
        int praiseCountInt = contentInfo.getPraiseCountInt();
        if (praiseCountInt <= 0) {
            mTextViewPraiseText.setText(String.valueOf(praiseCountInt));
        } else {
            mTextViewPraiseText.setText(formatCount(praiseCountInt));
        }
        int commentCountInt = contentInfo.getCommentCountInt();
        if (commentCountInt <= 0) {
            mTextViewCommentText.setText(String.valueOf(commentCountInt));
        } else {
            mTextViewCommentText.setText(formatCount(commentCountInt));
        }
    }

    private void showSharePanel(Bundle bundle) {
        // Uses the same kind of guard as the comment dialog, but with state 2: a share panel in
        // any other state is left unchanged.
        if (sharePanel != null && 2 != sharePanel.getState()) {
            return;
        }
        SoybeanShareFramePanel shareDialog = getSharePanel();
        shareDialog.show(bundle);
    }

    SoybeanShareFramePanel getSharePanel() {
        if (sharePanel == null) {
            sharePanel = new SoybeanShareFramePanel(getActivityContext());
            // Configured only once, with the popup callback from getShareDialogCallback and the
            // decor view as the container the panel is shown in.
            sharePanel.setPopupCallback(getShareDialogCallback());
            sharePanel.setContainer(getWindow().getDecorView());
        }
        return sharePanel;
    }

    @Override
    public void onBackPressed() {
        // While the share panel exists and its state is not 2, back hides the panel and stops
        // there; otherwise the default back handling runs.
        if (sharePanel != null && 2 != sharePanel.getState()) {
            sharePanel.hide(null);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Receives the dialog's bundle when its hide animation finishes. An empty bundle or blank
     * "content" sends nothing; otherwise the trimmed text is sent.
     */
    class CommentDialogListener extends DialogAnimationAdapter {
        @Override
        public void onHideAnimatorCompleted(Bundle bundle) {
            if (bundle == null || bundle.isEmpty()) {
                return;
            }
            String content = bundle.getString("content");
            if (null == content || content.trim().length() <= 0) {
                return;
            }
            String result = content.trim();
            sendComment(result);
        }
    }

    class CommentObserver extends BaseObserver {
        @Override
        public void onNext(Object value) {
            // Each value emitted by the comment request is treated as the SoybeanCommentInfo the
            // server created.
            SoybeanCommentInfo commentInfo = (SoybeanCommentInfo) value;
            insertComment(commentInfo);
        }

        public void insertComment(SoybeanCommentInfo commentInfo) {
            // When no detail fragment was created, the new comment is not shown on screen.
            if (detailFragment != null) {
                detailFragment.onInsertNewComment(commentInfo);
            }
        }
    }
}
