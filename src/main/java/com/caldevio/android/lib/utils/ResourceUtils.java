/*
 * Static pass-throughs to ContextCompat for color state lists, drawables and color ints; each
 * method hands the context and resource id straight through and returns the result unchanged.
 */
package com.caldevio.android.lib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

/**
 * Resource lookups that work the same on every API level.
 */
public class ResourceUtils
{
	public static ColorStateList getColorStateList(@NonNull final Context context, final int resId)
	{
		return ContextCompat.getColorStateList(context, resId);
	}
	
	public static Drawable getDrawable(@NonNull final Context context, final int resId)
	{
		return ContextCompat.getDrawable(context, resId);
	}
	
	@ColorInt
	public static int getColor(@NonNull final Context context, final int resId)
	{
		// Returns a packed color value, not a resource id, as the @ColorInt annotation marks.
		return ContextCompat.getColor(context, resId);
	}
}
