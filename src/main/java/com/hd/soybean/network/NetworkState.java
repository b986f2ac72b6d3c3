/*
 * Integer codes for the kind of connection, returned by NetworkMonitor's type mapper.
 */
package com.hd.soybean.network;

public class NetworkState {
    /**
     * 当前网络既不是蜂窝移动网络也不是WIFI
     */
    public static final int STATE_UNKNOWN   =   0;

    /**
     * 当前通过蜂窝移动网络连接
     */
    public static final int STATE_MOBILE    =   1;

    /**
     * 当前通过WIFI连接
     */
    public static final int STATE_WIFI      =   2;
}
