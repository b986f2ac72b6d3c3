/*
 * Checked exception with no fields, so its message and cause stay null.
 */
package com.hd.soybean.retrofit.exception;

/**
 * 响应主体空指针异常
 */

public class SoybeanResponseBodyNullPointerException extends Exception {

    public SoybeanResponseBodyNullPointerException() {
    }
}
