/*
 * Callback returning a boolean from isValid, with no arguments.
 */
package com.hd.soybean.listener;

public interface ConditionListener {

    boolean isValid();
}
