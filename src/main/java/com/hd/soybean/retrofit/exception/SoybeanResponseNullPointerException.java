/*
 * Checked exception with no fields, so its message and cause stay null.
 */
package com.hd.soybean.retrofit.exception;

/**
 * 响应空指针异常
 */

public class SoybeanResponseNullPointerException extends Exception {

    public SoybeanResponseNullPointerException() {
    }
}
