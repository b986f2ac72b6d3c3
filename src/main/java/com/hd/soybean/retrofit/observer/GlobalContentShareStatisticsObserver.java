/*
 * Observer for the share-statistics request; onNext only passes the value to BaseObserver's
 * onNext, so no toast or event is produced here.
 */
package com.hd.soybean.retrofit.observer;

import android.content.Context;

import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;

public class GlobalContentShareStatisticsObserver extends BaseObserver<String> {
    //上下文
    private Context mContext;
    //内容信息
    private SoybeanContentInfo mContentInfo;

    public GlobalContentShareStatisticsObserver(Context context, SoybeanContentInfo contentInfo) {
        mContext = context;
        mContentInfo = contentInfo;
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);
    }
}
