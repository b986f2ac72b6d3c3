/*
 * Public entry points that return cold Observables: one emits the platform user's profile, the
 * other removes the platform authorization and emits 1; neither does anything until subscribed.
 */
package com.hd.soybean.umeng;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

public class UmengPlatforms {

    public static Observable<SoybeanPlatformUser> getPlatformUser(Activity activity, SHARE_MEDIA platform) {
        return new PlatformUserObservable(activity, platform);
    }

    public static Observable<Long> logoutPlatform(Activity activity, SHARE_MEDIA platform) {
        return new PlatformDeauthObservable(activity, platform);
    }

}
