/*
 * Holds either a value or an error, so an error can travel through a stream as an ordinary item
 * and be unwrapped later.
 */
package com.hd.soybean.reactive.model;

public class ResultHolder<T> {
    private T value;
    private Throwable error;

    public T getValue() {
        return value;
    }

    public void setValue(T data) {
        this.value = data;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
