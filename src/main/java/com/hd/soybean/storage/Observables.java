/*
 * Static factories for the storage observables, each returning a new cold Observable that does its
 * work when subscribed. retryEvery holds a result back until a timer fires: both values and errors
 * are wrapped in ResultHolder, so an early error waits for the timer like a value does, and is
 * unwrapped afterwards.
 */
package com.hd.soybean.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hd.soybean.reactive.model.ResultHolder;
import com.hd.soybean.retrofit.exception.SoybeanResponseNullPointerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 封装Observable（缓存、定时）相关操作
 */
public class Observables {

    /**
     * For non-generic target types; the parameter named T is the Class passed to Gson.
     */
    public static <T> Observable<T> loadJson(String json, Class<T> T) {
        return new JsonLoader<>(json, T);
    }

    /**
     * For generic targets, where the TypeToken keeps the type arguments.
     */
    public static <T> Observable<T> loadJsonWithType(String json, TypeToken<T> typeToken) {
        return new JsonLoader<>(json, typeToken);
    }

    public static <T> Observable<String> serialize(T data) {
        return new JsonSerializer<>(data);
    }

    public static Observable<String> readFile(Context context, String fileName) {
        return new FileReadObservable(context, fileName);
    }

    public static Observable<Long> writeFile(Context context, String content, String fileName, int mode) {
        return new FileWriteObservable(context, content, fileName, mode);
    }

    public static Observable<String> savePicture(Context context, String url) {
        return new PictureSaver(context, url);
    }

    public static Observable<String> cleanCache(Context context) {
        return new CacheCleaner(context);
    }

    /**
     * 与一个延迟 mills 毫秒的计时器合并，结果最早在 mills 毫秒后发出
     */
    public static <T> Observable<T> retryEvery(Observable<T> data, long mills) {
        // intervalRange with count 1 emits the single value 0 after mills ms and then completes,
        // timed on the io scheduler.
        Observable<Long> timer = Observable.intervalRange(0L, 1L, mills, 0L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io());

        // Each value is wrapped in a holder; onErrorReturn turns an upstream error into a holder
        // carrying that error, after which the wrapped stream completes normally.
        return Observable.zip(data.flatMap(new Function<T, ObservableSource<ResultHolder<T>>>() {
            @Override
            public ObservableSource<ResultHolder<T>> apply(T t) throws Exception {
                return wrapValue(t);
            }

            public ObservableSource<ResultHolder<T>> wrapValue(T t) throws Exception {
                ResultHolder<T> result = new ResultHolder<>();

                result.setValue(t);

                return Observable.just(result);
            }
        })
                .onErrorReturn(new Function<Throwable, ResultHolder<T>>() {
                    @Override
                    public ResultHolder<T> apply(Throwable throwable) throws Exception {
                        return wrapError(throwable);
                    }

                    public ResultHolder<T> wrapError(Throwable throwable) throws Exception {
                        ResultHolder<T> result = new ResultHolder<>();

                        result.setError(throwable);

                        return result;
                    }
                }), timer, new BiFunction<ResultHolder<T>, Long, ResultHolder<T>>() {
            @Override
            public ResultHolder<T> apply(ResultHolder<T> tResultHolder, Long aLong) throws Exception {
                return keepResult(tResultHolder, aLong);
            }

            // The timer's tick only sets the timing and is dropped.
            public ResultHolder<T> keepResult(ResultHolder<T> tResultHolder, Long aLong) throws Exception {
                return tResultHolder;
            }
        }, true).flatMap(new Function<ResultHolder<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(ResultHolder<T> tResultHolder) throws Exception {
                return unwrap(tResultHolder);
            }

            // The error is checked before the value, so a holder carrying an error re-raises that
            // original throwable. A null holder or a holder with no value becomes
            // SoybeanResponseNullPointerException.
            public ObservableSource<T> unwrap(ResultHolder<T> data) throws Exception {
                if (null == data) {
                    return Observable.error(new SoybeanResponseNullPointerException());
                }

                Throwable error = data.getError();

                if (null != error) {
                    return Observable.error(error);
                }

                T value = data.getValue();

                if (null != value) {
                    return Observable.just(value);
                }

                return Observable.error(new SoybeanResponseNullPointerException());
            }
        });
    }
}
