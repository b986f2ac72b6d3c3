package com.hd.soybean.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hd.soybean.event.EventPoster;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.listener.animator.CallbackObserver;

import io.reactivex.ae;
import io.reactivex.c.h;
import io.reactivex.z;

import java.util.ArrayList;

/**
 * 搜索历史
 */
public class SearchHistory {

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

    public z<ArrayList<String>> loadKeywords(Context context) {
        if (keywords == null) {
            return Observables.readFile(context, "search.storage")
                    .o(new h<String, ae<ArrayList<String>>>() {

                        @Override
                        public ae<ArrayList<String>> apply(String jsonString) throws Exception {
                            return Observables.loadJsonWithType(jsonString, new TypeToken<ArrayList<String>>() {
                            });
                        }

                    }).v(new h<Throwable, ae<ArrayList<String>>>() {

                        @Override
                        public ae<ArrayList<String>> apply(Throwable throwable) throws Exception {
                            keywords = new ArrayList<String>();
                            return z.a(keywords);
                        }

                    }).u(new h<ArrayList<String>, ArrayList<String>>() {

                        @Override
                        public ArrayList<String> apply(ArrayList<String> newList) throws Exception {
                            keywords = newList;
                            return newList;
                        }

                    });
        }
        return z.a(keywords);
    }

    public void addKeyword(final Context context, final String keyword) {
        if (keywords != null) {
            if (keywords.contains(keyword)) {
                keywords.remove(keyword);
            }
            keywords.add(0, keyword);
            if (20 < keywords.size()) {
                keywords = new ArrayList<String>(keywords.subList(0, 20));
            }
            Observables.serialize(keywords)
                    .o(new h<String, ae<Long>>() {

                        @Override
                        public ae<Long> apply(String json) throws Exception {
                            return Observables.createTimedObservable(context, json, "search.storage", 0);
                        }

                    })
                    .c(io.reactivex.f.b.b())
                    .a(io.reactivex.f.b.b())
                    .subscribe(new CallbackObserver() {

                        @Override
                        public void onNext(Object o) {
                            onSaved((Long) o);
                        }

                        public void onSaved(Long aLong) {
                            EventPoster.postText(keyword);
                        }

                    });
        }
    }

    public void clearKeywords(Context context) {
        context.deleteFile("search.storage");
        if (keywords != null) {
            keywords.clear();
        }
    }

}
