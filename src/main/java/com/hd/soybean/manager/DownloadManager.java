/*
 * Connects FileDownloader tasks to two behaviours. attachListener swaps a task's listener for one
 * that hands the downloaded file's path to ApkInstaller on completion. watchNetwork subscribes one
 * shared observer to NetworkMonitor, and that observer pauses the most recently attached task
 * whenever the reported network is not Wi‑Fi. The two halves share only taskId, so the network
 * observer has nothing to pause until attachListener has recorded a nonzero id.
 */
package com.hd.soybean.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.preference.ApkInstaller;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 任务下载管理类
 */
public class DownloadManager {

    /**
     * Id of the last task given to attachListener, with zero meaning none. Only one id is kept, so
     * attaching a second task means the first is no longer paused on network changes.
     */
    private int taskId = 0;
    private static DownloadManager instance;

    private NetworkObserver networkObserver;

    /**
     * Returns the shared instance, created on the first call. The constructor is public, so
     * separate instances can still exist, each with its own taskId and observer.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public DownloadManager() {
    }

    public void watchNetwork() {
        NetworkMonitor.getInstance().observe(getNetworkObserver());
    }

    /**
     * Replaces whatever listener FileDownloader holds for this task with a new DownloadListener
     * bound to context, then records the id for network-based pausing.
     */
    public void attachListener(Context context, int taskId) {
        DownloadListener listener = new DownloadListener(context);
        this.taskId = taskId;
        FileDownloader.getImpl().replaceListener(taskId, listener);
    }

    class DownloadListener extends FileDownloadListener {

        private Context context;

        public DownloadListener(Context context) {
            this.context = context;
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        @Override
        protected void pending(BaseDownloadTask task,
                         int soFarBytes,
                         int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task,
                         int soFarBytes,
                         int totalBytes) {
        }

        @Override
        protected void paused(BaseDownloadTask task,
                         int soFarBytes,
                         int totalBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The finished file's path goes straight to the installer, so any task given this
            // listener has its file treated as a package to install.
            ApkInstaller.installApk(context, task.getPath());
        }

        @Override
        protected void error(BaseDownloadTask task,
                         Throwable e) {
        }

    }


    class NetworkObserver extends BaseObserver {

        @Override
        public void onNext(Object o) {
            // NetworkMonitor delivers untyped objects; the cast requires each one to be a
            // NetworkInfo and throws ClassCastException otherwise.
            onNetworkChanged((NetworkInfo) o);
        }

        public void onNetworkChanged(NetworkInfo current) {
            // A null NetworkInfo leaves the task running. Only a non-null network whose type is
            // not TYPE_WIFI, e.g. TYPE_MOBILE, pauses it, and nothing here resumes the task when
            // Wi‑Fi returns.
            if (taskId != 0 && current != null) {
                if (ConnectivityManager.TYPE_WIFI != current.getType()) {
                    FileDownloader.getImpl().pause(taskId);
                }
            }
        }

    }

    /**
     * Created once and reused, so repeated watchNetwork calls pass the same observer instance to
     * NetworkMonitor.
     */
    NetworkObserver getNetworkObserver() {
        if (networkObserver == null) {
            networkObserver = new NetworkObserver();
        }
        return networkObserver;
    }
}
