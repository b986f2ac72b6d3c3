/*
 * Serializes the given value to a JSON string with Gson when subscribed, emits it and completes.
 * Serialization runs synchronously on the subscribing thread. Each subscription serializes the
 * value again.
 */
package com.hd.soybean.storage;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

class JsonSerializer<T> extends Observable<String> {

    private T value;

    JsonSerializer(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        JsonSerializeDisposable disposable = new JsonSerializeDisposable(this.value, observer) ;

        observer.onSubscribe(disposable);

        disposable.serializeAndEmit();
    }

    class JsonSerializeDisposable implements Disposable {
        private boolean disposed;

        private final T value;
        private final Observer<? super String> observer;

        JsonSerializeDisposable(T value, Observer<? super String> observer) {
            this.value = value;
            this.observer = observer;
        }

        void serializeAndEmit() {
            // Gson writes a null value as the text "null".
            String result = new Gson().toJson(this.value);
            this.emitValue(this.observer, result);
        }

        private void emitError(Observer<? super String> observer, Exception ex) {
            if (this.disposed) {
                RxJavaPlugins.onError(ex);
            } else if (null != observer) {
                observer.onError(ex);
            }
        }

        /**
         * After disposal neither the string nor the completion is delivered.
         */
        private void emitValue(Observer<? super String> observer, String value) {
            if (!this.disposed && null != observer) {
                observer.onNext(value);
                observer.onComplete();
            }
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
