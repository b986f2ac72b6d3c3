/*
 * Base for popup windows whose content, size and animation style come from class annotations, with
 * a full-screen mask behind them that fades in and out. Construction inflates the annotated layout
 * and runs the subclass hooks, then reads the style's enter and exit animations to take their
 * durations and interpolators. Each show method fills the show extras, shows the window and starts
 * a lazily built show animator; dismiss does the same for hide. Animator frames go to the shared
 * PopupMaskManager, and the start and end listeners move the state between the four DialogStates
 * values and notify the dialog's own hooks, then each listener.
 */
package com.caldevio.android.lib.dialog;

import static com.caldevio.android.lib.dialog.DialogStates.STATE_HIDDEN;
import static com.caldevio.android.lib.dialog.DialogStates.STATE_HIDING;
import static com.caldevio.android.lib.dialog.DialogStates.STATE_SHOWING;
import static com.caldevio.android.lib.dialog.DialogStates.STATE_SHOWN;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;

import java.util.ArrayList;
import java.util.List;

public abstract class PopupDialog extends PopupWindow implements DialogAnimatorCallback, MaskLayerCallback {

    /**
     * Created on the first addDialogListener call and null until then, which the notify methods
     * check.
     */
    private List<DialogListener> listeners;

    private Context context;

    /**
     * Built on first show or hide and then reused, so each keeps the duration and interpolator in
     * effect at that moment; a later setAnimationStyle no longer changes them.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Reused bundles cleared at each show or dismiss, so extras passed to one call never reach the
     * callbacks of the next. Callbacks get this same instance, so a reference kept past the
     * callback sees it cleared later.
     */
    private Bundle showExtras;
    private Bundle hideExtras;

    /**
     * Index 0 is the enter animation and index 1 the exit animation, matching the two branches in
     * loadAnimations.
     */
    private final int[] animationAttrs = new int[]{android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation};
    private Interpolator showInterpolator = new LinearInterpolator();
    private Interpolator hideInterpolator = new LinearInterpolator();
    /**
     * Millisecond defaults that stay in use when no animation style supplies durations.
     */
    private long showDuration = 320;
    private long hideDuration = 230;

    /**
     * Begins hidden; afterwards only the animator listeners change it.
     */
    private long state = STATE_HIDDEN;

    public PopupDialog(Context context) {
        super();
        // Must be set before initialize, which inflates the layout and reads styles through this
        // context.
        this.context = context;
        initialize();
        // Cleared through super because this class's own setBackgroundDrawable ignores every call.
        super.setBackgroundDrawable(null);
    }

    private void initialize() {
        inflateContentView();
        applyLayoutSize();
        applyAnnotatedAnimation();
    }

    private void inflateContentView() {
        Layout layout = this.getClass().getAnnotation(Layout.class);
        if (layout == null) return;
        int layoutId = layout.layoutId();
        if (layoutId == 0) return;
        // Inflated without a parent, so layout_ attributes on the root are not applied; the window
        // size comes from @Layout instead.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        if (contentView == null) return;
        super.setContentView(contentView);
        // Order is fixed: bind views, then fill content, then attach listeners.
        onBindContentView(contentView);
        onSetupContent();
        onSetupListeners();
    }

    private void applyLayoutSize() {
        Layout layout = this.getClass().getAnnotation(Layout.class);
        if (layout == null) return;
        // Only set when @Layout is present; otherwise the PopupWindow's own width and height stay.
        this.setWidth(layout.width());
        this.setHeight(layout.height());
    }

    private void applyAnnotatedAnimation() {
        Style style = this.getClass().getAnnotation(Style.class);
        if (style == null) return;
        int animationStyle = style.animationStyle();
        // A style of 0 means none, so the default durations and linear interpolators are kept.
        if (animationStyle == 0) return;
        applyAnimationStyle(animationStyle);
    }

    /**
     * Sends outside calls through the same path as the annotation, so the fade durations follow
     * the new style as long as the animators have not been built yet.
     */
    @Override
    public void setAnimationStyle(int animationStyle) {
        applyAnimationStyle(animationStyle);
    }

    private void applyAnimationStyle(int animationStyle) {
        super.setAnimationStyle(animationStyle);
        loadAnimationAttributes();
    }

