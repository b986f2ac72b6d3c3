/*
 * Turns an untyped value into a wanted type or falls back to the caller's default; only an exact
 * boxed match counts, so null, or an Integer given to getLong, yields the default.
 */
package com.caldevio.android.lib.utils;

public class DefaultValues
{
	public static String getString(Object value, String defValue)
	{
		return value instanceof String ? (String) value : defValue;
	}

	public static float getFloat(Object value, float defValue)
	{
		return value instanceof Float ? (Float) value : defValue;
	}

	public static long getLong(Object value, long defValue)
	{
		return value instanceof Long ? (Long) value : defValue;
	}

	public static int getInt(Object value, int defValue)
	{
		return value instanceof Integer ? (Integer) value : defValue;
	}
}
