/*
 * Handles a successful un-praise reply for one content item: it shows the server's text as a
 * toast, lowers the item's praise count by one, sets its praise state to 0, and posts the changed
 * item through EventPoster.
 */
package com.hd.soybean.retrofit.observer;

import android.content.Context;
import android.widget.Toast;

import com.hd.soybean.event.EventPoster;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;

public class GlobalContentDispraiseObserver extends BaseObserver<String> {
    //内容信息
    private SoybeanContentInfo mContentInfo;
    //上下文
    private Context mContext;

    public GlobalContentDispraiseObserver(Context context, SoybeanContentInfo contentInfo) {
        mContentInfo = contentInfo;
        mContext = context;
    }

    @Override
    public void onNext(String s) {
        //提示信息
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        //更新数据
        int curPraiseCountInt = mContentInfo.getPraiseCountInt();
        curPraiseCountInt--;
        // Clamped at zero: a count of 3 becomes "2", but a count already at 0 stays "0" instead of
        // "-1".
        String sp = String.valueOf(Math.max(0, curPraiseCountInt));
        mContentInfo.setPraiseCount(sp);
        mContentInfo.setPraiseState(String.valueOf(0));
        EventPoster.postContentInfo(mContentInfo);
    }
}