    // Takes durations and interpolators of the mask fade from the window animation style.
    private void loadAnimationAttributes() {
        TypedArray typedArray = null;
        try {
            int animationStyle = getAnimationStyle();
            typedArray = context.obtainStyledAttributes(animationStyle, animationAttrs);
            if (!(typedArray == null || typedArray.length() <= 0)) {
                loadAnimations(typedArray);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs in every case, including after the exception.
            recycleArray(typedArray);
        }
    }

    private void loadAnimations(TypedArray typedArray) {
        if (typedArray == null) return;
        int indexCount = typedArray.getIndexCount();
        if (indexCount <= 0) return;

        // The loop index is also the attribute index, so index 0 feeds the show fade and index 1
        // the hide fade.
        for (int i = 0; i < indexCount; i++) {
            int resId = typedArray.getResourceId(i, 0);
            Animation animation = AnimationUtils.loadAnimation(context, resId);
            if (animation == null) continue;

            if (0 == i) {
                // A negative duration becomes 0 in the setter.
                setShowDuration(animation.getDuration());
                setShowInterpolator(animation.getInterpolator());
            }
            if (1 == i) {
                setHideDuration(animation.getDuration());
                setHideInterpolator(animation.getInterpolator());
            }
        }
    }

    public long getState() {
        return state;
    }

    private void setState(long state) {
        this.state = state;
    }

    private void recycleArray(TypedArray typedArray) {
        if (typedArray == null) return;
        typedArray.recycle();
    }

    /**
     * Kept as the platform override; content replaced here runs none of the bind or setup hooks.
     */
    @Override
    @Deprecated
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * PopupMaskManager uses this to find the activity whose decor view holds the mask.
     */
    protected Context getContext() {
        return context;
    }

    private AnimatorSet obtainShowAnimator() {
        if (showAnimator == null) {
            showAnimator = createShowAnimator();
        }
        return showAnimator;
    }

    /**
     * Returns null until the first show, which startHideAnimation treats as nothing to cancel.
     */
    private AnimatorSet currentShowAnimator() {
        return showAnimator;
    }

    private AnimatorSet obtainHideAnimator() {
        if (hideAnimator == null) {
            hideAnimator = createHideAnimator();
        }
        return hideAnimator;
    }

    private AnimatorSet currentHideAnimator() {
        return hideAnimator;
    }

    private void setShowInterpolator(Interpolator showInterpolator) {
        this.showInterpolator = showInterpolator;
    }

    private Interpolator getShowInterpolator() {
        return showInterpolator;
    }

    private void setHideInterpolator(Interpolator hideInterpolator) {
        this.hideInterpolator = hideInterpolator;
    }

    private Interpolator getHideInterpolator() {
        return hideInterpolator;
    }

    private void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
        // For example -5 is stored as 0, so the animator set is never given a negative duration.
        if (showDuration < 0) {
            this.showDuration = 0;
        }
    }

    private long getShowDuration() {
        return showDuration;
    }

    private void setHideDuration(long hideDuration) {
        this.hideDuration = hideDuration;
        if (hideDuration < 0) {
            this.hideDuration = 0;
        }
    }

    private long getHideDuration() {
        return hideDuration;
    }

