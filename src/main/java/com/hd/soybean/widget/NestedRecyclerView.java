/*
 * Turns vertical scrolling into an RxJava stream. Each subscription to the shared
 * AutoScrollObservable attaches its own scroll listener, which emits this view whenever the scroll
 * distance left below the viewport is at most half the screen height. setFlag toggles a field that
 * every listener checks before emitting. Disposing a subscription detaches its listener.
 */
package com.hd.soybean.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.caldevio.android.lib.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RecyclerView，滑动到离底部不足半屏高度时，通过 getAutoScrollObservable() 通知订阅方
 */
public class NestedRecyclerView extends RecyclerView {
    /**
     * Every listener reads this on each scroll callback; false silences emissions without
     * unsubscribing anyone.
     */
    private boolean scrollEnabled;
    private AutoScrollObservable autoScrollObservable;

    public static class Values {
        public static int valueOne = 1;
        public static int valueTwo = 2;

    }

    public NestedRecyclerView(Context context) {
        super(context);
        scrollEnabled = true;
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = true;
    }

    public void setFlag(boolean flag) {
        scrollEnabled = flag;
    }

    private void init() {

    }

    /**
     * Created once and cached, so all callers share one observable, but each subscribe still adds
     * a separate listener.
     */
    public AutoScrollObservable getAutoScrollObservable() {
        if (autoScrollObservable == null) {
            autoScrollObservable = new AutoScrollObservable(this);
        }
        return autoScrollObservable;
    }

    public class AutoScrollObservable extends Observable<NestedRecyclerView> {
        private NestedRecyclerView recyclerView;

        AutoScrollObservable(NestedRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        protected void subscribeActual(Observer<? super NestedRecyclerView> observer) {
            ScrollDisposable autoScrollDisposable =
                    new ScrollDisposable(recyclerView, observer);
            observer.onSubscribe(autoScrollDisposable);
            recyclerView.addOnScrollListener(autoScrollDisposable);
        }

        class ScrollDisposable
                extends OnScrollListener
                implements Disposable {
            private NestedRecyclerView recyclerView;
            private Observer<? super NestedRecyclerView> observer;

            /* 离底部的距离阈值：屏幕高度的一半 */
            private int threshold =
                    DisplayUtils.getScreenHeight(getContext())
                                    / 2;

            private boolean disposed;

            ScrollDisposable(NestedRecyclerView recyclerView,
                    Observer<? super NestedRecyclerView> observer) {
                this.recyclerView = recyclerView;
                this.observer = observer;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Extent is the visible height, offset is how far the content is already scrolled
                // and range is its total size, all in the layout manager's scroll units, so range
                // minus extent minus offset is what remains below the viewport.
                int visibleItemCount = recyclerView.computeVerticalScrollExtent();
                int lastVisibleItem = recyclerView.computeVerticalScrollOffset();
                int totalItemCount = recyclerView.computeVerticalScrollRange();
                // Example: range 5000, extent 1800 and offset 2500 leave 700, which is within a
                // 960 threshold. This fires on every scroll callback in that zone, in either
                // direction, so subscribers receive repeated events.
                if (totalItemCount - visibleItemCount - lastVisibleItem <= threshold
                        && !disposed
                        && observer != null
                        && scrollEnabled) {
                    observer.onNext(this.recyclerView);
                }
            }

            @Override
            public void dispose() {
                // The flag is set before the listener is removed, so isDisposed reports true and
                // onScrolled emits nothing more for this subscription.
                disposed = true;
                recyclerView.removeOnScrollListener(this);

            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        }

    }


}
