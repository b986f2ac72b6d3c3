/*
 * Checked exception with no fields, so its message and cause stay null.
 */
package com.hd.soybean.retrofit.exception;

/**
 * 登出异常
 */

public class SoybeanLogoutException extends Exception {

    public SoybeanLogoutException() {
    }
}
