/*
 * Exposes the text of an edit field as an RxJava stream of strings. The shared, lazily created
 * observable gives each subscriber its own TextWatcher. That watcher emits the full text after
 * every edit until the subscriber disposes, which removes the watcher. Nothing is emitted at
 * subscribe time, only on later edits, and each emission runs synchronously on the thread that
 * changed the text.
 */
package com.hd.soybean.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxJavaCompatEditText extends AppCompatEditText {

    private TextChangeObservable textChangeObservable;

    public RxJavaCompatEditText(Context context) {
        super(context);
        init();
    }

    public RxJavaCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * Cached after the first call, so all subscribers share one observable while each still gets a
     * separate watcher.
     */
    public Observable<String> getTextChangeObservable() {
        if (textChangeObservable == null) {
            textChangeObservable = new TextChangeObservable(this);
        }
        return textChangeObservable;
    }

    private class TextChangeObservable extends Observable<String> {
        private EditText editText;

        TextChangeObservable(EditText editText) {
            this.editText = editText;
        }

        @Override
        protected void subscribeActual(Observer<? super String> observer) {
            TextChangeDisposable textChangeDisposable =
                    new TextChangeDisposable(observer);
            // The subscriber receives its Disposable before the watcher is attached, so it holds
            // the handle before any text event can arrive.
            observer.onSubscribe(textChangeDisposable);
            editText.addTextChangedListener(textChangeDisposable);
        }

        class TextChangeDisposable implements
                TextWatcher,
                Disposable {
            private Observer<? super String> observer;

            private boolean disposed;

            TextChangeDisposable(Observer<? super String> observer) {
                this.observer = observer;
            }

            @Override
            public void dispose() {
                this.disposed = true;
                editText.removeTextChangedListener(this);
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sends the whole current text rather than the changed range; programmatic setText
                // calls also pass through here.
                if (observer != null && !disposed) {
                    observer.onNext(editable.toString());
                }
            }
        }

    }
}
