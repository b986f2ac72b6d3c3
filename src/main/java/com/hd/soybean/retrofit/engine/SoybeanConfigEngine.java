/*
 * Contract for fetching application configuration as a deferred raw response body.
 */
package com.hd.soybean.retrofit.engine;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface SoybeanConfigEngine {

    /**
     * 获取应用配置信息
     * @return 应用配置信息
     */
    Observable<ResponseBody> getApplicationConfig();
}
