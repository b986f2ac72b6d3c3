/*
 * Shows a splash screen with a "skip" countdown from 5 to 0, then opens the main screen and closes
 * itself. One Rx interval drives the countdown text once a second; when it completes, or when the
 * label is tapped, startFinishCountdown stops it, leaves full-screen mode and runs a one-shot
 * timer whose completion launches the main activity. Both timers live in fields so each is
 * disposed before a new one starts and on teardown, and Back is ignored for the whole time.
 */
package com.hd.soybean.ui.activity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.StatusBarAnnotation;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.ui.BaseSoybeanActivity;
import com.hd.soybean.ui.SoybeanActivityLauncher;
import com.caldevio.android.lib.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@ActivityAnnotation(layoutId = R.layout.sr_layout_activity_launch)
@StatusBarAnnotation(translucentStatusBar = true)
public class SoybeanSplashActivity extends BaseSoybeanActivity {
    @BindView(R.id.sr_id_splash_layer)
    protected FrameLayout mFrameLayoutSplashLayer;
    @BindView(R.id.sr_id_splash_countdown)
    protected TextView mTextViewSplashCountdown;
    private CountdownObserver countdownObserver;
    private FinishObserver finishObserver;

    @Override
    protected void onViewsBound() {
        // Side padding is (screen width minus 56 dp) scaled by 15/320; on a 1080 px screen at
        // density 3 that is (1080 - 168) * 15 / 320 = 42 px. Top and bottom padding is the status
        // bar height plus 5 dp.
        int screenWidth = DisplayUtils.getScreenWidth(getActivityContext()) - DisplayUtils.dipToPixels(getActivityContext(), 56);
        screenWidth = (int) (screenWidth * 15f / 320);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(getActivityContext());
        statusBarHeight = statusBarHeight + DisplayUtils.dipToPixels(getActivityContext(), 5);
        mFrameLayoutSplashLayer.setPadding(screenWidth, statusBarHeight, screenWidth, statusBarHeight);
    }

    @Override
    protected void onAfterCreate() {
        final long countdownDuration = 6;
        // Emits 0 to 5, the first at once and then one per second; the sixth value arrives after 5
        // seconds and the completion follows it.
        Observable<Long> countdownObservable = Observable.intervalRange(0, countdownDuration, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (countdownObserver != null && !countdownObserver.isDisposed()) {
            countdownObserver.dispose();
        }
        countdownObserver = new CountdownObserver();
        countdownObservable.subscribe(countdownObserver);
    }

    private void startFinishCountdown() {
        // Disabling the label stops a second tap from starting the finish step again, and
        // disposing the countdown keeps its onComplete from calling this method a second time.
        mTextViewSplashCountdown.setEnabled(false);
        if (countdownObserver != null && !countdownObserver.isDisposed()) {
            countdownObserver.dispose();
        }
        final Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Clears full-screen and sets a translucent status bar, so the status bar shows before the
        // next screen appears.
        attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
        if (finishObserver != null && !finishObserver.isDisposed()) {
            finishObserver.dispose();
        }
        finishObserver = new FinishObserver();
        // A single value at zero delay followed by completion; FinishObserver acts only on that
        // completion.
        Observable.intervalRange(0L, 1L, 0L, 800L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(finishObserver);
    }

    @OnClick(R.id.sr_id_splash_countdown)
    public void onCountdownClicked(View view) {
        startFinishCountdown();
    }

    @Override
    protected void onPreDestroy() {
        if (countdownObserver != null && !countdownObserver.isDisposed()) {
            countdownObserver.dispose();
        }
        if (finishObserver != null && !finishObserver.isDisposed()) {
            finishObserver.dispose();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getStartEnterAnim() {
        return 0;
    }

    @Override
    protected int getStartExitAnim() {
        return 0;
    }

    @Override
    protected int getFinishEnterAnim() {
        return 0;
    }

    @Override
    protected int getFinishExitAnim() {
        return 0;
    }


    private class CountdownObserver extends BaseObserver<Long> {
        @Override
        public void onComplete() {
            startFinishCountdown();
        }

        @Override
        public void onNext(Long countdownValue) {
            onCountdownTick(countdownValue);
        }

        public void onCountdownTick(Long countdownValue) {
            final long duration = 6;
            // Counts down from the tick: tick 0 shows 5, tick 5 shows 0.
            final long second = duration - countdownValue - 1;
            final SpannableString contents = new SpannableString(String.format("跳过 %s", second));
            // Index 3 is just past the two-character label and its space, so only the number takes
            // the highlight color.
            contents.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFDC18")), 3, contents.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextViewSplashCountdown.setText(contents);
        }
    }

    private class FinishObserver extends BaseObserver<Long> {
        @Override
        public void onComplete() {
            // Disposes itself before launching, so the subscription is released even though the
            // activity is finishing.
            if (finishObserver != null && !finishObserver.isDisposed()) {
                finishObserver.dispose();
            }
            SoybeanActivityLauncher.startMainActivity(getActivityContext());
            finish();
        }
    }
}
