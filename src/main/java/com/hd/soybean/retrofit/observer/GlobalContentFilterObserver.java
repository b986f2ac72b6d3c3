/*
 * Handles a successful filter reply: it shows the server's text as a toast, then posts the content
 * item together with the tag given at construction. The item itself is not changed.
 */
package com.hd.soybean.retrofit.observer;

import android.content.Context;
import android.widget.Toast;

import com.hd.soybean.event.EventPoster;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;

public class GlobalContentFilterObserver extends BaseObserver<String> {
    //内容信息
    private SoybeanContentInfo mContentInfo;
    //标签
    private String mTag;
    //上下文
    private Context mContext;

    public GlobalContentFilterObserver(Context context, SoybeanContentInfo contentInfo, String tag) {
        mContentInfo = contentInfo;
        mContext = context;
        mTag = tag;
    }

    @Override
    public void onNext(String s) {
        //提示信息
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        EventPoster.postContentAndText(mContentInfo, mTag);
    }
}
