/*
 * Notified on each tap of the pager player's video surface, in either mode.
 */
package com.hd.soybean.widget.player;

public interface UiClickCallback {

    void onClickUi();
}
