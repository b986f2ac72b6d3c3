/*
 * Full-screen view placed behind popups that swallows touches, dismisses the current dialog on a
 * touch when that dialog's @Style allows it, and tracks by string key which dialogs hold it. Its
 * alpha changes only through setAlphaForKey, and only while exactly one key is held, so one
 * dialog's fade does not move the mask under another.
 */
package com.caldevio.android.lib.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldevio.android.lib.dialog.annotations.Style;

import java.util.ArrayList;
import java.util.List;

public class PopupMaskLayer extends View{

    private MaskLayerCallback maskLayerCallback;
    /**
     * String keys of the dialogs currently holding the mask, without duplicates.
     */
    private final List<String> activeKeys = new ArrayList<>();

    public PopupMaskLayer(Context context) {
        super(context);
        init();
    }

    public PopupMaskLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public boolean consumeBackPress() {
        if (maskLayerCallback == null) return false;
        // During a fade, back presses are never consumed.
        if (!maskLayerCallback.isFullyShown()) return false;
        return maskLayerCallback.isBackPressIntercepted();
    }

    /**
     * Returns true on every path, so touches never reach the activity views under the mask.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(maskLayerCallback == null){
            return true;
        }

        if(!maskLayerCallback.isFullyShown()){
            return true;
        }

        // Reads @Style from the runtime class of the current callback, which is the dialog
        // subclass.
        Style style = maskLayerCallback.getClass().getAnnotation(Style.class);
        if (style != null && style.outsideTouchable()) {
            maskLayerCallback.dismissDialog();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Ignored, so no outside listener can replace the touch handling above.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
    }

    // Alpha is only changed through setAlphaForKey.
    @Override
    public void setAlpha(float alpha) {
    }

    // Fades the mask only while the given key is the single one holding it.
    void setAlphaForKey(String key, float alpha) {
        if (key == null || key.trim().length() <= 0) return;
        key = key.trim();
        // Example: with keys A and B both held the size is 2, so neither dialog's fade changes the
        // mask.
        if(1 == activeKeys.size() && activeKeys.contains(key)){
            super.setAlpha(alpha);
        }
    }

    MaskLayerCallback getMaskLayerCallback() {
        return maskLayerCallback;
    }

    void setMaskLayerCallback(MaskLayerCallback maskLayerCallback) {
        this.maskLayerCallback = maskLayerCallback;
    }

    void addKey(String key) {
        // Keys are trimmed; null or blank keys are ignored, and a key already held is not added
        // again.
        if (key == null || key.trim().length() <= 0) return;
        key = key.trim();
        if(!activeKeys.contains(key)){
            activeKeys.add(key);
        }
    }

    void removeKey(String key) {
        if (key == null || key.trim().length() <= 0) return;
        key = key.trim();
        if(activeKeys.contains(key)){
            activeKeys.remove(key);
        }
    }
}
