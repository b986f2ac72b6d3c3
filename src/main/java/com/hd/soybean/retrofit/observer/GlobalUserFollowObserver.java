/*
 * Handles a successful follow reply: it toasts the server's text, sets the target user's relation
 * to 1 and posts that user for refresh. It then raises the follow count of the user held by
 * UserManager and stores that user back.
 */
package com.hd.soybean.retrofit.observer;

import android.content.Context;
import android.widget.Toast;

import com.hd.soybean.event.EventPoster;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.model.SoybeanUserInfo;

public class GlobalUserFollowObserver extends BaseObserver<String> {
    //用户信息
    private SoybeanUserInfo mUserInfo;
    //上下文
    private Context mContext;

    public GlobalUserFollowObserver(Context context, SoybeanUserInfo userInfo) {
        mUserInfo = userInfo;
        mContext = context;
    }

    @Override
    public void onNext(String s) {
        //提示信息
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        //更新数据
        mUserInfo.setRelation(String.valueOf(1));
        EventPoster.postUserInfoRefresh(mUserInfo);
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no user stored in UserManager, only the target user is updated and the follow count
        // step is skipped.
        if (userInfo == null) {
            return;
        }

        int curFollowCountInt = userInfo.getFollowCountInt();
        curFollowCountInt++;
        // A count of 7 becomes "8"; Math.max only matters if the stored count was below -1.
        String sfs = String.valueOf(Math.max(0, curFollowCountInt));
        userInfo.setFollowCount(sfs);
        UserManager.getInstance().setUserInfo(userInfo);
    }
}
