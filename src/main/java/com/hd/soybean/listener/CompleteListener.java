/*
 * Callback with one no-argument method, signalling completion.
 */
package com.hd.soybean.listener;

public interface CompleteListener {

    void onComplete();
}
