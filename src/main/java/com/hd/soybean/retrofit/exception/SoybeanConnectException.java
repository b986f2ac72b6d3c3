/*
 * Checked exception with no fields, so its message and cause stay null.
 */
package com.hd.soybean.retrofit.exception;

/**
 * 网络断开异常
 */

public class SoybeanConnectException extends Exception {

    public SoybeanConnectException() {
    }
}
