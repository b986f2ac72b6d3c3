/*
 * Extends the standard GSY player so that each UI state change also calls one of two empty hooks:
 * buffering and preparing call onLoadingShow, while playing, pause, complete, error and normal
 * call onLoadingHide. Each override calls super first, so a subclass's hook runs after the
 * standard UI for that state is applied.
 */
package com.hd.soybean.widget.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class BaseStandardGSYVideoPlayer extends StandardGSYVideoPlayer {
    public BaseStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public BaseStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BaseStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        onLoadingShow();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        onLoadingShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        onLoadingHide();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        onLoadingHide();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        onLoadingHide();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        onLoadingHide();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        onLoadingHide();
    }

    /**
     * Empty by default; override both together, since each state change calls only one of them.
     */
    protected void onLoadingShow() {
    }
    protected void onLoadingHide() {
    }
}
