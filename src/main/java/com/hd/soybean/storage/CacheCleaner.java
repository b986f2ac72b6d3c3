/*
 * Clears the video player's default cache and then the app's external and internal cache
 * directories when subscribed. After that it emits one fixed message and completes. The work runs
 * synchronously on the subscribing thread inside subscribeActual.
 */
package com.hd.soybean.storage;

import android.content.Context;

import com.hd.soybean.preference.CacheUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CacheCleaner extends Observable<String> {
    private Context context;

    /**
     * Package-private; callers get an instance through Observables.cleanCache.
     */
    CacheCleaner(Context context) {
        this.context = context;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        CleanDisposable disposable = new CleanDisposable(this.context, observer);

        // onSubscribe runs before the clearing starts, so a disposal made inside onSubscribe is
        // seen by the check after clearing.
        observer.onSubscribe(disposable);

        disposable.clean();
    }

    private class CleanDisposable implements Disposable {
        private boolean disposed;
        private Context context;
        private Observer<? super String> observer;

        CleanDisposable(Context context, Observer<? super String> observer) {
            this.context = context;
            this.observer = observer;
        }

        public void clean() {
            GSYVideoManager.instance().clearAllDefaultCache(this.context);

            CacheUtils.clearDirectory(this.context.getExternalCacheDir());
            CacheUtils.clearDirectory(this.context.getCacheDir());

            // Disposal does not stop the deletion; it only suppresses the message and the
            // completion that follow.
            if (!this.isDisposed() && null != this.observer) {
                this.observer.onNext("清理完成");
                this.observer.onComplete();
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
