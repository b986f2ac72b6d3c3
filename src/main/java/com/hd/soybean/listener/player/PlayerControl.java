package com.hd.soybean.listener.player;

/**
 * Drives playback. getPosition reports the position as an int.
 */
public interface PlayerControl {

    void play();

    void pause();

    int getPosition();

    boolean isPlaying();

    void release();

    boolean setFullScreen(boolean fullScreen);
}
