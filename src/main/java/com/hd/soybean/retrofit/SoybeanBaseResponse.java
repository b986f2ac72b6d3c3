package com.hd.soybean.retrofit;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;

/**
 * Envelope of every decrypted response: {"status":200,"code":200,"message":"...","data":...}.
 * Both status (request) and code (business) must be 200; the payload is read with getT().
 */
public class SoybeanBaseResponse<T> implements Serializable {
    /**
     * Request status code
     */
    @SerializedName(value = "status")
    private String mStatus;

    /**
     * Business status code
     */
    @SerializedName(value = "code")
    private String mCode;

    /**
     * Message shown when a status or code is not 200
     */
    @SerializedName(value = "message")
    private String mMessage;

    /**
     * Payload
     */
    @SerializedName(value = "data")
    private T mT;

    public int getStatusInt() {
        return ParseUtils.parseInt(mStatus, 0);
    }

    public int getCodeInt() {
        return ParseUtils.parseInt(mCode, 0);
    }

    public String getMessage() {
        return mMessage;
    }

    public T getT() {
        return mT;
    }
}
