/*
 * Keeps one lazily loaded list of content items, stored as JSON in the history.storage file.
 * loadContents reads and parses the file, turns any failure into an empty list and caches the
 * result in the shared contents field; later calls emit that cached list. addContent builds on
 * loadContents, edits the cached list under the instance lock, then serializes a copy and writes
 * it back on the io scheduler.
 */
package com.hd.soybean.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hd.soybean.listener.animator.CallbackObserver;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.storage.Observables;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Browsing history: the contents opened on this device, newest first, stored like the search
 * history.
 */
public class ContentHistory {

    /**
     * Null until the first load finishes; afterwards every caller gets this same list object,
     * which addContent edits in place.
     */
    private ArrayList<SoybeanContentInfo> contents;

    private static ContentHistory instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances with separate caches.
     */
    public static synchronized ContentHistory getInstance() {
        if (instance == null) {
            instance = new ContentHistory();
        }
        return instance;
    }

    ContentHistory() {

    }

    /**
     * Reads history.storage once; a missing or broken file gives an empty history.
     */
    public Observable<ArrayList<SoybeanContentInfo>> loadContents(Context context) {
        // Two loads started before either one finishes both read the file; the map step keeps
        // whichever list arrives first.
        if (contents == null) {
            return Observables.readFile(context, "history.storage")
                    .flatMap(new Function<String, ObservableSource<ArrayList<SoybeanContentInfo>>>() {

                        @Override
                        public ObservableSource<ArrayList<SoybeanContentInfo>> apply(String jsonString) throws Exception {
                            return Observables.loadJsonWithType(jsonString, new TypeToken<ArrayList<SoybeanContentInfo>>() {
                            });
                        }

                    }).onErrorResumeNext(new Function<Throwable, ObservableSource<ArrayList<SoybeanContentInfo>>>() {

                        @Override
                        public ObservableSource<ArrayList<SoybeanContentInfo>> apply(Throwable throwable) throws Exception {
                            // A missing or unparsable file, or any read error, becomes an empty
                            // history instead of an error.
                            return Observable.just(new ArrayList<SoybeanContentInfo>());
                        }

                    }).map(new Function<ArrayList<SoybeanContentInfo>, ArrayList<SoybeanContentInfo>>() {

                        @Override
                        public ArrayList<SoybeanContentInfo> apply(ArrayList<SoybeanContentInfo> newList) throws Exception {
                            synchronized (ContentHistory.this) {
                                // Checked again under the lock, so a list already cached by a
                                // concurrent load wins and later ones are discarded.
                                if (contents == null) {
                                    contents = newList;
                                }
                                return contents;
                            }
                        }

                    });
        }
        // Emits the cached list itself, not a copy.
        return Observable.just(contents);
    }

    /**
     * Moves the content to the front (an older entry with the same id is dropped), keeps the 20
     * newest and writes the list back. Loads the history first if it was not read yet.
     */
    public void addContent(final Context context, final SoybeanContentInfo contentInfo) {
        // Runs on the io scheduler with a CallbackObserver, so the caller gets nothing back and a
        // failed write is only logged.
        loadContents(context)
                .map(new Function<ArrayList<SoybeanContentInfo>, ArrayList<SoybeanContentInfo>>() {

                    @Override
                    public ArrayList<SoybeanContentInfo> apply(ArrayList<SoybeanContentInfo> list) throws Exception {
                        synchronized (ContentHistory.this) {
                            // Walks backwards so that removing index i never shifts entries still
                            // to be checked; every entry with the same id is removed.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                if (list.get(i).getIdInt() == contentInfo.getIdInt()) {
                                    list.remove(i);
                                }
                            }
                            list.add(0, contentInfo);
                            // With 20 stored entries and a new id, the list reaches 21 and the
                            // last entry is dropped, leaving 20.
                            while (20 < list.size()) {
                                list.remove(list.size() - 1);
                            }
                            // A copy is serialized so the write does not read the shared list
                            // outside the lock.
                            return new ArrayList<SoybeanContentInfo>(list);
                        }
                    }

                })
                .flatMap(new Function<ArrayList<SoybeanContentInfo>, ObservableSource<String>>() {

                    @Override
                    public ObservableSource<String> apply(ArrayList<SoybeanContentInfo> list) throws Exception {
                        return Observables.serialize(list);
                    }

                })
                .flatMap(new Function<String, ObservableSource<Long>>() {

                    @Override
                    public ObservableSource<Long> apply(String json) throws Exception {
                        return Observables.writeFile(context, json, "history.storage", 0);
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CallbackObserver<Long>());
    }
}
