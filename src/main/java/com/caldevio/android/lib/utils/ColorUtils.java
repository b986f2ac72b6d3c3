package com.caldevio.android.lib.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class ColorUtils
{
	public static String toHexString(@ColorInt final int color)
	{
		// Prints all eight digits including alpha, e.g. 0x80FF0000 gives "#80FF0000".
		return String.format("#%08X", color);
	}

	/**
	 * Linearly interpolates each ARGB channel between the two colors; the ratio is clamped to [0, 1].
	 */
	public static int blend(@ColorInt final int color1, @ColorInt final int color2, float ratio)
	{
		ratio = Math.max(Math.min(ratio, 1.f), 0.f);

		final int a1 = Color.alpha(color1);
		final int a2 = Color.alpha(color2);
		final int r1 = Color.red(color1);
		final int r2 = Color.red(color2);
		final int g1 = Color.green(color1);
		final int g2 = Color.green(color2);
		final int b1 = Color.blue(color1);
		final int b2 = Color.blue(color2);

		// Each channel step truncates toward zero: blending 0xFF000000 to 0xFFFFFFFF at 0.5 gives
		// 0xFF7F7F7F.
		return Color.argb(
			a1 + (int)((float)(a2-a1) * ratio),
			r1 + (int)((float)(r2-r1) * ratio),
			g1 + (int)((float)(g2-g1) * ratio),
			b1 + (int)((float)(b2-b1) * ratio)
		);
	}

	/**
	 * Replaces the alpha channel of the color with the given fraction of 255.
	 */
	public static int withAlpha(@ColorInt final int color, final float alpha)
	{
		// alpha is expected in [0, 1] and, unlike in blend, is not clamped; 0.5 gives (int)127.5 =
		// 0x7F.
		return (color & 0x00FFFFFF) | ((int)(alpha * 255.0F) << 24);
	}
}
