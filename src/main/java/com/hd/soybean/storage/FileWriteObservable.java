/*
 * Wraps one text write to an app-private file, opened with Context.openFileOutput and the given
 * mode, as an RxJava Observable that emits 1L and completes, or reports the IOException as an
 * error. Each subscription builds its own WriteDisposable and writes synchronously on the
 * subscribing thread, so subscribing twice writes twice. Disposing only sets a flag: the write
 * still runs, but its result is not delivered to the observer.
 */
package com.hd.soybean.storage;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class FileWriteObservable extends Observable<Long> {
    private final Context mContext;
    private final String mContent;
    private final String mFileName;
    /**
     * Passed straight to openFileOutput, for example Context.MODE_PRIVATE to replace the file or
     * Context.MODE_APPEND to add to it.
     */
    private final int mMode;

    FileWriteObservable(Context context, String content, String fileName, int mode) {
        mContext = context;
        mContent = content;
        mFileName = fileName;
        mMode = mode;
    }

    @Override
    protected void subscribeActual(Observer<? super Long> observer) {
        WriteDisposable disposable = new WriteDisposable(mContext, mContent, mFileName, mMode, observer);
        // The Observable contract puts onSubscribe before any emission, and this lets the observer
        // dispose before writeFile reports.
        observer.onSubscribe(disposable);
        disposable.writeFile();
    }

    class WriteDisposable implements Disposable {
        private final Context mContext;
        private final String mContent;
        private final String mFileName;
        private final int mMode;
        /**
         * Set by dispose and read by the emit methods; it does not interrupt a write already in
         * progress.
         */
        private boolean mDisposed;
        private final Observer<? super Long> mObserver;

        WriteDisposable(Context context, String content, String fileName,
			int mode, Observer<? super Long> observer) {
            super();
            mContext = context;
            mContent = content;
            mFileName = fileName;
            mMode = mode;
            mObserver = observer;
        }

        void writeFile() {
            FileOutputStream fileOutputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            BufferedWriter bufferedWriter = null;

            try {
                fileOutputStream = mContext.openFileOutput(mFileName, mMode);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write(mContent);
                bufferedWriter.close();
                // Reached only after close succeeds, so 1L means the text was flushed to the file
                // stream.
                emitSuccess(mObserver, 1L);
            } catch (FileNotFoundException e) {
                emitError(mObserver, e);
            } catch (IOException e) {
                emitError(mObserver, e);
            } finally {
                // Streams are closed outermost first, so closing the BufferedWriter flushes
                // buffered text before the file stream closes. The writer is first closed in the try
                // block, so a flush or close failure there reaches the observer; one here is only printed.
                close(bufferedWriter);
                close(outputStreamWriter);
                close(fileOutputStream);
            }
        }

        private void emitError(Observer<? super Long> observer, Exception e) {
            // A disposed observer can no longer take an error, so the error goes to
            // RxJavaPlugins.onError, the global handler RxJava uses for errors that cannot be
            // delivered.
            if (mDisposed) {
                RxJavaPlugins.onError(e);
            } else if (null != observer) {
                observer.onError(e);
            }
        }

        private void emitSuccess(Observer<? super Long> observer, Long result) {
            // On success a disposed observer receives nothing; onNext and onComplete are sent
            // together because exactly one value is produced.
            if (!mDisposed && null != observer) {
                observer.onNext(result);
                observer.onComplete();
            }
        }

        private void close(Closeable closeable) {
            if (null == closeable) {
                return;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                // A failed close is only printed, because the outcome has already been emitted.
                e.printStackTrace();
            }
        }

        @Override
        public void dispose() {
            mDisposed = true;
        }

        @Override
        public boolean isDisposed() {
            return mDisposed;
        }
    }
}
