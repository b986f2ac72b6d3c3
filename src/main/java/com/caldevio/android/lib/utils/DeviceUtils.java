/*
 * Probes the camera and derives a device identifier. isCameraAvailable opens the default camera,
 * round-trips its parameters and releases it in every case. getDeviceId uppercases a UUID built
 * from two hashes: one of a digit string made from build-property lengths, and one of the device
 * serial.
 */
package com.caldevio.android.lib.utils;

import android.hardware.Camera;
import android.os.Build;

import java.util.UUID;

@SuppressWarnings("unused")
public class DeviceUtils
{
	public static boolean isCameraAvailable()
	{
		boolean isCameraAvailable;

		Camera mCamera = null;
		try
		{
			// Camera.open returns null on a device without a back-facing camera, so the next call
			// throws and the result becomes false.
			mCamera = Camera.open();
			final Camera.Parameters mParams = mCamera.getParameters();
			mCamera.setParameters(mParams);

			isCameraAvailable = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isCameraAvailable = false;
		}
		finally
		{
			if (null != mCamera)
			{
				mCamera.release();
			}
		}

		return isCameraAvailable;
	}

	public static String getDeviceId()
	{
		return buildDeviceId().toUpperCase();
	}

	// Builds a UUID from the lengths of several build properties and the device serial.
	private static String buildDeviceId()
	{
		// Each length adds one digit after "35", e.g. a twelve-letter model name adds 2.
		String m_szDevIDShort = "35" +
				(Build.BOARD.length() % 10)+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) +
				(Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) +
				(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
		String serial;
		try
		{
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		serial = "serial";
		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}
}
