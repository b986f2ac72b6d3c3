package com.hd.soybean.retrofit.exception;

/**
 * 业务状态码非法异常
 */

public class SoybeanCodeIllegalException extends Exception {

    /**
     * 自定义消息
     */
    private String mMessage;

    /**
     * 状态码
     */
    private int mCode;

    public SoybeanCodeIllegalException(int code, String message) {
        this.mMessage = message;
        this.mCode = code;
    }

    /**
     * 设置消息
     * @param message  消息内容
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * 获取消息
     * @return 消息内容
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    /**
     * 设置状态码
     * @param code  状态码
     */
    public void setCode(int code) {
        mCode = code;
    }

    /**
     * 获取状态码
     * @return 状态码
     */
    public int getCode() {
        return mCode;
    }
}
