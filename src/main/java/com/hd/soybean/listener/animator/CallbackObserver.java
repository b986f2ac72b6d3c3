package com.hd.soybean.listener.animator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Fire-and-forget observer: it keeps no subscription and ignores every callback but errors,
 * which are logged.
 */
public class CallbackObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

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
