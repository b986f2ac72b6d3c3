package com.hd.soybean.retrofit.engine;

import io.reactivex.z;

import okhttp3.ResponseBody;

public interface SoybeanConfigEngine {

    /**
     * 获取应用配置信息
     * @return 应用配置信息
     */
    z<ResponseBody> getApplicationConfig();
}
