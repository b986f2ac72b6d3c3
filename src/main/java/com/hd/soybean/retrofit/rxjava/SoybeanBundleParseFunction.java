/*
 * Converts a wrapped server response into a Bundle instead of throwing. On a failure it stores an
 * exception under the exception key and returns at once; otherwise it stores the payload under the
 * data key, so each returned Bundle holds exactly one of the two keys. The checks run in this
 * order: null response, status not 200, code not 200, null payload, empty collection payload.
 */
package com.hd.soybean.retrofit.rxjava;

import android.os.Bundle;

import com.hd.soybean.retrofit.SoybeanBaseResponse;
import com.hd.soybean.retrofit.exception.SoybeanCodeIllegalException;
import com.hd.soybean.retrofit.exception.SoybeanDataNullPointerException;
import com.hd.soybean.retrofit.exception.SoybeanResponseNullPointerException;
import com.hd.soybean.retrofit.exception.SoybeanStatusIllegalException;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.Collection;

//解析响应内容到Bundle
public class SoybeanBundleParseFunction<T> implements Function<SoybeanBaseResponse<T>, Bundle> {
    //数据键名
    private String mDataKeyName;
    //异常键名
    private String mExceptionKeyName;

    public SoybeanBundleParseFunction(String dataKeyName, String exceptionKeyName) {
        mDataKeyName = dataKeyName;
        mExceptionKeyName = exceptionKeyName;
    }

    @Override
    public Bundle apply(SoybeanBaseResponse<T> response) throws Exception {
        Bundle data = new Bundle();
        //处理响应为null的情况
        if (response == null) {
            SoybeanResponseNullPointerException exception = new SoybeanResponseNullPointerException();
            data.putSerializable(mExceptionKeyName, exception);
            return data;
        }
        //获取状态码
        String message = response.getMessage();
        int statusInt = response.getStatusInt();
        //检查状态码
        if (200 != statusInt) {
            if (message == null || message.trim().length() <= 0) {
                message = "请求异常";
            }
            SoybeanStatusIllegalException exception = new SoybeanStatusIllegalException(statusInt, message);
            data.putSerializable(mExceptionKeyName, exception);
            return data;
        }
        //获取返回值
        int codeInt = response.getCodeInt();
        //检查返回值
        if (200 != codeInt) {
            if (message == null || message.trim().length() <= 0) {
                message = "接口异常";
            }
            SoybeanCodeIllegalException exception = new SoybeanCodeIllegalException(codeInt, message);
            data.putSerializable(mExceptionKeyName, exception);
            return data;
        }
        //数据
        T t = response.getT();
        //处理为null的情况
        if (t == null) {
            SoybeanDataNullPointerException exception = new SoybeanDataNullPointerException();
            data.putSerializable(mExceptionKeyName, exception);
            return data;
        }
        //处理集合长度为0的情况
        if (t instanceof Collection && ((Collection) t).isEmpty()) {
            SoybeanDataNullPointerException exception = new SoybeanDataNullPointerException();
            data.putSerializable(mExceptionKeyName, exception);
            return data;
        }
        //正常放入
        data.putSerializable(mDataKeyName, (Serializable) t);
        return data;
    }
}
