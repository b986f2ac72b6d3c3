/*
 * Looks up version and signing data for installed packages through the PackageManager. Version
 * queries go through getPackageInfo, which swallows lookup failures and returns null, so callers
 * answer null or -1. Signature queries fetch the package with GET_SIGNATURES and use only its
 * first signature. That signature is returned either as the platform's character string or,
 * through sha1Hex, as an uppercase SHA-1 certificate fingerprint. isPackageInstalled scans the
 * full installed list for an exact name match.
 */
package com.caldevio.android.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

@SuppressWarnings("unused")
public class PackageUtils
{
	public static String getVersionName(@NonNull final Context context, @NonNull final String packageName)
	{
		final PackageInfo packageInfo = getPackageInfo(context, packageName);
		return packageInfo == null? null : packageInfo.versionName;
	}

	public static String getVersionName(@NonNull final Context context)
	{
		final PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
		return packageInfo == null? null : packageInfo.versionName;
	}

	public static int getVersionCode(@NonNull final Context context, @NonNull final String packageName)
	{
		final PackageInfo packageInfo = getPackageInfo(context, packageName);
		// -1 marks a package that could not be found.
		return packageInfo == null? -1 : packageInfo.versionCode;
	}

	public static int getVersionCode(@NonNull final Context context)
	{
		final PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
		return packageInfo == null? -1 : packageInfo.versionCode;
	}

	@SuppressLint("PackageManagerGetSignatures")
	public static String getSignature(@NonNull final Context context, @NonNull final String packageName)
	{
		// An empty name returns null before any lookup.
		if (packageName.length() <= 0)
		{
			return null;
		}

		// Signature lookups call the manager directly rather than getPackageInfo, because they
		// need the GET_SIGNATURES flag.
		final PackageManager packageManager = getPackageManager(context);
		if (null == packageManager)
		{
			return null;
		}

		PackageInfo packageInfo = null;
		try
		{
			// A failed lookup, such as an unknown package name, is logged and leaves packageInfo
			// null.
			packageInfo = packageManager.getPackageInfo(
					packageName,
					PackageManager.GET_SIGNATURES
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (null == packageInfo)
		{
			return null;
		}

		// Only the first signer is used, even if the package has several.
		return packageInfo.signatures[0].toCharsString();
	}

	@SuppressLint("PackageManagerGetSignatures")
	public static String getSignature(@NonNull final Context context)
	{
		// Same as the overload above, applied to the calling app's own package.
		final String packageName = context.getPackageName();
		if (packageName.length() <= 0)
		{
			return null;
		}

		final PackageManager packageManager = getPackageManager(context);
		if (null == packageManager)
		{
			return null;
		}

		PackageInfo packageInfo = null;
		try
		{
			packageInfo = packageManager.getPackageInfo(
					packageName,
					PackageManager.GET_SIGNATURES
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (null == packageInfo)
		{
			return null;
		}

		return packageInfo.signatures[0].toCharsString();
	}

	@SuppressLint("PackageManagerGetSignatures")
	public static String getSignatureHash(@NonNull final Context context, @NonNull final String packageName)
	{
		if (packageName.length() <= 0)
		{
			return null;
		}

		final PackageManager packageManager = getPackageManager(context);
		if (null == packageManager)
		{
			return null;
		}

		PackageInfo packageInfo = null;
		try
		{
			packageInfo = packageManager.getPackageInfo(
					packageName,
					PackageManager.GET_SIGNATURES
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (null == packageInfo)
		{
			return null;
		}

		// sha1Hex parses the signature bytes as an X.509 certificate and digests it; the hex is
		// then uppercased, e.g. 0a becomes 0A.
		return sha1Hex(packageInfo.signatures[0].toByteArray()).toUpperCase();
	}

	@SuppressLint("PackageManagerGetSignatures")
	public static String getSignatureHash(@NonNull final Context context)
	{
		final String packageName = context.getPackageName();
		if (packageName.length() <= 0)
		{
			return null;
		}

		final PackageManager packageManager = getPackageManager(context);
		if (null == packageManager)
		{
			return null;
		}

		PackageInfo packageInfo = null;
		try
		{
			packageInfo = packageManager.getPackageInfo(
					packageName,
					PackageManager.GET_SIGNATURES
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (null == packageInfo)
		{
			return null;
		}

		return sha1Hex(packageInfo.signatures[0].toByteArray()).toUpperCase();
	}

	public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName)
	{
		// Whitespace-only names are rejected, but the untrimmed name is what gets compared, so "
		// com.x" never matches.
		if (packageName.trim().length() <= 0)
		{
			return false;
		}

		final PackageManager packageManager = getPackageManager(context);
		// Flags 0 asks for no extra data; only packageName is read.
		final List<PackageInfo> packages = packageManager.getInstalledPackages(0);

		if (null == packages || 1 > packages.size())
		{
			return false;
		}

		for (final PackageInfo packageInfo : packages)
		{
			if (packageInfo == null)
			{
				continue;
			}

			// Stops at the first exact, case-sensitive match.
			if (packageName.equals(packageInfo.packageName))
			{
				return true;
			}
		}

		return false;
	}

	private static PackageManager getPackageManager(@NonNull final Context context)
	{
		return context.getPackageManager();
	}

	private static PackageInfo getPackageInfo(@NonNull final Context context, @NonNull final String packageName)
	{
		final PackageManager packageManager = getPackageManager(context);
		if (null == packageManager)
		{
			return null;
		}

		PackageInfo packageInfo = null;

		try
		{
			// Flags 0 fetches only the basic fields, which is enough for versionName and
			// versionCode.
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		}
		catch (Exception e)
		{
			// NameNotFoundException for an unknown package lands here, and null is returned.
			e.printStackTrace();
		}

		return packageInfo;
	}

	/**
	 * Returns the lowercase hex SHA-1 fingerprint of the X.509 certificate encoded in the bytes.
	 */
	private static String sha1Hex(final byte[] bytes)
	{
		if (null == bytes
				|| bytes.length <= 0)
		{
			return null;
		}

		final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
		CertificateFactory certificateFactory = null;
		X509Certificate certificate = null;

		try
		{
			// A missing X.509 factory is logged and makes the result null.
			certificateFactory = CertificateFactory.getInstance("X509");
		}
		catch (CertificateException e)
		{
			e.printStackTrace();
		}

		if (null == certificateFactory)
		{
			return null;
		}

		try
		{
			// Bytes that do not form a certificate are logged and give null.
			certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
		}
		catch (CertificateException e)
		{
			e.printStackTrace();
		}

		if (null == certificate)
		{
			return null;
		}

		MessageDigest messageDigest = null;

		try
		{
			messageDigest = MessageDigest.getInstance("SHA-1");
			// The certificate is re-encoded before hashing, so the digest covers its DER form.
			messageDigest.update(certificate.getEncoded());
		}
		catch (CertificateEncodingException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		if (null == messageDigest)
		{
			return null;
		}

		// SHA-1 yields 20 bytes, so the string is 40 hex characters.
		final byte[] md5bytes = messageDigest.digest();
		if (null == md5bytes
				|| md5bytes.length <= 0)
		{
			return null;
		}

		final StringBuilder builder = new StringBuilder();

		for (final byte b : md5bytes)
		{
			// Masking maps the signed byte to 0..255 and single-digit results get a leading zero,
			// e.g. byte -16 becomes f0 and byte 5 becomes 05.
			final String hex = Integer.toHexString((int)(0xFF & b));
			if (1 == hex.length())
			{
				builder.append("0").append(hex);
			}
			else
			{
				builder.append(hex);
			}
		}

		return builder.toString();
	}
}
