/*
 * Parses a JSON string with Gson into T when subscribed, emitting the result and completing, or
 * emitting the caught exception. Each constructor sets one of type and typeToken and leaves the
 * other null. The Class form suits plain types, and the TypeToken form keeps generic arguments
 * such as List<Foo>. Parsing runs synchronously on the subscribing thread inside subscribeActual.
 */
package com.hd.soybean.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

class JsonLoader<T> extends Observable<T> {

    final String json;
    final Class<T> type;
    final TypeToken<T> typeToken;

    JsonLoader(String json, Class<T> type) {
        this.json = json;
        this.type = type;
        this.typeToken = null;
    }

    JsonLoader(String json, TypeToken<T> typeToken) {
        this.json = json;
        this.type = null;
        this.typeToken = typeToken;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Each subscription builds a new parser, so every subscriber gets its own parse of the
        // same string.
        JsonParser<T> parser = new JsonParser<>(this.json, this.type, this.typeToken, observer);

        observer.onSubscribe(parser);

        parser.parse();
    }

    final class JsonParser<T> implements Disposable {

        final String json;
        final Class<T> type;
        final TypeToken<T> typeToken;

        private boolean disposed;

        private Observer<? super T> observer;

        JsonParser(String json, Class<T> type, TypeToken<T> typeToken, Observer<? super T> observer) {
            this.json = json;
            this.type = type;
            this.observer = observer;
            this.typeToken = typeToken;
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        /**
         * Whichever of type and typeToken is non-null picks the Gson overload. Malformed JSON
         * throws inside the try and goes to emitError instead of escaping subscribeActual.
         */
        void parse() {
            try {
                T result = null;
                if (null != this.type) {
                    result = new Gson().fromJson(json, this.type);
                }

                if (null != this.typeToken) {
                    result = new Gson().fromJson(json, this.typeToken.getType());
                }

                this.emitValue(observer, result);
            } catch (Exception ex) {
                this.emitError(observer, ex);
            }
        }

        /**
         * If already disposed, the error is routed to RxJavaPlugins.onError instead of the
         * observer.
         */
        void emitError(Observer<? super T> observer, Exception ex) {
            if (disposed) {
                RxJavaPlugins.onError(ex);
            } else if (null != observer) {
                observer.onError(ex);
            }
        }

        /**
         * Emits exactly one value followed by completion, and only while not disposed.
         */
        void emitValue(Observer<? super T> observer, T value) {
            if (!disposed && null != observer) {
                observer.onNext(value);
                observer.onComplete();
            }
        }
    }
}
