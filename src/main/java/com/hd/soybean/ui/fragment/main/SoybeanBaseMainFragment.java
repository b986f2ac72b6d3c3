/*
 * Shows a slide-in notice reporting how many items a refresh brought in, and tracks list scrolling
 * for subclasses. showRefreshNotify cancels any notice still playing, then builds and starts a
 * three-step animation on the bound notice layout. RefreshNotifyListener writes the count into the
 * hint when the animation starts and puts the layout back above view with full opacity when it
 * ends. PagerScrollForwarder passes scroll offsets on to the listener set with
 * setPagerScrollListener. When scrolling settles while hasPendingNotify is 1, it calls the
 * onScrollIdle hook.
 */
package com.hd.soybean.ui.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hd.soybean.R;
import com.hd.soybean.ui.BaseSoybeanFragmentV4;

public abstract class SoybeanBaseMainFragment extends BaseSoybeanFragmentV4 {

    @BindView(R.id.sr_id_refresh_notify_layout)
    LinearLayout mLinearLayoutRefreshNotifyLayout;
    @BindView(R.id.sr_id_refresh_notify_hint)
    TextView mTextViewRefreshNotifyHint;

    /**
     * Holds 1 while an idle-scroll callback is pending. It is consumed, reset to 0, when scrolling
     * stops, and dropped without a callback when the user starts dragging.
     */
    protected int hasPendingNotify = 0;
    /**
     * Set from outside through setPagerScrollListener and may stay null. PagerScrollForwarder
     * checks for null before each call.
     */
    protected RecyclerView.OnScrollListener pagerScrollListener;

    /**
     * The notice animation currently playing or last played. It is kept so that a new notice can
     * cancel it first.
     */
    private AnimatorSet notifyAnimatorSet;

    public void setPagerScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.pagerScrollListener = scrollListener;
    }

    /**
     * Cancelling ends the old set, so its listener's onAnimationEnd moves the layout back
     * off-screen before a new run begins.
     */
    protected void showRefreshNotify(int notifyCount) {
        if (null != notifyAnimatorSet && (notifyAnimatorSet.isRunning() || notifyAnimatorSet.isStarted()))
            notifyAnimatorSet.cancel();
        // A count of zero or less only cancels the current notice and shows nothing new.
        if (notifyCount <= 0) return;
        notifyAnimatorSet = createNotifyAnimator(notifyCount);
        notifyAnimatorSet.start();
    }

    // Slides the notice in from above, holds it, then fades it out.
    private AnimatorSet createNotifyAnimator(int notifyCount) {
        AnimatorSet notifyAnimatorSet = new AnimatorSet();

        ObjectAnimator showNotifyLayoutAnimator = new ObjectAnimator();
        showNotifyLayoutAnimator.setProperty(View.TRANSLATION_Y);
        showNotifyLayoutAnimator.setTarget(mLinearLayoutRefreshNotifyLayout);
        showNotifyLayoutAnimator.setDuration(640);
        showNotifyLayoutAnimator.setInterpolator(new DecelerateInterpolator());
        // The notice starts one full measured height above its resting place, for example -48 to 0
        // for a 48px layout. If the layout is not yet measured the height is 0, and nothing
        // slides.
        showNotifyLayoutAnimator.setFloatValues(0 - mLinearLayoutRefreshNotifyLayout.getMeasuredHeight(), 0);

        ObjectAnimator holdNotifyLayoutAnimator = new ObjectAnimator();
        holdNotifyLayoutAnimator.setProperty(View.TRANSLATION_Y);
        holdNotifyLayoutAnimator.setTarget(mLinearLayoutRefreshNotifyLayout);
        holdNotifyLayoutAnimator.setDuration(640);
        // A 0-to-0 translation does nothing visible. It only keeps the notice in place for 640ms
        // between the slide and the fade.
        holdNotifyLayoutAnimator.setFloatValues(0, 0);

        ObjectAnimator hideNotifyLayoutAnimator = new ObjectAnimator();
        hideNotifyLayoutAnimator.setProperty(View.ALPHA);
        hideNotifyLayoutAnimator.setTarget(mLinearLayoutRefreshNotifyLayout);
        hideNotifyLayoutAnimator.setDuration(200);
        // The fade starts from whatever alpha the layout has when the set is built. After any
        // earlier run ended, that is 1.
        hideNotifyLayoutAnimator.setFloatValues(mLinearLayoutRefreshNotifyLayout.getAlpha(), 0);

        // Run in order, the three steps take 640 + 640 + 200 = 1480ms in total.
        notifyAnimatorSet.playSequentially(showNotifyLayoutAnimator, holdNotifyLayoutAnimator, hideNotifyLayoutAnimator);

        notifyAnimatorSet.addListener(new RefreshNotifyListener(notifyCount));
        return notifyAnimatorSet;
    }

    public void onRefreshComplete(){

    }
    protected void onScrollIdle() {

    }

    /**
     * Only onScrolled is passed on to pagerScrollListener. Scroll-state changes are handled here
     * to drive the pending idle callback.
     */
    class PagerScrollForwarder extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (null != pagerScrollListener)
                pagerScrollListener.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A newState of 0 is RecyclerView's idle state. The flag is cleared before
            // onScrollIdle so that the hook runs once for each pending request.
            if (0 == newState && 1 == hasPendingNotify) {
                hasPendingNotify = 0;
                onScrollIdle();
            }
            // When a drag starts, any pending idle callback is dropped.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                hasPendingNotify = 0;
            }
        }
    }

    class RefreshNotifyListener extends AnimatorListenerAdapter {
        private int count;

        RefreshNotifyListener(int notifyCount) {
            this.count = notifyCount;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The count is formatted into the hint text before the first frame shows.
            mTextViewRefreshNotifyHint.setText(String.format("为您刷新了%s条内容", count));
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The layout is reset above view and fully opaque, so that the next notice slides in
            // from the same place.
            mLinearLayoutRefreshNotifyLayout.setTranslationY(0 - mLinearLayoutRefreshNotifyLayout.getMeasuredHeight());
            mLinearLayoutRefreshNotifyLayout.setAlpha(1);
        }
    }
}
