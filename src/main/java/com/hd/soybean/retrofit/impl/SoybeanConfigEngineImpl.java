/*
 * Serves the config contract by forwarding to a Retrofit-generated config service, built from the
 * base class's getRetrofitEncrypt(). The base address comes from the soybean.api.base system
 * property, with a built-in default when it is unset.
 */
package com.hd.soybean.retrofit.impl;

import android.content.Context;

import com.hd.soybean.retrofit.BaseSoybeanEngineImpl;
import com.hd.soybean.retrofit.engine.SoybeanConfigEngine;
import com.hd.soybean.retrofit.service.SoybeanConfigService;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class SoybeanConfigEngineImpl extends BaseSoybeanEngineImpl implements SoybeanConfigEngine {

    /**
     * 应用配置服务
     */
    private SoybeanConfigService mConfigServiceEncrypt;

    /**
     * 获取应用配置服务
     * @return 应用配置服务
     */
    private SoybeanConfigService getConfigServiceEncrypt() {
        // The constructor already fills this field, so this branch only rebuilds the service if
        // the field has become null.
        if (mConfigServiceEncrypt == null) {
            mConfigServiceEncrypt = getRetrofitEncrypt().create(SoybeanConfigService.class);
        }
        return mConfigServiceEncrypt;
    }

    public SoybeanConfigEngineImpl(Context context) {
        super(context, System.getProperty("soybean.api.base", "http://api.service.example:82"));
        mConfigServiceEncrypt = getRetrofitEncrypt().create(SoybeanConfigService.class);
    }

    @Override
    public Observable<ResponseBody> getApplicationConfig() {
        return getConfigServiceEncrypt().getApplicationConfig();
    }
}
