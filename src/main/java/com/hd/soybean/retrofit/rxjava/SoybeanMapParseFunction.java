/*
 * Re-types chosen entries of a loosely parsed map. For each key in the TypeToken map it reads the
 * response value, serializes it back to JSON with Gson, and parses that JSON into the token's
 * type. Keys with a null token, a missing value or a failed parse are skipped, so the result holds
 * only the keys that converted.
 */
package com.hd.soybean.retrofit.rxjava;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

//解析map响应内容
public class SoybeanMapParseFunction implements Function<Map<String, Object>, Map<String, Object>> {
    //gson
    private Gson mGson;
    //解析要求
    private Map<String, TypeToken> mTypeTokenMap;

    /**
     * mTypeTokenMap 是一个用来规定解析数据的map集合，
     * 格式为：key(原map中的键名), value(对象的TypeToken)
     */
    public SoybeanMapParseFunction(Map<String, TypeToken> typeTokenMap) {
        mTypeTokenMap = typeTokenMap;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> response) throws Exception {
        //最终响应的数据集合
        Map<String, Object> values = new HashMap<>();
        // A null or empty token map returns an empty map without reading the response.
        if (mTypeTokenMap == null || mTypeTokenMap.isEmpty()) {
            return values;
        }

        //遍历响应集合
        Set<String> keys = mTypeTokenMap.keySet();
        for (String key : keys) {
            //实体类别的TypeToken
            TypeToken typeToken = mTypeTokenMap.get(key);
            if (typeToken == null) {
                continue;
            }

            //根据键获取数据
            Object valueObject = response.get(key);
            if (valueObject == null) {
                continue;
            }

            //处理字符串
            String s = getGson().toJson(valueObject);
            if (s == null || s.trim().length() <= 0) {
                continue;
            }
            s = s.trim();
            //正确的对象类型实例化
            try {
                Object object = getGson().fromJson(s, typeToken.getType());
                if (object == null) {
                    continue;
                }
                values.put(key, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //返回解析的结果
        return values;
    }

    /**
     * Creates the Gson lazily on first use and reuses it for later calls on this instance.
     */
    private Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
