/*
 * Reads display metrics from the window service and converts sizes to pixels. Every metric-based
 * method goes through getWindowMetrics, which fills a fresh DisplayMetrics on each call. It
 * returns null when the service is not a WindowManager, and callers then return 0 instead of
 * throwing. getStatusBarHeight instead looks up the platform's status bar dimension.
 */
package com.caldevio.android.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils
{
	/**
	 * Unlike the other methods, this passes a null result straight to the caller.
	 */
	public static DisplayMetrics getDisplayMetrics(@NonNull final Context context)
	{
		return getWindowMetrics(context);
	}

	public static int getScreenWidth(final Context context)
	{
		final DisplayMetrics metrics = getWindowMetrics(context);
		return metrics == null ? 0 : metrics.widthPixels;
	}

	public static int getScreenHeight(final Context context)
	{
		final DisplayMetrics metrics = getWindowMetrics(context);
		return metrics == null ? 0 : metrics.heightPixels;
	}

	public static float dipToPixelsFloat(@NonNull final Context context, final float dip)
	{
		final DisplayMetrics metrics = getWindowMetrics(context);
		return metrics == null ? 0 : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	}

	public static int dipToPixels(@NonNull final Context context, final float dip)
	{
		final DisplayMetrics metrics = getWindowMetrics(context);
		// The cast truncates, e.g. 3 dip at density 1.5 is 4.5 and becomes 4.
		return metrics == null ? 0 : (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	}

	public static float pxToPixelsFloat(@NonNull final Context context, final float px)
	{
		final DisplayMetrics metrics = getWindowMetrics(context);
		// With the px unit applyDimension returns the value unchanged, so the metrics only decide
		// between px and 0.
		return metrics == null ? 0 : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, metrics);
	}

	public static int pxToPixels(@NonNull final Context context, final float px)
	{
		final DisplayMetrics metrics = getWindowMetrics(context);
		return metrics == null ? 0 : (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, metrics);
	}

	public static int getStatusBarHeight(@NonNull final Context context)
	{
		final Resources resources = context.getResources();
		// getIdentifier yields 0 when no such dimen exists, and the lookup then throws
		// Resources.NotFoundException.
		final int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resources.getDimensionPixelOffset(resId);
	}

	private static DisplayMetrics getWindowMetrics(@NonNull final Context context)
	{
		final Object object = context.getSystemService(Context.WINDOW_SERVICE);
		if (! (object instanceof WindowManager))
		{
			return null;
		}

		final WindowManager manager = (WindowManager) object;
		final DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);

		return metrics;
	}
}
