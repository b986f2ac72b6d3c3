/*
 * On process start, hands the application to several singletons, sets up the file downloader, then
 * starts network watching. It also writes the WifiToast flag as false and creates a directory on
 * external storage.
 */
package com.hd.soybean;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.manager.DownloadManager;
import com.hd.soybean.manager.ShareManager;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.preference.PreferenceHelper;
import com.hd.soybean.umeng.UmengInitializer;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Application
 */
public class SoybeanApplication extends MultiDexApplication {

    /**
     * Resolved when the application object is constructed, before onCreate runs.
     */
    private final String cacheDirectoryPath
            = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SampleDev").getAbsolutePath();

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkMonitor.getInstance().setApplication(this);
        UmengInitializer.initUmeng(this);
        UserManager.getInstance().setContext(this);
        ShareManager.getInstance().setContext(this);
        FileDownloader.setup(this);
        DownloadManager.getInstance().watchNetwork();

        // This runs on every launch, so the stored flag is false at the start of each process.
        PreferenceHelper.putBooleanSync(this, "Statistics",
                "WifiToast", false);
        final File dir = new File(cacheDirectoryPath);
        // Creation is attempted only when the directory is absent.
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
