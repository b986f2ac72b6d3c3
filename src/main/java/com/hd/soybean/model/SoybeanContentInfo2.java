/*
 * Adds a comment list to the content record; unlike the parent's list getters, getCommentInfoList
 * returns null until setCommentInfoList is called.
 */
package com.hd.soybean.model;

import java.util.List;

public class SoybeanContentInfo2 extends SoybeanContentInfo {
    private List<SoybeanCommentInfo> mCommentInfoList;

    public void setCommentInfoList(List<SoybeanCommentInfo> commentInfoList) {
        mCommentInfoList = commentInfoList;
    }

    public List<SoybeanCommentInfo> getCommentInfoList() {
        return mCommentInfoList;
    }
}
