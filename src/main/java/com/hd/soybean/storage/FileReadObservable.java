/*
 * Reads a file from app-private storage and emits its whole content as one string, then completes.
 * readLine strips line terminators and the lines are appended directly, so "a\nb\n" becomes "ab".
 * Any error goes to onError, or to RxJavaPlugins.onError if the subscriber has already disposed.
 * The read runs synchronously on the subscribing thread.
 */
package com.hd.soybean.storage;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 从应用私有文件中读取内容
 */
class FileReadObservable extends Observable<String> {
    private Context context;
    private String path;

    FileReadObservable(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        FileReadDisposable disposable = new FileReadDisposable(this.context, this.path, observer);

        observer.onSubscribe(disposable);

        disposable.readLines();
    }

    class FileReadDisposable implements Disposable {
        private boolean disposed;

        private final String fileName;
        private final Context context;
        private final Observer<? super String> observer;

        FileReadDisposable(Context context, String fileName, Observer<? super String> observer) {
            this.context = context;
            this.fileName = fileName;
            this.observer = observer;
        }

        void readLines() {
            FileInputStream fis = null;
            InputStreamReader inputReader = null;
            BufferedReader bufReader = null;

            try {
                // The name is resolved inside the app's private files directory; a missing file
                // throws FileNotFoundException, which goes through emitError.
                fis = this.context.openFileInput(this.fileName);
                inputReader = new InputStreamReader(fis);
                bufReader = new BufferedReader(inputReader);
                String line = "";
                StringBuilder result = new StringBuilder();

                // An empty file emits an empty string.
                while ((line = bufReader.readLine()) != null)
                    result.append(line);

                this.emitResult(this.observer, result.toString());
            } catch (FileNotFoundException ex) {
                this.emitError(this.observer, ex);
            } catch (IOException ex) {
                this.emitError(this.observer, ex);
            } finally {
                // Streams are closed from the outermost wrapper inward. Each one is null if
                // opening failed before it was created, and closeQuietly skips those.
                closeQuietly(bufReader);
                closeQuietly(inputReader);
                closeQuietly(fis);
            }
        }

        /**
         * After disposal the error goes to the global RxJava handler rather than to the disposed
         * observer.
         */
        private void emitError(Observer<? super String> observer, Exception ex) {
            if (disposed) {
                RxJavaPlugins.onError(ex);
            } else if (null != observer) {
                observer.onError(ex);
            }
        }

        /**
         * Sends the content and then completes; both calls are skipped once disposed.
         */
        private void emitResult(Observer<? super String> observer, String result) {
            if (!disposed && null != observer) {
                observer.onNext(result);
                observer.onComplete();
            }
        }

        /**
         * An error while closing is printed and not passed on, so it cannot replace the result or
         * error already emitted.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }

            try {
                closeable.close();
            } catch (IOException ex) {
                ex.printStackTrace();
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
