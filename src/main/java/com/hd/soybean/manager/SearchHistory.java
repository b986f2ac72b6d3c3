/*
 * Keeps recent search keywords in memory, newest first and capped at 20, backed by a JSON list in
 * the file "search.storage". loadKeywords must finish once before addKeyword does anything,
 * because adding is skipped while the in-memory list is still null. After that, each add rewrites
 * the serialized list on an I/O thread and posts the keyword as an event once the write succeeds.
 * clearKeywords deletes the file and empties the list in place.
 */
package com.hd.soybean.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.listener.animator.CallbackObserver;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 搜索历史
 */
public class SearchHistory {

    /**
     * Null until a load finishes. The list handed out by loadKeywords is this same object, so
     * callers see later in-place changes until the cap replaces it with a copy.
     */
    private ArrayList<String> keywords;

    private static SearchHistory instance;

    public static synchronized SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    SearchHistory() {

    }

    /**
     * While nothing is cached, returns a cold Observable that reads and parses the file only when
     * subscribed, on the subscriber's thread since no scheduler is set. Once a load has succeeded,
     * the cached list is emitted directly.
     */
    public Observable<ArrayList<String>> loadKeywords(Context context) {
        if (keywords == null) {
            return Observables.readFile(context, "search.storage")
                    .flatMap(new Function<String, ObservableSource<ArrayList<String>>>() {

                        @Override
                        public ObservableSource<ArrayList<String>> apply(String jsonString) throws Exception {
                            return Observables.loadJsonWithType(jsonString, new TypeToken<ArrayList<String>>() {
                            });
                        }

                    }).onErrorResumeNext(new Function<Throwable, ObservableSource<ArrayList<String>>>() {

                        // Any read or parse failure, such as the file not existing yet, becomes an
                        // empty list, which is cached as well.
                        @Override
                        public ObservableSource<ArrayList<String>> apply(Throwable throwable) throws Exception {
                            keywords = new ArrayList<String>();
                            return Observable.just(keywords);
                        }

                    }).map(new Function<ArrayList<String>, ArrayList<String>>() {

                        @Override
                        public ArrayList<String> apply(ArrayList<String> newList) throws Exception {
                            // Caching the parsed list here makes later calls skip the file.
                            keywords = newList;
                            return newList;
                        }

                    });
        }
        return Observable.just(keywords);
    }

    public void addKeyword(final Context context, final String keyword) {
        if (keywords != null) {
            // Removing an existing copy first moves a repeated keyword to the front instead of
            // duplicating it: with ["a","b"], adding "b" gives ["b","a"].
            if (keywords.contains(keyword)) {
                keywords.remove(keyword);
            }
            keywords.add(0, keyword);
            // A list that reaches 21 entries after the insert is copied down to its first 20,
            // dropping the oldest. The copy is a new object, so lists obtained earlier from
            // loadKeywords stop tracking changes.
            if (20 < keywords.size()) {
                keywords = new ArrayList<String>(keywords.subList(0, 20));
            }
            // The full list is serialized and written after every change. If serializing or
            // writing fails, onNext never runs and no event is posted.
            Observables.serialize(keywords)
                    .flatMap(new Function<String, ObservableSource<Long>>() {

                        @Override
                        public ObservableSource<Long> apply(String json) throws Exception {
                            return Observables.writeFile(context, json, "search.storage", 0);
                        }

                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new CallbackObserver() {

                        @Override
                        public void onNext(Object o) {
                            onSaved((Long) o);
                        }

                        public void onSaved(Long aLong) {
                            // Posted only after the write has emitted its result, so listeners see
                            // the keyword once it is on disk.
                            EventPoster.postText(keyword);
                        }

                    });
        }
    }

    public void clearKeywords(Context context) {
        // The file is deleted even if no load has happened yet. Clearing in place also empties the
        // list object previously given out by loadKeywords.
        context.deleteFile("search.storage");
        if (keywords != null) {
            keywords.clear();
        }
    }

}
