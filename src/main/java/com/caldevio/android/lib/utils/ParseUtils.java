/*
 * Parses numbers from strings without throwing: null or blank input returns the default at once,
 * and any parse exception is printed and also returns the default.
 */
package com.caldevio.android.lib.utils;

public class ParseUtils
{
	public static long parseLong(final String value, final int radix, long defaultValue)
	{
		if (value == null || value.trim().length() <= 0)
		{
			return defaultValue;
		}

		long parsedValue;

		try
		{
			// An out-of-range radix also throws and falls back; a prefix such as 0x is not
			// accepted, so "0x1F" with radix 16 gives the default.
			parsedValue = Long.parseLong(value, radix);
		}
		catch (Exception e)
		{
			parsedValue = defaultValue;
			e.printStackTrace();
		}

		return parsedValue;
	}

	public static long parseLong(final String value, long defaultValue)
	{
		if (value == null || value.trim().length() <= 0)
		{
			return defaultValue;
		}

		long parsedValue;

		try
		{
			parsedValue = Long.parseLong(value, 10);
		}
		catch (Exception e)
		{
			parsedValue = defaultValue;
			e.printStackTrace();
		}

		return parsedValue;
	}

	public static int parseInt(final String value, final int radix, final int defaultValue)
	{
		if (value == null || value.trim().length() <= 0)
		{
			return defaultValue;
		}

		int parsedValue;

		try
		{
			parsedValue = Integer.parseInt(value, radix);
		}
		catch (Exception e)
		{
			parsedValue = defaultValue;
			e.printStackTrace();
		}

		return parsedValue;
	}

	public static int parseInt(final String value, final int defaultValue)
	{
		if (value == null || value.trim().length() <= 0)
		{
			return defaultValue;
		}

		int parsedValue;

		try
		{
			// The blank check trims but the parse does not, so " 12" gives the default.
			parsedValue = Integer.parseInt(value, 10);
		}
		catch (Exception e)
		{
			parsedValue = defaultValue;
			e.printStackTrace();
		}

		return parsedValue;
	}

	public static float parseFloat(final String value, final float defaultValue)
	{
		if (value == null || value.trim().length() <= 0)
		{
			return defaultValue;
		}

		float parsedValue;

		try
		{
			// Float.parseFloat trims whitespace itself, so " 1.5 " parses to 1.5, unlike the
			// integer variants.
			parsedValue = Float.parseFloat(value);
		}
		catch (Exception e)
		{
			parsedValue = defaultValue;
			e.printStackTrace();
		}

		return parsedValue;
	}
}
