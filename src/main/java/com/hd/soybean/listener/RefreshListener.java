/*
 * Callback with one no-argument method, onRefresh.
 */
package com.hd.soybean.listener;

public interface RefreshListener {

    void onRefresh();
}
