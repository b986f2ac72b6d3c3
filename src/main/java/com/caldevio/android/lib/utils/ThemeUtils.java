/*
 * Resolves theme attributes to colors, color state lists and drawables. Each getter asks
 * resolveTypedValue for the attribute's value in the context's theme and hands its resourceId to
 * ResourceUtils. When the theme is missing or the attribute does not resolve, the getter returns
 * the supplied default, null, or black for getColor.
 */
package com.caldevio.android.lib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

public class ThemeUtils
{
	public static ColorStateList getColorStateList(@NonNull final Context context, @AttrRes final int resId, @Nullable ColorStateList defaultValue)
	{
		final TypedValue value = resolveTypedValue(context, resId);
		// The default is used only when resolution fails; a resolved attribute always goes to
		// ResourceUtils, whatever that returns.
		return value == null? defaultValue : ResourceUtils.getColorStateList(context, value.resourceId);
	}
	
	public static ColorStateList getColorStateList(@NonNull final Context context, @AttrRes final int resId)
	{
		final TypedValue value = resolveTypedValue(context, resId);
		return value == null? null : ResourceUtils.getColorStateList(context, value.resourceId);
	}
	
	public static Drawable getDrawable(@NonNull final Context context, @AttrRes final int resId, @Nullable Drawable defaultValue)
	{
		final TypedValue value = resolveTypedValue(context, resId);
		return value == null? defaultValue : ResourceUtils.getDrawable(context, value.resourceId);
	}
	
	public static Drawable getDrawable(@NonNull final Context context, @AttrRes final int resId)
	{
		final TypedValue value = resolveTypedValue(context, resId);
		return value == null? null : ResourceUtils.getDrawable(context, value.resourceId);
	}
	
	public static int getColor(@NonNull final Context context, @AttrRes final int resId, @ColorInt int defaultValue)
	{
		final TypedValue value = resolveTypedValue(context, resId);
		return value == null? defaultValue : ResourceUtils.getColor(context, value.resourceId);
	}
	
	public static int getColor(@NonNull final Context context, @AttrRes final int resId)
	{
		final TypedValue value = resolveTypedValue(context, resId);
		// Without a default, an unresolved attribute gives Color.BLACK.
		return value == null? Color.BLACK : ResourceUtils.getColor(context, value.resourceId);
	}
	
	private static TypedValue resolveTypedValue(@NonNull final Context context, @AttrRes final int resId)
	{
		final Resources.Theme theme = context.getTheme();
		if (null == theme)
		{
			return null;
		}
		
		final TypedValue value = new TypedValue();
		// Passing true follows attribute and resource references through to the final value before
		// resourceId is read.
		if (! theme.resolveAttribute(resId, value, true))
		{
			return null;
		}
		
		return value;
	}
}
