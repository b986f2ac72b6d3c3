/*
 * Declares only string constants and has no behaviour. The TAG_ values are wrapped as
 * [&tag.name&], the WEB_ keys use dotted names, and TRANSLUCENT_STATUS_BAR alone is in lower snake
 * case.
 */
package com.hd.soybean;

/**
 * 传递参数的Key
 */

public class ExtraKeys {

    public final static String TRANSLUCENT_STATUS_BAR = "is_translucent_status_bar";

    public final static String BUNDLE = "Bundle";
    public final static String CONTENT = "Content";
    public final static String FRAGMENT = "Fragment";
    public final static String ARGUMENTS = "Arguments";
    public final static String USER_INFO = "UserInfo";
    public final static String COLUMN_INFO = "ColumnInfo";
    public final static String CONTENT_INFO = "ContentInfo";
    public final static String FILTER_REASON = "FilterReason";
    public final static String WEB_URL = "Web.Url";
    public final static String WEB_TITLE_NAME = "Web.Title.Name";
    public final static String WEB_TITLE_OVERRIDE = "Web.Title.Override";

    /**
     * The bracketed values differ in form from the plain keys above, so they do not collide with
     * them.
     */
    public final static String TAG_ID = "[&tag.id&]";
    public final static String TAG_TYPE = "[&tag.type&]";
    public final static String TAG_TITLE = "[&tag.title&]";
    public final static String TAG_MODULE = "[&tag.module&]";
    public final static String TAG_UID = "[&tag.uid&]";
}