    /**
     * Null is ignored; there is no duplicate check, so a listener added twice receives every
     * callback twice.
     */
    public void addDialogListener(DialogListener listener) {
        if (listener == null) return;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    private void startShowAnimation() {
        // Cancelling a running hide first fires its listener's cancel and end callbacks, so the
        // dialog is detached from the mask without reporting hide completed; starting the show
        // then attaches it again.
        AnimatorSet animatorSet = obtainShowAnimator();
        AnimatorSet hideAnimatorSet = currentHideAnimator();
        if(hideAnimatorSet != null && hideAnimatorSet.isRunning()){
            hideAnimatorSet.cancel();
        }
        // A show already in progress is left to finish rather than restarted.
        if (animatorSet.isRunning()) return;
        animatorSet.start();
    }

    private void startHideAnimation() {
        AnimatorSet animatorSet = obtainHideAnimator();
        AnimatorSet showAnimatorSet = currentShowAnimator();
        if(showAnimatorSet != null && showAnimatorSet.isRunning()){
            // A running show is cut short and never reports show completed; the hide fade still
            // runs from 1 down to 0.
            showAnimatorSet.cancel();
        }
        if (animatorSet.isRunning()) return;
        animatorSet.start();
    }

    private AnimatorSet createShowAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator alphaAnimator = new ValueAnimator();
        // Drives the mask alpha from 0 to 1; the set's duration and interpolator apply to this
        // child.
        alphaAnimator.setFloatValues(0, 1f);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));

        animatorSet.setInterpolator(getShowInterpolator());
        animatorSet.addListener(new ShowAnimatorListener(this));
        animatorSet.setDuration(getShowDuration());
        animatorSet.playTogether(
                alphaAnimator
        );
        return animatorSet;
    }

    private AnimatorSet createHideAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator alphaAnimator = new ValueAnimator();
        alphaAnimator.setFloatValues(1f, 0f);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));

        animatorSet.setInterpolator(getHideInterpolator());
        animatorSet.addListener(new HideAnimatorListener(this));
        animatorSet.setDuration(getHideDuration());
        animatorSet.playTogether(
                alphaAnimator
        );
        return animatorSet;
    }

    /**
     * Sends each frame's animated value to the shared mask manager for this dialog.
     */
    private class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private PopupDialog dialog;

        AlphaUpdateListener(PopupDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float alpha = (float) valueAnimator.getAnimatedValue();
            PopupMaskManager.getInstance().updateAlpha(dialog, alpha);
        }
    }

    private class ShowAnimatorListener extends AnimatorListenerAdapter {

        /**
         * Set to 1 by a cancel and reset to 0 on each start, so an earlier cancelled run does not
         * suppress the completion of a later one.
         */
        private int canceled = 0;
        private PopupDialog dialog;

        ShowAnimatorListener(PopupDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            setState(STATE_SHOWING);

            notifyShowStarted();
            // Registered with the mask only after the started callbacks have run.
            PopupMaskManager.getInstance().attach(dialog);
            canceled = 0;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            canceled = 1;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A cancelled show ends here too but reports no completion, leaving the state at
            // showing until the hide that cancelled it starts.
            if (1 == canceled) return;

            notifyShowCompleted();
            setState(STATE_SHOWN);
        }
    }

    private class HideAnimatorListener extends AnimatorListenerAdapter {

        private int canceled = 0;
        private PopupDialog dialog;

        HideAnimatorListener(PopupDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            setState(STATE_HIDING);

            notifyHideStarted();
            canceled = 0;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            canceled = 1;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Detaching happens before the cancel check, so the mask is released both after a full
            // hide and after one cut short by a new show.
            PopupMaskManager.getInstance().detach(dialog);
            if (1 == canceled) return;

            notifyHideCompleted();
            setState(STATE_HIDDEN);
        }
    }

    /**
     * The dialog's own hook runs first, then each listener in the order added, all with the same
     * showExtras instance.
     */
    private void notifyShowStarted() {
        onShowAnimatorStarted(showExtras);
        if (listeners == null || listeners.size() <= 0) return;
        for(DialogListener listener : listeners){
            if(listener == null) continue;
            listener.onShowAnimatorStarted(showExtras);
        }
    }

    private void notifyShowCompleted() {
        onShowAnimatorCompleted(showExtras);
        if (listeners == null || listeners.size() <= 0) return;
        for(DialogListener listener : listeners){
            if(listener == null) continue;
            listener.onShowAnimatorCompleted(showExtras);
        }
    }

    private void notifyHideStarted() {
        onHideAnimatorStarted(hideExtras);
        if (listeners == null || listeners.size() <= 0) return;
        for(DialogListener listener : listeners){
            if(listener == null) continue;
            listener.onHideAnimatorStarted(hideExtras);
        }
    }

    private void notifyHideCompleted() {
        onHideAnimatorCompleted(hideExtras);
        if (listeners == null || listeners.size() <= 0) return;
        for(DialogListener listener : listeners){
            if(listener == null) continue;
            listener.onHideAnimatorCompleted(hideExtras);
        }
    }

    private View findMaskLayer() {
        Context context = this.context;
        if (context == null) return null;
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) return null;
        View maskLayer = decorView.findViewById(R.id.keep_bit_res_id_mask_layer);
        if (maskLayer == null) return null;
        return maskLayer;
    }

    /**
     * Final, like every show method here, so subclasses cannot skip resetting extras and starting
     * the fade. Plain show calls leave the extras empty for the callbacks.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (showExtras == null) {
            showExtras = new Bundle();
        }
        showExtras.clear();
        // The window is shown before the fade starts.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        startShowAnimation();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final void showAsDropDownWithArgs(View anchor, int xoff, int yoff, int gravity, Bundle extras) {
        if (showExtras == null) {
            showExtras = new Bundle();
        }
        showExtras.clear();
        if (extras != null) {
            // Entries are copied, so adding or removing keys in the caller's bundle afterwards
            // does not change what the callbacks receive.
            showExtras.putAll(extras);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        startShowAnimation();
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        if (showExtras == null) {
            showExtras = new Bundle();
        }
        showExtras.clear();
        super.showAtLocation(parent, gravity, x, y);
        startShowAnimation();
    }

    public final void showAtLocationWithArgs(View parent, int gravity, int x, int y, Bundle extras) {
        if (showExtras == null) {
            showExtras = new Bundle();
        }
        showExtras.clear();
        if (extras != null) {
            showExtras.putAll(extras);
        }
        super.showAtLocation(parent, gravity, x, y);
        startShowAnimation();
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff) {
        if (showExtras == null) {
            showExtras = new Bundle();
        }
        showExtras.clear();
        super.showAsDropDown(anchor, xoff, yoff);
        startShowAnimation();
    }

    public final void showAsDropDownWithArgs(View anchor, int xoff, int yoff, Bundle extras) {
        if (showExtras == null) {
            showExtras = new Bundle();
        }
        showExtras.clear();
        if (extras != null) {
            showExtras.putAll(extras);
        }
        // From KitKat on, the platform's shorter show forms call the overridden longer one, which
        // would clear the extras; the longest form with the platform's default gravity avoids it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
        startShowAnimation();
    }

    @Override
    public final void showAsDropDown(View anchor) {
        if (showExtras == null) {
            showExtras = new Bundle();
        }
        showExtras.clear();
        super.showAsDropDown(anchor);
        startShowAnimation();
    }

    public final void showAsDropDownWithArgs(View anchor, Bundle extras) {
        // The platform's anchor-only show is the same as offsets 0, 0, and before KitKat it too
        // calls the overridden three-argument form.
        showAsDropDownWithArgs(anchor, 0, 0, extras);
    }

    /**
     * Also reached from the mask through dismissDialog, so an outside touch fades the mask the
     * same way.
     */
    @Override
    public final void dismiss() {
        if (hideExtras == null) {
            hideExtras = new Bundle();
        }
        hideExtras.clear();
        // The popup window closes at once; only the mask then fades out, and the hide callbacks
        // follow that fade.
        super.dismiss();
        startHideAnimation();
    }

    public final void dismissWithArgs(Bundle extras) {
        if (hideExtras == null) {
            hideExtras = new Bundle();
        }
        hideExtras.clear();
        if (extras != null) {
            hideExtras.putAll(extras);
        }
        super.dismiss();
        startHideAnimation();
    }

    /**
     * Ignores every call so the background cleared in the constructor stays cleared.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * True only in STATE_SHOWN, so during either fade the mask neither dismisses on touch nor
     * consumes back presses.
     */
    @Override
    public boolean isFullyShown() {
        return STATE_SHOWN == state;
    }

    protected abstract void onSetupContent();
    protected abstract void onBindContentView(View contentView);
    protected abstract void onSetupListeners();

    @Override
    public boolean isBackPressIntercepted() {
        // The default false lets back presses pass the mask; a subclass returns true to hold them
        // while fully shown.
        return false;
    }

    /**
     * Empty hooks for subclasses, called before any registered listener with the same extras.
     */
    @Override
    public void onShowAnimatorStarted(Bundle extras) {
    }

    @Override
    public void onShowAnimatorCompleted(Bundle extras) {
    }

    @Override
    public void onHideAnimatorStarted(Bundle extras) {
    }

    @Override
    public void onHideAnimatorCompleted(Bundle extras) {
    }
}
