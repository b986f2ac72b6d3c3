/*
 * Answers connectivity questions through the ConnectivityManager, choosing per API level between
 * Network-based calls and the older NetworkInfo ones. A missing service makes every query answer
 * false or null. isNetworkTypeConnected checks whether a network of a given type is connected; the
 * other two look only at the active network.
 */
package com.caldevio.android.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public class NetworkUtils
{
	private static ConnectivityManager getConnectivityManager(@NonNull final Context context)
	{
		final Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (! (object instanceof ConnectivityManager))
		{
			return null;
		}

		return (ConnectivityManager) object;
	}

	public static boolean isNetworkTypeConnected(final Context context, final int type)
	{
		final ConnectivityManager connectivityManager = getConnectivityManager(context);
		if (null == connectivityManager)
		{
			return false;
		}

		// From Lollipop the Network handles are listed; earlier releases take the
		// getAllNetworkInfo branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			final Network[] networks = connectivityManager.getAllNetworks();
			if (null == networks
					|| 1 > networks.length)
			{
				return false;
			}

			// Null handles, and handles whose info is null, are skipped rather than ending the
			// scan.
			for (final Network network : networks)
			{
				if (null == network)
				{
					continue;
				}
				final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
				if (null == networkInfo)
				{
					continue;
				}
				if (type == networkInfo.getType())
				{
					// The first entry whose type matches decides, so a later connected network of
					// the same type is never examined.
					return networkInfo.isConnected();
				}
			}

			return false;
		}
		else
		{
			final NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
			if (null == networks
					|| 1 > networks.length)
			{
				return false;
			}

			for (final NetworkInfo network : networks)
			{
				if (null == network)
				{
					continue;
				}
				if (type == network.getType())
				{
					return network.isConnected();
				}
			}

			return false;
		}
	}

	public static boolean isActiveNetworkType(final Context context, final int type)
	{
		final ConnectivityManager connectivityManager = getConnectivityManager(context);
		if (null == connectivityManager)
		{
			return false;
		}

		NetworkInfo networkInfo = null;
		// getActiveNetwork exists only from Marshmallow, hence the split.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			final Network activeNetwork = connectivityManager.getActiveNetwork();
			networkInfo = activeNetwork == null? null : connectivityManager.getNetworkInfo(activeNetwork);
		}
		else
		{
			networkInfo = connectivityManager.getActiveNetworkInfo();
		}

		if (null == networkInfo)
		{
			return false;
		}

		// Only the type is compared; a matching active network counts even when it is not
		// connected.
		return type == networkInfo.getType();
	}

	public static NetworkInfo getActiveNetworkInfo(final Context context)
	{
		final ConnectivityManager connectivityManager = getConnectivityManager(context);
		if (null == connectivityManager)
		{
			return null;
		}

		NetworkInfo networkInfo = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			final Network activeNetwork = connectivityManager.getActiveNetwork();
			networkInfo = activeNetwork == null? null : connectivityManager.getNetworkInfo(activeNetwork);
		}
		else
		{
			networkInfo = connectivityManager.getActiveNetworkInfo();
		}

		// Null when there is no active network.
		return networkInfo;
	}
}
