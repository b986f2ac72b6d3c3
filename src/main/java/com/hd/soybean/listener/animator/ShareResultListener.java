/*
 * Share callback that shows a toast for each outcome: success, failure or cancel. On success with
 * content present, it records the share through the statistics API. It then raises the content's
 * share count by one and posts the updated content through EventPoster.
 */
package com.hd.soybean.listener.animator;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.widget.Toast;

import com.hd.soybean.event.EventPoster;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.retrofit.SoybeanGlobalApiFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareResultListener implements UMShareListener {

    private Context context;
    /**
     * May be null; then a successful share only shows the toast.
     */
    private SoybeanContentInfo content;

    public ShareResultListener(Context context, SoybeanContentInfo content) {
        this.context = context;
        this.content = content;
    }

    @CallSuper
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @CallSuper
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();

        if (content != null) {
            recordShare(context, content);
            int shareCount = content.getShareCountInt();
            // Count is read as an int and stored back as a string: 12 becomes "13".
            content.setShareCount(String.valueOf(shareCount + 1));

            // Posted after the count change, so receivers see the raised value.
            EventPoster.postContentInfo(content);
        }
    }

    @CallSuper
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @CallSuper
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }

    private void recordShare(Context context, SoybeanContentInfo contentInfo) {
        SoybeanGlobalApiFactory.statisticsContentShare(context, contentInfo);
    }
}
