/*
 * Downloads an image through Glide at original size and copies the downloaded file into a
 * soybean/picture folder on external storage. The copy is named by the file's hash with a .gif
 * extension, and its absolute path is emitted. On API 23 and later, a missing read or write
 * external storage permission produces an error before any download. download waits on the Glide
 * future, so it blocks the subscribing thread until the file arrives or fails.
 */
package com.hd.soybean.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hd.soybean.preference.CacheUtils;
import com.hd.soybean.preference.FileHashUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PictureSaver extends Observable<String> {

    private Context context;
    private String url;

    PictureSaver(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        // The disposable is created without the url, which is passed to download after
        // onSubscribe.
        PictureSaveDisposable disposable = new PictureSaveDisposable(this.context, observer);

        observer.onSubscribe(disposable);

        disposable.download(this.url);
    }

    class PictureSaveDisposable implements RequestListener, Disposable {
        private boolean disposed;

        private Context context;
        private Observer<? super String> observer;

        private String directory;

        PictureSaveDisposable(Context context, Observer<? super String> observer) {
            // Each subscription builds the target path from the external storage root.
            this.directory = Environment.getExternalStorageDirectory()
                    + File.separator
                    + "soybean"
                    + File.separator
                    + "picture";

            this.context = context;

            this.observer = observer;
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        public void download(String path) {
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                List<String> list = new ArrayList<>();

                // Both permissions are checked and the missing ones are collected; if even one is
                // missing, the method reports an error and returns without downloading.
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    list.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }

                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE")) {
                    list.add("android.permission.READ_EXTERNAL_STORAGE");
                }

                if (0 < list.size()) {
                    this.observer.onError(new NoSuchFieldException("保存失败，请开启应用读写文件的权限"));

                    return;
                }
            }

            try {
                // get() blocks until the download finishes. A failed load comes back as
                // ExecutionException, and an interrupted wait throws InterruptedException.
                savePictureFile(Glide.with(this.context).load(path)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get());
            } catch (InterruptedException | ExecutionException ex) {
                if (!this.isDisposed() && null != this.observer) {
                    this.observer.onError(ex);
                }
            }
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            if (!this.isDisposed() && null != this.observer) {
                this.observer.onError(e);
            }

            // Returning true tells Glide the failure has been handled, so Glide does not also pass
            // it to the target.
            return true;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // downloadOnly delivers the downloaded File, so the resource is cast to File.
            return onPictureReady((File) resource, model, target, dataSource, isFirstResource);
        }

        public boolean onPictureReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
            savePictureFile(resource);

            return true;
        }

        private void savePictureFile(File resource) {
            File directory = new File(this.directory);

            // After trying to create the directory, the code checks it again; if it still does not
            // exist, an error is emitted and nothing is copied.
            if (!directory.exists()) {
                CacheUtils.createDirectory(this.directory);
            }

            if (!directory.exists()) {
                if (!this.isDisposed() && null != this.observer) {
                    this.observer.onError(new NoSuchFieldException("文件夹创建失败"));
                }

                return;
            }

            // The name comes from the file's content hash, so saving the same picture twice gives
            // the same name. The existing file is then truncated and rewritten by
            // FileOutputStream.
            String name = FileHashUtils.getFileHash(resource);

            // The extension is always .gif, whatever format the downloaded file has.
            File picture = new File(directory, String.format("%s.gif", name));

            if (!picture.exists()) {
                CacheUtils.createFile(picture);
            }

            if (!picture.exists()) {
                if (!this.isDisposed() && null != this.observer) {
                    this.observer.onError(new NoSuchFieldException("文件夹创建失败"));
                }

                return;
            }

            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;

            try {
                inputStream = new FileInputStream(resource);

                outputStream = new FileOutputStream(picture);

                byte[] buffer = new byte[1024];
                int length;

                // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
                while (0 < (length = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, length);
                }

                // The path is emitted only after every byte has been written.
                if (!this.isDisposed() && null != this.observer) {
                    this.observer.onNext(picture.getAbsolutePath());
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                if (!this.isDisposed() && null != this.observer) {
                    this.observer.onError(ex);
                }
            } finally {
                // Both streams are closed even when the copy failed; a stream that was never
                // opened is null and skipped.
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }

        /**
         * A close failure is printed and not passed on, so it cannot replace the outcome already
         * emitted.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }

            try {
                closeable.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
