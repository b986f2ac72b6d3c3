/*
 * Holds share templates keyed by name ("app_share", "app_url_share", "content_share",
 * "content_url_share"), loads them from and saves them to "config.share.storage", and turns them
 * into Bundles of share fields. share2 performs a share from such a Bundle. setContext must come
 * before loadShareInfos, setShareInfos or deleteStorage, since each reaches the Context through a
 * weak reference. Neither bundle builder sets "mSharePlatform", so the caller adds it before
 * share2 either copies "mShareLink" to the clipboard or sends a web card to a social platform.
 * Content templates carry placeholder tags such as "[&tag.id&]", which are filled from the current
 * user and the content item.
 */
package com.hd.soybean.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.hd.soybean.R;
import com.hd.soybean.storage.Observables;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.model.SoybeanContentInfo;
import com.hd.soybean.model.SoybeanShareInfo;
import com.hd.soybean.model.SoybeanUserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 分享链接数据 管理类
 */
@SuppressWarnings("WeakerAccess")
public class ShareManager {

    private static ShareManager instance;
    /**
     * Weak, so this singleton does not keep a Context alive. Once the Context is collected, get()
     * returns null.
     */
    private WeakReference<Context> contextRef;
    /**
     * Null until loaded or set, and set back to null if loading fails. The bundle builders return
     * null while it is null or empty.
     */
    private Map<String, SoybeanShareInfo> shareInfos;
    /**
     * Each load or save call disposes the previous observer before subscribing a new one, so only
     * the latest call's result reaches this class.
     */
    private ShareMapObserver loadObserver;
    private ShareSaveObserver saveObserver;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }


    public void setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
    }


    /**
     * The map is used in memory at once, before the asynchronous write to storage finishes.
     */
    public void setShareInfos(Map<String, SoybeanShareInfo> shareInfos) {
        this.shareInfos = shareInfos;
        saveShareInfos(shareInfos);
    }

    public Map<String, SoybeanShareInfo> getShareInfos() {
        return shareInfos;
    }

    private void deleteStorage() {
        contextRef.get().deleteFile("config.share.storage");
    }

    /**
     * Serializing and writing run on an I/O thread, and the result is delivered on the main thread
     * to the new save observer.
     */
    void saveShareInfos(Map<String, SoybeanShareInfo> shareInfos) {
        if (saveObserver != null && !saveObserver.isDisposed()) {
            saveObserver.dispose();
        }
        saveObserver = new ShareSaveObserver();
        Observables.serialize(shareInfos)
                .flatMap(new Function<String, ObservableSource<Long>>() {

                    @Override
                    public ObservableSource<Long> apply(String json) throws Exception {
                        return Observables.writeFile(contextRef.get(), json, "config.share.storage", 0);
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(saveObserver);
    }


    /**
     * Reading and parsing run on an I/O thread, and the map is stored on the main thread. Until
     * that happens, getShareInfos still returns the previous value.
     */
    void loadShareInfos() {
        if (loadObserver != null && !loadObserver.isDisposed()) {
            loadObserver.dispose();
        }
        loadObserver = new ShareMapObserver();
        Observables.readFile(contextRef.get(), "config.share.storage")
                .flatMap(new Function<String, ObservableSource<Map<String, SoybeanShareInfo>>>() {

                    @Override
                    public ObservableSource<Map<String, SoybeanShareInfo>> apply(String json) throws Exception {
                        return Observables.loadJsonWithType(json, new TypeToken<Map<String, SoybeanShareInfo>>() {
                        });
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(loadObserver);
    }

    public void share2(final Activity activity,
                       final Bundle shareLinks,
                       final UMShareListener listener) {
        // A null activity, or a null or empty bundle, is reported to the listener (if any) and
        // nothing is shared.
        if (activity == null || shareLinks == null || shareLinks.isEmpty()) {
            notifyError(SHARE_MEDIA.SMS, new NullPointerException(), listener);
            return;
        }
        // Defaulting to -1 means a bundle without "mSharePlatform" fails the check below, just
        // like zero or a negative code.
        final int sharePlatform = shareLinks.getInt("mSharePlatform", -1);
        if (sharePlatform <= 0) {
            notifyError(SHARE_MEDIA.SMS, new NullPointerException(), listener);
            return;
        }
        // Code 5 copies the ready-made link text and shows a toast; the listener is not called on
        // this path.
        if (5 == sharePlatform) {
            String shareLink = shareLinks.getString("mShareLink");
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", shareLink);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(activity, "复制完成", Toast.LENGTH_SHORT).show();
        } else {
            // Codes 1 to 4 choose a platform in toShareMedia. Any other positive code besides 5
            // also reaches this branch, with a null SHARE_MEDIA.
            ShareAction shareAction = buildShareAction(activity, shareLinks);
            if (listener != null) {
                shareAction
                        .setCallback(listener)
                        .share();
            } else {
                shareAction.share();
            }
        }
    }


    /**
     * Builds a web card from the Bundle's URL, thumbnail, title and description, targeting the
     * platform named by "mSharePlatform".
     */
    private ShareAction buildShareAction(Activity activity, Bundle shareLinks) {
        ShareAction shareAction = new ShareAction(activity);
        int sharePlatform = shareLinks.getInt("mSharePlatform", -1);
        SHARE_MEDIA shareMedia = toShareMedia(sharePlatform);
        String shareUrl = shareLinks.getString("mShareUrl");
        UMWeb umWeb = new UMWeb(shareUrl);
        String shareImage = shareLinks.getString("mShareImage");
        umWeb.setThumb(buildImage(activity, shareImage));
        String shareTitle = shareLinks.getString("mShareTitle");
        umWeb.setTitle(shareTitle);
        String shareDescription = shareLinks.getString("mShareDescription");
        umWeb.setDescription(shareDescription);
        shareAction
                .setPlatform(shareMedia)
                .withMedia(umWeb);
        return shareAction;
    }

    /**
     * Maps the codes 1 to 4 to their SHARE_MEDIA constants in order. Every other code, including
     * 5, gives null.
     */
    private SHARE_MEDIA toShareMedia(int sharePlatform) {
        SHARE_MEDIA media = null;
        if (1 == sharePlatform) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (2 == sharePlatform) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (3 == sharePlatform) {
            media = SHARE_MEDIA.QQ;
        } else if (4 == sharePlatform) {
            media = SHARE_MEDIA.QZONE;
        }
        return media;
    }

    private UMImage buildImage(Context context, String image) {
        UMImage umImage = null;
        // A null, empty or whitespace-only image, e.g. "  ", falls back to the bundled application
        // logo.
        if (image != null && 0 < image.trim().length()) {
            umImage = new UMImage(context, image);
        } else {
            umImage = new UMImage(context, R.mipmap.sr_mipmap_application_logo);
        }
        return umImage;
    }

    /**
     * Calls the listener's onError when a listener is present; without one, the failure is silent.
     */
    private void notifyError(final SHARE_MEDIA shareMedia,
                             final Throwable throwable,
                             final UMShareListener listener) {
        if (listener != null) {
            listener.onError(SHARE_MEDIA.SMS, new NullPointerException());
        }
    }

    /**
     * Combines "app_share" (card fields) and "app_url_share" (link text) into one Bundle, with no
     * tag replacement. If either template is missing, its keys are simply absent.
     */
    public Bundle getAppShareBundle() {
        Map<String, SoybeanShareInfo> shareInfoMap = getShareInfos();
        if (shareInfoMap != null && !shareInfoMap.isEmpty()) {
            SoybeanShareInfo appShare = shareInfoMap.get("app_share");
            SoybeanShareInfo linkShare = shareInfoMap.get("app_url_share");
            Bundle shareBundle = new Bundle();
            fillAppShare(appShare, shareBundle);
            fillAppLink(linkShare, shareBundle);
            return shareBundle;
        }
        return null;
    }


    public Bundle getContentShareBundle(SoybeanContentInfo contentInfo) {
        if (contentInfo == null) {
            // A null content item is rejected before the templates are checked, so this throws
            // even when nothing is loaded.
            throw new NullPointerException("the data is Null");
        }
        Map<String, SoybeanShareInfo> shareInfoMap = getShareInfos();
        if (shareInfoMap != null && !shareInfoMap.isEmpty()) {
            SoybeanShareInfo shareInfo = shareInfoMap.get("content_share");
            SoybeanShareInfo linkInfo = shareInfoMap.get("content_url_share");
            Bundle shareBundle = new Bundle();
            fillContentShare(contentInfo, shareInfo, shareBundle);
            fillContentLink(contentInfo, linkInfo, shareBundle);
            return shareBundle;
        }
        return null;
    }

    void fillContentShare(SoybeanContentInfo contentInfo,
                          SoybeanShareInfo shareInfo,
                          Bundle shareBundle) {
        if (shareBundle == null || shareInfo == null) {
            return;
        }
        // A null user, or one that is not logged in, makes the uid tag empty in every field below.
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        String shareTitle = replaceTags(shareInfo.getShareTitle(), userInfo, contentInfo);
        shareBundle.putString("mShareTitle", shareTitle);
        String shareImage = replaceTags(shareInfo.getShareImage(), userInfo, contentInfo);
        shareBundle.putString("mShareImage", shareImage);
        // The id and type query parameters are appended as placeholders and then filled by
        // replaceTags: a share URL U with content id 12 and type 2 becomes "U?id=12&type=2".
        String shareUrl = String.format("%s?id=%s&type=%s", shareInfo.getShareUrl(), "[&tag.id&]", "[&tag.type&]");
        shareUrl = replaceTags(shareUrl, userInfo, contentInfo);
        shareBundle.putString("mShareUrl", shareUrl);
        String description = replaceTags(shareInfo.getShareDescription(), userInfo, contentInfo);
        shareBundle.putString("mShareDescription", description);
    }

    void fillContentLink(SoybeanContentInfo contentInfo,
                         SoybeanShareInfo shareInfo,
                         Bundle shareBundle) {
        if (shareBundle == null || shareInfo == null) {
            return;
        }
        SoybeanUserInfo userInfo = UserManager.getInstance().getUserInfo();
        String shareUrl = String.format("%s?id=%s&type=%s", shareInfo.getShareUrl(), "[&tag.id&]", "[&tag.type&]");
        shareUrl = replaceTags(shareUrl, userInfo, contentInfo);
        // The link template lives in the title field. Its "[&tag.url&]" is replaced by the
        // already-filled content URL first, then the remaining tags are filled.
        String shareLink = shareInfo.getShareTitle();
        shareLink = shareLink.replace("[&tag.url&]", shareUrl);
        shareLink = replaceTags(shareLink, userInfo, contentInfo);
        shareBundle.putString("mShareLink", shareLink);
    }

    /**
     * Copies the four template fields unchanged; app templates get no tag replacement.
     */
    void fillAppShare(SoybeanShareInfo shareInfo,
                      Bundle shareBundle) {
        if (shareBundle == null || shareInfo == null) {
            return;
        }
        String shareTitle = shareInfo.getShareTitle();
        shareBundle.putString("mShareTitle", shareTitle);
        String shareImage = shareInfo.getShareImage();
        shareBundle.putString("mShareImage", shareImage);
        String shareUrl = shareInfo.getShareUrl();
        shareBundle.putString("mShareUrl", shareUrl);
        String description = shareInfo.getShareDescription();
        shareBundle.putString("mShareDescription", description);
    }

    void fillAppLink(SoybeanShareInfo shareInfo,
                     Bundle shareBundle) {
        if (shareBundle == null || shareInfo == null) {
            return;
        }
        // The link text is the title template with "[&tag.url&]" swapped for the share URL; any
        // other tags stay as written.
        String shareLink = shareInfo.getShareTitle();
        shareLink = shareLink.replace("[&tag.url&]", shareInfo.getShareUrl());
        shareBundle.putString("mShareLink", shareLink);
    }

    /**
     * Fills the uid, title, id, type and module tags in that order, replacing every occurrence of
     * each. A null source gives null, and a missing user or content item turns its tags into empty
     * strings.
     */
    private String replaceTags(final String originString,
                               SoybeanUserInfo userInfo,
                               SoybeanContentInfo contentInfo) {
        if (originString == null) {
            return null;
        }
        String finalString = originString;
        if (0 <= finalString.indexOf("[&tag.uid&]")) {
            // The uid is filled only for a logged-in user; otherwise "u=[&tag.uid&]" becomes "u=".
            if (userInfo != null && userInfo.isLogin()) {
                finalString = finalString.replace("[&tag.uid&]", String.valueOf(userInfo.getUidInt()));
            } else {
                finalString = finalString.replace("[&tag.uid&]", "");
            }
        }
        if (0 <= finalString.indexOf("[&tag.title&]")) {
            if (contentInfo != null) {
                finalString = finalString.replace("[&tag.title&]", contentInfo.getTitle());
            } else {
                finalString = finalString.replace("[&tag.title&]", "");
            }
        }
        if (0 <= finalString.indexOf("[&tag.id&]")) {
            if (contentInfo != null) {
                finalString = finalString.replace("[&tag.id&]", String.valueOf(contentInfo.getIdInt()));
            } else {
                finalString = finalString.replace("[&tag.id&]", "");
            }
        }
        if (0 <= finalString.indexOf("[&tag.type&]")) {
            if (contentInfo != null) {
                finalString = finalString.replace("[&tag.type&]", String.valueOf(contentInfo.getTypeInt()));
            } else {
                finalString = finalString.replace("[&tag.type&]", "");
            }
        }
        // Types 1, 2 and 3 each get their own section name (funny videos, funny animated images,
        // funny jokes), and any other type gets the general "great content" name, e.g. type 3
        // gives the jokes name.
        if (0 <= finalString.indexOf("[&tag.module&]")) {
            if (contentInfo != null) {
                int type = contentInfo.getTypeInt();
                String moduleName = "";
                if (1 == type) {
                    moduleName = "搞笑视频";
                } else if (2 == type) {
                    moduleName = "搞笑动图";
                } else if (3 == type) {
                    moduleName = "搞笑段子";
                } else {
                    moduleName = "精彩内容";
                }
                finalString = finalString.replace("[&tag.module&]", moduleName);
            } else {
                finalString = finalString.replace("[&tag.module&]", "");
            }
        }
        return finalString;
    }

    /**
     * Receives the save result; success does nothing further and errors are ignored.
     */
    private class ShareSaveObserver extends BaseObserver {

        ShareSaveObserver() {
        }

        @Override
        public void onNext(Object o) {
            onSaved((Long) o);
        }

        public void onSaved(Long aLong) {

        }

        @Override
        public void onError(Throwable throwable) {

        }

    }


    /**
     * Receives the loaded map on the main thread. A read or parse failure, such as a missing file,
     * clears shareInfos to null instead.
     */
    private class ShareMapObserver extends BaseObserver {

        ShareMapObserver() {
        }

        @Override
        public void onNext(Object o) {
            storeShareInfos((Map<String, SoybeanShareInfo>) o);
        }

        public void storeShareInfos(Map<String, SoybeanShareInfo> shareInfoMap) {
            ShareManager.this.shareInfos = shareInfoMap;
        }

        @Override
        public void onError(Throwable throwable) {
            ShareManager.this.shareInfos = null;
        }

    }
}
