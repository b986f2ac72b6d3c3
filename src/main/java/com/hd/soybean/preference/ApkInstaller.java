/*
 * Starts the system package installer for an APK file path and does nothing for a blank path or
 * one that is not an existing regular file.
 */
package com.hd.soybean.preference;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

public class ApkInstaller {
    public static void installApk(Context context, String apkPath) {
        if (null == apkPath || 0 >= apkPath.trim().length()) {
            return;
        }

        File file = new File(apkPath);
        if (!file.isFile()) {
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = String.format("%s.fileprovider", "com.hd.soybean");
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        // setFlags replaces every flag; NEW_TASK lets this start from a non-Activity context, and
        // read access is granted per package below rather than through an intent flag.
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        //FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Grants read on the URI to every activity that can handle the install intent.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }
}
