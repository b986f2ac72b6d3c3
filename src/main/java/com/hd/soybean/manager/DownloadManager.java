package com.hd.soybean.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.preference.ApkInstaller;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.l;
import com.liulishuo.filedownloader.w;

/**
 * 任务下载管理类
 */
public class DownloadManager {

    private int taskId = -1;
    private static DownloadManager instance;

    private NetworkObserver networkObserver;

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

    public void attachListener(Context context, int taskId) {
        DownloadListener listener = new DownloadListener(context);
        this.taskId = taskId;
        w.a().a(taskId, listener);
    }

    class DownloadListener extends l {

        private Context context;

        public DownloadListener(Context context) {
            this.context = context;
        }

        @Override
        protected void b(a_2 task) {
        }

        @Override
        protected void a(a_2 task,
                         int soFarBytes,
                         int totalBytes) {
        }

        @Override
        protected void b(a_2 task,
                         int soFarBytes,
                         int totalBytes) {
        }

        @Override
        protected void c(a_2 task,
                         int soFarBytes,
                         int totalBytes) {
        }

        @Override
        protected void a(a_2 task) {
            ApkInstaller.installApk(context, task.p());
        }

        @Override
        protected void a(a_2 task,
                         Throwable e) {
        }

    }


    class NetworkObserver extends BaseObserver {

        @Override
        public void onNext(Object o) {
            onNetworkChanged((NetworkInfo) o);
        }

        public void onNetworkChanged(NetworkInfo current) {
            if (taskId != 0 && current != null) {
                if (ConnectivityManager.TYPE_WIFI != current.getType()) {
                    w.a().c(taskId);
                }
            }
        }

    }

    NetworkObserver getNetworkObserver() {
        if (networkObserver == null) {
            networkObserver = new NetworkObserver();
        }
        return networkObserver;
    }
}
