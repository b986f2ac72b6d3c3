/*
 * Shows a bottom share sheet over a caller-supplied container. show() copies the caller's Bundle,
 * adds this view to the container if it is hidden, and plays one AnimatorSet that fades in the
 * background, slides the panel up and bounces the five platform icons in one after another; hide()
 * plays the reverse and then removes the view. mState changes only inside the two animator
 * listeners (HIDDEN, SHOWING, SHOWN, HIDING, back to HIDDEN), so calls made mid-animation are
 * dropped. Each start and end is reported to an optional DialogListener. Choosing an icon stores
 * its platform number and hides the panel with that data.
 */
package com.hd.soybean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hd.soybean.R;
import com.hd.soybean.umeng.UmengEvents;
import com.caldevio.android.lib.dialog.DialogListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class SoybeanShareFramePanel extends FrameLayout {

    /** 隐藏中 */
    public static final int STATE_HIDING = 1;
    /** 已隐藏 */
    public static final int STATE_HIDDEN = 1 << 1;
    /** 显示中 */
    public static final int STATE_SHOWING = 1 << 2;
    /** 已显示 */
    public static final int STATE_SHOWN = 1 << 3;
    /** 附着容器 */
    private ViewGroup mContainer;
    /** 回调 */
    private DialogListener mPopupCallback;
    /** 用户显示传递的参数 */
    private Bundle mShowBundle;
    /** 用户隐藏传递的参数 */
    private Bundle mHideBundle;
    /** 背景 */
    private FrameLayout mBackground;
    /** 面板容器 */
    private LinearLayout mPanelContainer;
    /** 微信图标 */
    private View mWechatTab;
    /** 朋友圈图标 */
    private View mCircleTab;
    /** QQ图标 */
    private View mQqTab;
    /** QQ空间图标 */
    private View mQzoneTab;
    /** 链接图标 */
    private View mLinkTab;
    /** 列表项显示平移时长递减步长 */
    private final long SHOW_SLIDE_DURATION_STEP = 42;
    /** 列表项隐藏平移时长递减步长 */
    private final long HIDE_DURATION_STEP = 35;
    /** 列表项显示平移延迟步长 */
    private final long SHOW_STAGGER_DELAY = 80;
    /** 列表项隐藏平移延迟步长 */
    private final long HIDE_STAGGER_DELAY = 60;
    /** 列表项显示平移时间 */
    private final long SHOW_DURATION = 640;
    /** 列表项隐藏平移时间 */
    private final long HIDE_DURATION = 560;
    /** 平移时间 */
    private final long SLIDE_DURATION = 360;
    /** 淡入淡出时间 */
    private final long FADE_DURATION = 360;
    /** 显示动画开始延迟 */
    private final long SHOW_START_DELAY = 100;
    /** 隐藏动画开始延迟 */
    private final long HIDE_START_DELAY = 320;
    /** 隐藏时平移距离 */
    private int mHiddenOffset = 480;
    /** 第一个列表项目的中间偏移量 */
    private int mFirstTabOffset = -240;
    /** 列表项目之间中间偏移量的间距 */
    private int mTabSpacing = 24;
    /** 当前状态 */
    private int mState = STATE_HIDDEN;
    /** 平台图标列表 */
    private View[] mTabViews = null;

    /**
     * Constructor
     *
     * @param context Context
     */
    public SoybeanShareFramePanel(@NonNull Context context) {
        super(context);
        // Inflates and wires every child right away, so all tabs and listeners exist before any
        // show or hide call.
        initViews();
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public SoybeanShareFramePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 装配控件
     */
    private void initViews() {
        // With attachToRoot true the layout's views become children of this FrameLayout, so the
        // lookups below resolve inside it; they are cast without checks, so these ids must name a
        // FrameLayout and a LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.sr_layout_widget_share_panel, this, true);

        // 背景
        mBackground = (FrameLayout) findViewById(R.id.id_weight_share_panel_background);
        // 面板容器
        mPanelContainer = (LinearLayout) findViewById(R.id.id_weight_share_panel_container);
        // 点击背景隐藏，点击面板不处理
        mBackground.setOnClickListener(new BackgroundClickListener());
        // Any listener, even an empty one, makes the panel clickable, so taps on its blank areas
        // are consumed by the panel and do nothing.
        mPanelContainer.setOnClickListener(new BlankClickListener());

        // 平台图标
        mWechatTab = findViewById(R.id.sr_id_share_panel_platform_tab_01_icon);
        mCircleTab = findViewById(R.id.sr_id_share_panel_platform_tab_02_icon);
        mQqTab = findViewById(R.id.sr_id_share_panel_platform_tab_03_icon);
        mQzoneTab = findViewById(R.id.sr_id_share_panel_platform_tab_04_icon);
        mLinkTab = findViewById(R.id.sr_id_share_panel_platform_tab_05_icon);
        // All five icons use the same handler class, which tells them apart by view id, so each id
        // must match one of the five branches in PlatformTabClickListener.
        mWechatTab.setOnClickListener(new PlatformTabClickListener());
        mCircleTab.setOnClickListener(new PlatformTabClickListener());
        mQqTab.setOnClickListener(new PlatformTabClickListener());
        mQzoneTab.setOnClickListener(new PlatformTabClickListener());
        mLinkTab.setOnClickListener(new PlatformTabClickListener());
        // 取消按钮
        findViewById(R.id.sr_id_share_panel_cancel_btn).setOnClickListener(new CancelClickListener());

        // Array order sets the stagger: index 0 starts first when showing and finishes falling
        // first when hiding, so reordering this array changes which icon leads.
        mTabViews = new View[]{mWechatTab, mCircleTab, mQqTab, mQzoneTab, mLinkTab};
    }

    /**
     * 设置附着视图
     *
     * @param container 附着视图
     */
    public void setContainer(View container) {
        // Anything that is not a ViewGroup, null included, is ignored and the previous container
        // stays; with no container attachToContainer returns early, yet the show animation still
        // runs.
        if (container instanceof ViewGroup) {
            this.mContainer = (ViewGroup) container;
        }
    }

    /**
     * 显示
     *
     * @param show 发送参数
     */
    public void show(Bundle show) {
        // The same Bundle object is reused across calls; clearing it before copying keeps keys
        // from an earlier show out of this one, and a null argument leaves it empty.
        if (null == mShowBundle) {
            mShowBundle = new Bundle();
        }
        mShowBundle.clear();
        if (null != show) {
            mShowBundle.putAll(show);
        }

        // The Bundle is replaced even when the state check below ignores the call, so a show
        // during an animation still changes what later callbacks receive.
        startShowIfHidden();
    }

    /**
     * 若隐藏状态则开始显示
     */
    private void startShowIfHidden() {
        // Only STATE_HIDDEN starts a show; SHOWING, SHOWN and HIDING ignore it, because the state
        // moves only when the animator listeners fire.
        if (STATE_HIDDEN == mState) {
            attachToContainer();
            runShowAnimation();
        }
    }

    /**
     * 隐藏
     */
    public void hide(Bundle hide) {
        // Same reuse-and-clear pattern as show; PlatformTabClickListener passes mShowBundle here,
        // and its contents are copied into this separate object.
        if (null == mHideBundle) {
            mHideBundle = new Bundle();
        }
        mHideBundle.clear();
        if (null != hide) {
            mHideBundle.putAll(hide);
        }

        startHideIfShown();
    }

    /**
     * 若显示状态则开始隐藏
     */
    private void startHideIfShown() {
        // Only a fully shown panel can start hiding, so background or cancel taps during the show
        // animation are ignored.
        if (STATE_SHOWN == mState) {
            runHideAnimation();
        }
    }

    /**
     * 得到状态
     *
     * @return 状态
     */
    public int getState() {
        // The values are distinct powers of two, but mState only ever holds one of them at a time,
        // so compare with ==.
        return mState;
    }

    /**
     * 附着在指定容器上
     */
    private void attachToContainer() {
        if (null == mContainer) {
            return;
        }

        ViewParent parent = getParent();
        boolean isVG = parent instanceof ViewGroup;
        // Three cases: already inside mContainer does nothing, inside another ViewGroup it is
        // moved, and with no ViewGroup parent it is added; every add fills the container with
        // MATCH_PARENT both ways.
        if (isVG && parent != mContainer) { // 存在但容器不一样
            ((ViewGroup) parent).removeView(this);
            mContainer.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (!isVG) { // 不存在父布局
            mContainer.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 执行展示动画
     */
    private void runShowAnimation() {
        // All animators play together, and their own delays and durations produce the stagger. Tab
        // i (0..4) runs 640−42i ms after an 80i ms delay, so tab 4 ends last at 320+472 = 792 ms.
        // The background and panel end at 100+360 = 460 ms, so the set's end callback comes at 792
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();

        // 处理列表项目效果
        for (int i = 0, c = mTabViews.length; i < c; ++i) {
            animatorList.add(createTabShowAnimator(mTabViews[i], i));
        }
        // 背景动画
        animatorList.add(createBackgroundFadeInAnimator());
        // 面板动画
        animatorList.add(createSlideInAnimator());
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new ShowAnimatorListener());
        animatorSet.start();
    }

    /**
     * 执行隐藏动画
     */
    private void runHideAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();

        // 处理列表项目效果
        for (int i = 0, c = mTabViews.length; i < c; ++i) {
            // The array is read from its end, so the last icon gets stagger 0 and falls first. Tab
            // stagger i runs 560−35i ms after 60i ms, and all tabs are done by 660 ms. The
            // background and panel run from 320 ms to 680 ms, so the panel leaves after the icons.
            animatorList.add(createTabHideAnimator(mTabViews[c - 1 - i], i));
        }
        // 背景动画
        animatorList.add(createBackgroundFadeOutAnimator());
        // 面板动画
        animatorList.add(createSlideOutAnimator());
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new HideAnimatorListener());
        animatorSet.start();
    }

    /**
     * 准备初始状态
     */
    private void prepareShowState() {
        // Call back
        if (null != mPopupCallback) {
            // Called from the set's onAnimationStart, before any delayed child animator has begun.
            mPopupCallback.onShowAnimatorStarted(mShowBundle);
        }

        // 设置初始状态
        mWechatTab.setTranslationY(mHiddenOffset);
        // Puts every animated view at the first value its animator uses, so each view begins from
        // the hidden pose when the set starts, whatever its delay.
        mCircleTab.setTranslationY(mHiddenOffset);
        mQqTab.setTranslationY(mHiddenOffset);
        mQzoneTab.setTranslationY(mHiddenOffset);
        mLinkTab.setTranslationY(mHiddenOffset);
        mBackground.setAlpha(0);
        // Moving the panel down by its own height places it just below its resting spot, the same
        // start value that createSlideInAnimator uses.
        mPanelContainer.setTranslationY(mPanelContainer.getHeight());
    }

    /**
     * 通知显示完成
     */
    private void notifyShowCompleted() {
        // Call back
        if (null != mPopupCallback) {
            mPopupCallback.onShowAnimatorCompleted(mShowBundle);
        }
    }

    /**
     * 通知开始关闭
     */
    private void notifyHideStarted() {
        // Call Back
        if (null != mPopupCallback) {
            mPopupCallback.onHideAnimatorStarted(mHideBundle);
        }
    }

    /**
     * 通知完成
     */
    private void detachAndNotifyHidden() {
        // 从父布局移除
        ViewParent parent = getParent();
        // The view is removed before the callback runs, so a listener reacting to the finished
        // hide sees the panel already detached.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        // 回调
        if (null != mPopupCallback) {
            mPopupCallback.onHideAnimatorCompleted(mHideBundle);
        }
    }

    /**
     * 创建从下向上滑入动画
     *
     * @return 动画
     */
    private ObjectAnimator createSlideInAnimator() {
        ObjectAnimator objUpAnimator = new ObjectAnimator();
        objUpAnimator.setProperty(TRANSLATION_Y);
        objUpAnimator.setTarget(mPanelContainer);
        // Animates from one panel height below rest to 0; the height is read when the animator is
        // built, which is just before the set starts.
        objUpAnimator.setFloatValues(mPanelContainer.getHeight(), 0);
        objUpAnimator.setInterpolator(new DecelerateInterpolator(0.6f));
        objUpAnimator.setDuration(SLIDE_DURATION);
        objUpAnimator.setStartDelay(SHOW_START_DELAY);

        return objUpAnimator;
    }

    /**
     * 创建淡入动画
     *
     * @return 动画
     */
    private ObjectAnimator createBackgroundFadeInAnimator() {
        ObjectAnimator objFadeInAnimator = new ObjectAnimator();
        objFadeInAnimator.setProperty(ALPHA);
        objFadeInAnimator.setTarget(mBackground);
        objFadeInAnimator.setFloatValues(0, 1);
        objFadeInAnimator.setInterpolator(new DecelerateInterpolator(0.6f));
        // Uses the slide duration and delay, so the background fades in step with the panel.
        objFadeInAnimator.setDuration(SLIDE_DURATION);
        objFadeInAnimator.setStartDelay(SHOW_START_DELAY);

        return objFadeInAnimator;
    }

    /**
     * 创建从上向下滑出动画
     *
     * @return 动画
     */
    private ObjectAnimator createSlideOutAnimator() {
        ObjectAnimator objDownAnimator = new ObjectAnimator();
        objDownAnimator.setProperty(TRANSLATION_Y);
        objDownAnimator.setTarget(mPanelContainer);
        objDownAnimator.setFloatValues(0, mPanelContainer.getHeight());
        objDownAnimator.setInterpolator(new DecelerateInterpolator(0.6f));
        objDownAnimator.setDuration(SLIDE_DURATION);
        // Starting at 320 ms lets the icons begin dropping first; the panel and background then
        // run until 680 ms, the latest end of the hide.
        objDownAnimator.setStartDelay(HIDE_START_DELAY);

        return objDownAnimator;
    }

    /**
     * 创建淡出动画
     *
     * @return 动画
     */
    private ObjectAnimator createBackgroundFadeOutAnimator() {
        ObjectAnimator objFadeOutAnimator = new ObjectAnimator();
        objFadeOutAnimator.setProperty(ALPHA);
        objFadeOutAnimator.setTarget(mBackground);
        objFadeOutAnimator.setFloatValues(1, 0);
        objFadeOutAnimator.setInterpolator(new DecelerateInterpolator(0.6f));
        objFadeOutAnimator.setDuration(SLIDE_DURATION);
        objFadeOutAnimator.setStartDelay(HIDE_START_DELAY);

        return objFadeOutAnimator;
    }

    /**
     * 创建列表项从下向上滑入动画
     *
     * @param target Target
     * @param i      Tag Index
     * @return 动画
     */
    private ObjectAnimator createTabShowAnimator(View target, int i) {
        ObjectAnimator objUpAnimator = new ObjectAnimator();
        objUpAnimator.setProperty(TRANSLATION_Y);
        objUpAnimator.setTarget(target);
        // Three keyframes overshoot above rest before settling: tab i goes 480 → (−240 + 24i) → 0
        // px, so tab 0 peaks at −240 and tab 4 only at −144, giving later icons a smaller bounce.
        objUpAnimator.setFloatValues(mHiddenOffset, mFirstTabOffset + mTabSpacing * i, 0);
        objUpAnimator.setInterpolator(new DecelerateInterpolator(0.6f));
        // Later icons run shorter and start later: tab 0 runs 640 ms from 0, and tab 4 runs 472 ms
        // from 320 ms.
        objUpAnimator.setDuration(SHOW_DURATION - SHOW_SLIDE_DURATION_STEP * i);
        objUpAnimator.setStartDelay(SHOW_STAGGER_DELAY * i);

        return objUpAnimator;
    }

    /**
     * 创建列表项从上向下滑出动画
     *
     * @param target Target
     * @param i      Tag Index
     * @return 动画
     */
    private ObjectAnimator createTabHideAnimator(View target, int i) {
        ObjectAnimator objDownAnimator = new ObjectAnimator();
        objDownAnimator.setProperty(TRANSLATION_Y);
        objDownAnimator.setTarget(target);
        // The middle value uses the icon's array index (length−1−i undoes the reversed loop), so
        // each icon rises to the same peak it reached on show before falling to 480 px. For
        // example, stagger 0 is the link icon, index 4, with peak −144.
        objDownAnimator.setFloatValues(0, mFirstTabOffset + mTabSpacing * (mTabViews.length - 1 - i), mHiddenOffset);
        // Accelerating, where show decelerates, so the icons speed up as they leave.
        objDownAnimator.setInterpolator(new AccelerateInterpolator(0.6f));
        objDownAnimator.setDuration(HIDE_DURATION - HIDE_DURATION_STEP * i);
        objDownAnimator.setStartDelay(HIDE_STAGGER_DELAY * i);

        return objDownAnimator;
    }

    /**
     * 设置回调接口
     *
     * @param callback 回调
     */
    public void setPopupCallback(DialogListener callback) {
        // May be null or replaced at any time; each notify method checks it for null at the moment
        // it fires.
        this.mPopupCallback = callback;
    }

    /**
     * 动画过程回调
     */
    private class ShowAnimatorListener extends AnimatorListenerAdapter {

        /**
         * 动画开始
         *
         * @param animation 动画
         */
        @Override
        public void onAnimationStart(Animator animation) {
            prepareShowState();
            mState = STATE_SHOWING;
        }

        /**
         * 动画结束
         *
         * @param animation 动画
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            // The callback runs while the state is still SHOWING, so a hide() made from inside it
            // is ignored.
            notifyShowCompleted();
            mState = STATE_SHOWN;
        }
    }

    /**
     * 动画过程回调
     */
    private class HideAnimatorListener extends AnimatorListenerAdapter {

        /**
         * 动画开始
         *
         * @param animation 动画
         */
        @Override
        public void onAnimationStart(Animator animation) {
            notifyHideStarted();
            mState = STATE_HIDING;
        }

        /**
         * 动画结束
         *
         * @param animation 动画
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            detachAndNotifyHidden();
            // HIDDEN is set only after the callback, so a show() made from onHideAnimatorCompleted
            // still sees HIDING and is ignored.
            mState = STATE_HIDDEN;
        }
    }

    /**
     * 背景点击监听器
     */
    private class BackgroundClickListener implements OnClickListener {

        /**
         * 点击
         *
         * @param v 视图
         */
        @Override
        public void onClick(View v) {
            // Hides with whatever mHideBundle already holds: the data from the last hide() call,
            // or null if hide() was never called.
            startHideIfShown();
        }
    }

    /**
     * 空白处点击事件
     */
    private class BlankClickListener implements OnClickListener {

        /**
         * 点击
         *
         * @param v 视图
         */
        @Override
        public void onClick(View v) {

        }
    }

    /**
     * 平台选择处理
     */
    private class PlatformTabClickListener implements OnClickListener {

        /**
         * 点击
         *
         * @param v 视图
         */
        @Override
        public void onClick(View v) {
            // 得到开始传递的参数
            Bundle variety = mShowBundle.getBundle("ShareBundle");
            // An existing nested "ShareBundle" from the show arguments is reused, so its other
            // keys come along; otherwise a fresh one is made.
            if (null == variety) {
                variety = new Bundle();
            }
            // Each id match sets a platform number from 1 to 5 and reports a named analytics
            // event; a view matching none of these ids adds no platform key but still hides the
            // panel.
            if (R.id.sr_id_share_panel_platform_tab_01_icon == v.getId()) {
                variety.putInt("mSharePlatform", 1);
                UmengEvents.reportEvent(getContext(), "panel-share-wechat");
            }
            if (R.id.sr_id_share_panel_platform_tab_02_icon == v.getId()) {
                variety.putInt("mSharePlatform", 2);
                UmengEvents.reportEvent(getContext(), "panel-share-circle");
            }
            if (R.id.sr_id_share_panel_platform_tab_03_icon == v.getId()) {
                variety.putInt("mSharePlatform", 3);
                UmengEvents.reportEvent(getContext(), "panel-share-qq");
            }
            if (R.id.sr_id_share_panel_platform_tab_04_icon == v.getId()) {
                variety.putInt("mSharePlatform", 4);
                UmengEvents.reportEvent(getContext(), "panel-share-qzone");
            }
            if (R.id.sr_id_share_panel_platform_tab_05_icon == v.getId()) {
                variety.putInt("mSharePlatform", 5);
                UmengEvents.reportEvent(getContext(), "panel-share-link");
            }
            // Writing the nested bundle back into mShowBundle, then passing it to hide, makes the
            // hide callbacks receive the show arguments plus the chosen platform under
            // ShareBundle/mSharePlatform.
            mShowBundle.putBundle("ShareBundle", variety);
            hide(mShowBundle);
        }
    }

    /**
     * 取消列表项目监听
     */
    private class CancelClickListener implements OnClickListener {

        /**
         * 点击
         *
         * @param v 视图
         */
        @Override
        public void onClick(View v) {
            // Same path as a background tap, so it reuses the previous hide Bundle.
            startHideIfShown();
        }
    }

}
