/*
 * Receives the player's state code whenever its start image refreshes.
 */
package com.hd.soybean.widget.player;

public interface PlayingStateCallback {

    void onStateChanged(int playingState);
}
