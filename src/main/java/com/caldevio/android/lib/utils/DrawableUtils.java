/*
 * Returns tinted drawables through the support library's DrawableCompat, using either a single
 * color or a state-dependent ColorStateList.
 */
package com.caldevio.android.lib.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils
{
	public static Drawable tint(@NonNull final Drawable drawable, @ColorInt final int color)
	{
		// mutate keeps the tint from reaching other drawables that share this one's state; callers
		// must use the returned wrapper.
		final Drawable tintedDrawable = DrawableCompat.wrap(drawable.mutate());
		DrawableCompat.setTint(tintedDrawable, color);

		return tintedDrawable;
	}

	public static Drawable tint(@NonNull final Drawable drawable, @NonNull ColorStateList ColorStateList)
	{
		final Drawable tintedDrawable = DrawableCompat.wrap(drawable.mutate());
		DrawableCompat.setTintList(tintedDrawable, ColorStateList);

		return tintedDrawable;
	}
}
