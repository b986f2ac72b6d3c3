package com.hd.soybean.listener.player;

/**
 * Drives playback. getCenterY reports the vertical centre used to pick the row to play.
 */
public interface PlayerControl {

    void release();

    void pause();

    int getCenterY();

    boolean isPlaying();

    void play();

    boolean setFullScreen(boolean fullScreen);
}
