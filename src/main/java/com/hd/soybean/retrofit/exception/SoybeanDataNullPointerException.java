/*
 * Checked exception with no fields, so its message and cause stay null.
 */
package com.hd.soybean.retrofit.exception;

/**
 * 数据空指针异常
 */

public class SoybeanDataNullPointerException extends Exception {

    public SoybeanDataNullPointerException() {
    }
}
