package com.hd.soybean.listener.animator;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer that keeps its subscription, so callers can dispose it. Subclasses override only the
 * callbacks they need; errors are only logged here, the toasts come from PublicThrowableConsumer.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
