/*
 * Serializable holder for a social-platform user profile, filled field by field from the SDK
 * result map in PlatformUserObservable. Apart from plain getters and setters, two methods turn the
 * platform and the gender string into small integer codes.
 */
package com.hd.soybean.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class SoybeanPlatformUser implements Serializable{

    private String mUid;
    private String mOpenid;
    private String mUnionid;
    private String mNickname;
    private String mGender;
    /**
     * When filled by PlatformUserObservable, this holds the percent-encoded icon URL, not a URL
     * that can be loaded directly.
     */
    private String mAvatar;
    private String mProvince;
    private String mCity;
    private String mSignature;

    /**
     * An enum, so it is serialized by constant name along with the String fields.
     */
    private SHARE_MEDIA mShareMedia;

    public SHARE_MEDIA getShareMedia() {
        return mShareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        mShareMedia = shareMedia;
    }

    /**
     * WEIXIN gives 1, QQ gives 2, and any other platform or null gives 0. Identity comparison
     * works here because enum constants are singletons.
     */
    public int getShareMediaInt() {
        if (SHARE_MEDIA.WEIXIN == mShareMedia) {
            return 1;
        } else if (SHARE_MEDIA.QQ == mShareMedia) {
            return 2;
        }
        return 0;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getGender() {
        return mGender;
    }

    /**
     * Requires an exact string match: the first literal gives 1 and the second gives 2. Anything
     * else, including null or text with extra spaces, gives 0. Calling equals on the literal means
     * a null field cannot throw.
     */
    public int getGenderInt() {
        if ("男".equals(mGender)) {
            return 1;
        } else if ("女".equals(mGender)) {
            return 2;
        }
        return 0;
    }

    public void setGender(String mGender) {
        this.mGender = mGender;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getUnionid() {
        return mUnionid;
    }

    public void setUnionid(String mUnionid) {
        this.mUnionid = mUnionid;
    }

    public String getOpenid() {
        return mOpenid;
    }

    public void setOpenid(String mOpenid) {
        this.mOpenid = mOpenid;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }
}
