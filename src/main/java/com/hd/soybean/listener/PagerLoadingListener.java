/*
 * Callback with one no-argument method, onPagerStartLoading.
 */
package com.hd.soybean.listener;

public interface PagerLoadingListener {

    void onPagerStartLoading();
}
