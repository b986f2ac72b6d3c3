package com.hd.soybean.retrofit.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

/**
 * 功能: 配置服务
 */
public interface SoybeanConfigService {

    /*-------------------------------application config------------------------------*/

    @POST("/v1/config")
    Observable<ResponseBody> getApplicationConfig();

}
