/*
 * Checked exception with no fields, so its message and cause stay null.
 */
package com.hd.soybean.retrofit.exception;

/**
 * Json 解析异常
 */

public class SoybeanJsonParseException extends Exception {

    public SoybeanJsonParseException() {
    }
}
