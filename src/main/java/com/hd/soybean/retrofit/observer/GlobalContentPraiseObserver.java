/*
 * Handles a successful praise reply for one content item: it shows the server's text as a toast,
 * raises the item's praise count by one, sets its praise state to 1, and posts the changed item
 * through EventPoster.
 */
package com.hd.soybean.retrofit.observer;

import android.content.Context;
import android.widget.Toast;

import com.hd.soybean.event.EventPoster;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;

public class GlobalContentPraiseObserver extends BaseObserver<String> {
    //内容信息
    private SoybeanContentInfo mContentInfo;
    //上下文
    private Context mContext;

    public GlobalContentPraiseObserver(Context context, SoybeanContentInfo contentInfo) {
        mContentInfo = contentInfo;
        mContext = context;
    }

    @Override
    public void onNext(String s) {
        //提示信息
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        //更新数据
        int curPraiseCountInt = mContentInfo.getPraiseCountInt();
        curPraiseCountInt++;
        // Math.max keeps the stored count at zero or above: 4 becomes "5", and a count read as -3
        // becomes -2 and is stored as "0".
        String sp = String.valueOf(Math.max(0, curPraiseCountInt));
        mContentInfo.setPraiseCount(sp);
        mContentInfo.setPraiseState(String.valueOf(1));
        EventPoster.postContentInfo(mContentInfo);
    }
}
