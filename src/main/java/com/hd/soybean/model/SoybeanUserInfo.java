/*
 * Carries a user's profile as Gson decodes it, keeping ids, counts and relation as the raw JSON
 * strings and offering Int getters that parse them through ParseUtils.parseInt with a fallback
 * value. Login state, emptiness and equality are derived from these parsed ids rather than stored:
 * isLogin needs a nonzero uid and a token, isEmpty looks only at deviceId, and equals looks only
 * at uid. SoybeanUserInfo2 and SoybeanUserInfo3 extend it with one extra field each.
 */
package com.hd.soybean.model;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.lib.utils.ParseUtils;

import java.io.Serializable;

public class SoybeanUserInfo implements Serializable {

    @SerializedName(value = "uid")
    private String uid;
    @SerializedName(value = "avatar")
    private String avatar;
    /**
     * Gender is decoded straight to an int, unlike the other numeric fields, and getGenderStr
     * turns it into display text.
     */
    @SerializedName(value = "gender")
    private int gender;
    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "nickname")
    private String nickname;
    @SerializedName(value = "signature")
    private String signature;
    @SerializedName(value = "release_num")
    private String publishCount;        //发布作品数量
    @SerializedName(value = "concern_num")
    private String followCount;         //关注数量
    @SerializedName(value = "praise_num")
    private String honorCount;          //作品被赞数量
    @SerializedName(value = "fans_num")
    private String fansCount;           //粉丝数量
    @SerializedName(value = "is_follow")
    private String relation;            //关注关系
    @SerializedName(value = "device_id")
    private String deviceId;

    public String getUid() {
        return uid;
    }

    /**
     * 0 is the fallback handed to ParseUtils.parseInt, which is the same value isLogin treats as
     * no user.
     */
    public int getUidInt() {
        return ParseUtils.parseInt(uid, 0);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Two chained checks: gender 1 gives 男 and anything else 未知, then gender 2 overrides that with
     * 女. For example, gender 2 yields 未知 from the first line and 女 from the second, while gender 0
     * or 3 stays 未知.
     */
    public String getGenderStr() {
        String genderStrNotForm = 1 == gender ? "男" : "未知";
        String genderStrForm = 2 == gender ? "女" : genderStrNotForm;
        return genderStrForm;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPublishCount() {
        return publishCount;
    }

    public int getPublishCountInt() {
        return ParseUtils.parseInt(publishCount, 0);
    }

    public void setPublishCount(String publishCount) {
        this.publishCount = publishCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public int getFollowCountInt() {
        return ParseUtils.parseInt(followCount, 0);
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getHonorCount() {
        return honorCount;
    }

    public int getHonorCountInt() {
        return ParseUtils.parseInt(honorCount, 0);
    }

    public void setHonorCount(String honorCount) {
        this.honorCount = honorCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public int getFansCountInt() {
        return ParseUtils.parseInt(fansCount, 0);
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * relation is read from the is_follow key, and its int form uses 0 as the fallback.
     */
    public int getRelationInt() {
        return ParseUtils.parseInt(relation, 0);
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Both conditions are needed: a parsed uid of 0 (including the fallback) means no user, and a
     * null token means no session even when uid is set. An empty token string still counts as
     * logged in, because only null is checked.
     */
    public boolean isLogin() {
        return 0 != ParseUtils.parseInt(uid, 0) && null != token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceIdInt() {
        return ParseUtils.parseInt(deviceId, 0);
    }

    public void setDeviceId(String mDeviceId) {
        deviceId = mDeviceId;
    }

    /**
     * Emptiness is judged by deviceId, not uid. The fallback is -1, so an unparsed value lands in
     * the <= 0 branch. A deviceId of 0 also counts as empty, while 5 does not.
     */
    public boolean isEmpty() {
        return ParseUtils.parseInt(deviceId, -1) <= 0;
    }

    /**
     * Two users are equal when their uids parse to the same int, whatever their other fields hold.
     * Two objects whose uids both fall back to 0 also compare equal, and a subclass instance can
     * equal a base instance. indexOf in BaseSoybeanAdapter.removeItem uses this equality when the
     * items are users.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SoybeanUserInfo)) {
            return false;
        }
        SoybeanUserInfo tempUserInfo = (SoybeanUserInfo) obj;
        return tempUserInfo.getUidInt() == ParseUtils.parseInt(uid, 0);
    }

    /**
     * Lists every field for logging, and honorCount is printed under the label praiseCount,
     * matching its praise_num JSON key.
     */
    @Override
    public String toString() {
        return String.format("uid = %s, token = %s, nickname = %s, avatar = %s, gender = %s, signature = %s, publishCount = %s, praiseCount = %s, followCount = %s, fansCount = %s, relation = %s, deviceId = %s",
                uid, token, nickname, avatar, gender, signature, publishCount, honorCount, followCount, fansCount, relation, deviceId);
    }
}
