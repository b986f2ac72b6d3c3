/*
 * Reads an encrypted response body, decrypts it with EncryptUtil and parses the resulting JSON
 * into a SoybeanBaseResponse. Each instance parses with either a Class or a TypeToken, depending
 * on which constructor built it; when a Class is set, it is used.
 */
package com.hd.soybean.retrofit.rxjava;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hd.soybean.retrofit.SoybeanBaseResponse;
import com.hd.soybean.retrofit.exception.SoybeanJsonParseException;
import com.hd.soybean.retrofit.exception.SoybeanResponseBodyNullPointerException;
import com.qy.encrypt.EncryptUtil;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

//解析加密响应内容
public class SoybeanResponseEncryptFunction<T> implements Function<ResponseBody, SoybeanBaseResponse<T>> {
    //解析的实体类class
    private Class<SoybeanBaseResponse<T>> tClass;
    //解析的实体类TypeToken
    private TypeToken<SoybeanBaseResponse<T>> tTypeToken;

    public SoybeanResponseEncryptFunction(Class<SoybeanBaseResponse<T>> tClass) {
        this.tClass = tClass;
    }

    /**
     * Use this constructor for generic payload types such as lists, which a raw Class cannot
     * describe fully.
     */
    public SoybeanResponseEncryptFunction(TypeToken<SoybeanBaseResponse<T>> tTypeToken) {
        this.tTypeToken = tTypeToken;
    }

    @Override
    public SoybeanBaseResponse<T> apply(ResponseBody responseBody) throws Exception {
        //不允许为null
        if (responseBody == null) {
            throw new SoybeanResponseBodyNullPointerException();
        }
        //转化数据
        String s = responseBody.string();
        if (s == null || s.length() <= 0) {
            throw new SoybeanResponseBodyNullPointerException();
        }
        //解密字符串
        s = EncryptUtil.decrypt(s);
        //尝试解析json
        if (tClass != null) {
            return new Gson().fromJson(s, tClass);
        } else {
            // Reached only when neither a Class nor a TypeToken is set, for example when the
            // TypeToken constructor was given null.
            if (tTypeToken == null) {
                throw new SoybeanJsonParseException();
            }
            return new Gson().fromJson(s, tTypeToken.getType());
        }
    }
}
