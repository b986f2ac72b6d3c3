/*
 * Finds the name of the calling process by matching its pid against the running app processes;
 * returns null when the activity service is absent, the list is empty, or no entry matches.
 */
package com.caldevio.android.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public class ProcessUtils
{
	public static String getCurrentProcessName(@NonNull final Context context)
	{
		final Object object = context.getSystemService(Context.ACTIVITY_SERVICE);
		if (! (object instanceof ActivityManager))
		{
			return null;
		}

		final ActivityManager manager = (ActivityManager) object;
		final List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();

		if (null == appProcesses || appProcesses.isEmpty())
		{
			return null;
		}

		final int pid = android.os.Process.myPid();

		// Null entries are skipped and the first pid match wins.
		for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
		{
			if (null == appProcess)
			{
				continue;
			}

			if (appProcess.pid == pid)
			{
				return appProcess.processName;
			}
		}

		return null;
	}
}
