package com.hd.soybean.retrofit.exception;

/**
 * 网络状态码非法异常
 */

public class SoybeanStatusIllegalException extends Exception {

    /**
     * 自定义消息
     */
    private String mMessage;

    /**
     * 状态码
     */
    private int mStatus;

    public SoybeanStatusIllegalException(int status, String message) {
        this.mMessage = message;
        this.mStatus = status;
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
     * @param status  状态码
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * 获取状态码
     * @return 状态码
     */
    public int getStatus() {
        return mStatus;
    }
}
