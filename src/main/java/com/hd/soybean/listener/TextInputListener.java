/*
 * Callback receiving one submitted string.
 */
package com.hd.soybean.listener;

public interface TextInputListener {

    void onTextSubmitted(String text);
}
