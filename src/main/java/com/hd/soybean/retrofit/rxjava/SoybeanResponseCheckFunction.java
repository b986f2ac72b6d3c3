/*
 * Unwraps a server response into its payload and throws when anything is wrong, so errors travel
 * down the Rx error path. The checks run in this order: null response, status not 200, code not
 * 200, null payload. A blank message gets a fixed default text.
 */
package com.hd.soybean.retrofit.rxjava;

import com.hd.soybean.retrofit.SoybeanBaseResponse;
import com.hd.soybean.retrofit.exception.SoybeanCodeIllegalException;
import com.hd.soybean.retrofit.exception.SoybeanDataNullPointerException;
import com.hd.soybean.retrofit.exception.SoybeanResponseNullPointerException;
import com.hd.soybean.retrofit.exception.SoybeanStatusIllegalException;

import io.reactivex.functions.Function;

//检查响应是否正常
public class SoybeanResponseCheckFunction<T> implements Function<SoybeanBaseResponse<T>, T> {
    @Override
    public T apply(SoybeanBaseResponse<T> response) throws Exception {
        //处理响应为null的情况
        if (response == null) {
            throw new SoybeanResponseNullPointerException();
        }
        //获取状态码
        String message = response.getMessage();
        int statusInt = response.getStatusInt();
        //检查状态码
        if (200 != statusInt) {
            if (message == null || message.trim().length() <= 0) {
                message = "请求异常";
            }
            throw new SoybeanStatusIllegalException(statusInt, message);
        }
        //获取返回值
        int codeInt = response.getCodeInt();
        //检查返回值
        if (200 != codeInt) {
            if (message == null || message.trim().length() <= 0) {
                message = "接口异常";
            }
            throw new SoybeanCodeIllegalException(codeInt, message);
        }
        //数据
        T t = response.getT();
        //处理为null的情况
        if (t == null) {
            throw new SoybeanDataNullPointerException();
        }
        // Only null is rejected, so an empty collection is returned unchanged.
        return t;
    }
}
