/*
 * Offers an app version update and takes it from download to install, with the commit button's
 * text acting as the state that decides what a tap does. bindVersionInfo fills in the texts and
 * checks whether a cached APK already matches the expected MD5. onCommitBtnClicked then either
 * starts a FileDownloader task into that path or hands a checked file to ApkInstaller.
 * DownloadProgressListener and NetworkChangeObserver rewrite the same hint and button texts as the
 * download reports progress or the network changes. The button background's drawable level doubles
 * as a progress bar from 0 to 10000, and onSetupListeners must run before bindVersionInfo because
 * it sets the paths that method reads.
 */
package com.hd.soybean.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.soybean.R;
import com.hd.soybean.listener.animator.BaseObserver;
import com.hd.soybean.manager.DownloadManager;
import com.hd.soybean.network.NetworkMonitor;
import com.hd.soybean.model.SoybeanVersionInfo;
import com.hd.soybean.preference.ApkInstaller;
import com.hd.soybean.preference.FileHashUtils;
import com.caldevio.android.lib.dialog.annotations.Layout;
import com.caldevio.android.lib.dialog.annotations.Style;
import com.caldevio.android.lib.utils.NetworkUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.net.SocketException;

@Style(maskLayoutColor = 0x99000000, outsideTouchable = false, animationStyle = R
        .style.keep_bit_res_anim_dialog_fade)
@Layout(height = ViewGroup.LayoutParams.WRAP_CONTENT, width = ViewGroup.LayoutParams
        .WRAP_CONTENT, layoutId = R.layout.sr_dialog_version_update)
public class SoybeanVersionUpdateDialog extends SoybeanBaseDialog {

    public SoybeanVersionUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetupListeners() {
        // The file name is fixed, so a later dialog finds an APK left by an earlier download and
        // can offer to install it straight away.
        downloadDir = new File(getContext().getExternalCacheDir(), "download").getAbsolutePath();
        apkPath = new File(downloadDir, "VersionUpdatePackage.apk").getAbsolutePath();
    }

    @Override
    protected void onSetupContent() {
        // getNetworkObserver creates the observer once, so the instance subscribed here is the
        // same one that onHideAnimatorStarted disposes.
        NetworkMonitor.getInstance().observe(getNetworkObserver());
        // Level 10000 is a drawable's full level, so the button starts fully filled; starting a
        // download drops it to 0 and progress() raises it again.
        mTextViewCommitBtn.getBackground().setLevel(10000);
    }

    /**
     * A null information blanks both texts and hides the cancel row, because the tag falls back to
     * 1. The method needs downloadDir and apkPath to be set already.
     */
    public void bindVersionInfo(SoybeanVersionInfo information){
        versionInfo = information;

        String displayName = information != null ? String.format("v%s",information.getVersionName()) : null;
        if(mTextViewVersionName != null){
            mTextViewVersionName.setText(displayName);
        }

        displayName = information != null ? information.getUpdateDescriptionString() : null;
        if(mTextViewVersionDescription != null){
            mTextViewVersionDescription.setText(displayName);
        }

        // a forced update (tag 1) hides the cancel option
        int tag = information != null ? information.getForcedUpdateTagInt() : 1;
        if(mLinearLayoutCancelLayout != null){
            mLinearLayoutCancelLayout.setVisibility(1 == tag ? View.GONE : View.VISIBLE);
        }

        // Creates the folder so that FileDownloader can write to apkPath inside it.
        File dir = new File(downloadDir);
        if(!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(apkPath);
        String checker = information != null ? information.getPackageMD5() : null;
        // An existing APK is kept when no MD5 is given or when the hashes match. Any other
        // existing file is deleted, and the size hint shows getPackageSize exactly as returned.
        if(file.exists() && (checker == null || checker.equals(FileHashUtils.getFileMD5(file)))){
            mTextViewCommitBtn.getBackground().setLevel(10000);
            mTextViewOperateHint.setText("安装包已下载，安装即可体验新版本");
            mTextViewOperateHint.setTextColor(0xFFAAAAAA);
            mTextViewCommitBtn.setText("立即安装");
        }else{
            if(file.exists()){
                file.delete();
            }

            displayName = information != null ? String.valueOf(information.getPackageSize()) : null;
            mTextViewCommitBtn.getBackground().setLevel(10000);
            mTextViewOperateHint.setText(String.format("安装包大小：%s",displayName));
            mTextViewOperateHint.setTextColor(0xFFAAAAAA);
            mTextViewCommitBtn.setText("立即下载");
        }
    }

    /**
     * The action depends on the label. For example, "立即下载" on mobile data first shows the charges
     * warning and switches to "继续下载"; the next tap skips that check and starts the download.
     */
    @OnClick(R.id.sr_id_version_update_commit_btn)
    public void onCommitBtnClicked(View v){
        CharSequence text = mTextViewCommitBtn.getText();

        if("继续下载".equals(text) || "重新下载".equals(text) || "立即下载".equals(text)){
            NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(getContext());
            if(networkInfo == null){
                mTextViewOperateHint.setText("网络状况异常，请检查网络");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                mTextViewCommitBtn.setText("继续下载");
                return;
            }else if(!"继续下载".equals(text) && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                mTextViewOperateHint.setText("非wifi网络环境，继续下载将产生运营商资费");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                mTextViewCommitBtn.setText("继续下载");
                return;
            }

            // With "继续下载" the current label and fill level are left as they are.
            if(!"继续下载".equals(text)){
                mTextViewCommitBtn.setText("下载中 0%");
                mTextViewCommitBtn.getBackground().setLevel(0);
            }

            String url = versionInfo == null ? null : versionInfo.getPackageUrl();
            if(url == null || url.trim().length() <= 0){
                mTextViewOperateHint.setText("无效的下载地址");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                return;
            }

            mTextViewOperateHint.setText("正在下载请耐心等待");
            mTextViewOperateHint.setTextColor(0xFFAAAAAA);
            // A non-zero task id tells onHideAnimatorStarted and the network observer that a
            // download has been started in this dialog.
            downloadTaskId = FileDownloader.getImpl().create(url).setListener(getDownloadListener()).setPath(apkPath).start();
        }
        // Both checks compare the text read on entry, so one tap runs at most one branch, even
        // though the download branch changes the label.
        if("立即安装".equals(text)){
            File file = new File(apkPath);
            if(!file.exists()){
                mTextViewOperateHint.setText("安装包不存在或被删除，请重新下载");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                mTextViewCommitBtn.setText("重新下载");
                return;
            }

            String md5;
            // The hash is checked only when a non-blank MD5 is expected. A mismatch shows a red
            // hint, deletes the file and asks for a new download.
            if((md5 = versionInfo == null ? null : versionInfo.getPackageMD5())
                    != null && md5.trim().length() > 0
                    && !md5.equals(FileHashUtils.getFileMD5(file))){
                mTextViewOperateHint.setText("安装包异常，请重新下载");
                mTextViewOperateHint.setTextColor(0xFFFF0000);
                mTextViewCommitBtn.setText("重新下载");
                if(file.exists()){
                    file.delete();
                }
                return;
            }

            ApkInstaller.installApk(this.getContext(), this.apkPath);
        }
    }

    @OnClick(R.id.sr_id_version_update_cancel_btn)
    public void onCancelBtnClicked(View v){
        dismiss();
    }

    @BindView(R.id.sr_id_version_update_version_description)
    protected TextView mTextViewVersionDescription;
    @BindView(R.id.sr_id_version_update_version_name)
    protected TextView mTextViewVersionName;
    @BindView(R.id.sr_id_version_update_operate_hint)
    protected TextView mTextViewOperateHint;
    @BindView(R.id.sr_id_version_update_commit_btn)
    protected TextView mTextViewCommitBtn;
    @BindView(R.id.sr_id_version_update_cancel_layout)
    protected LinearLayout mLinearLayoutCancelLayout;
    @BindView(R.id.sr_id_version_update_cancel_btn)
    protected ImageView mImageViewCancelBtn;
    private NetworkChangeObserver networkObserver;
    private SoybeanVersionInfo versionInfo;
    private String downloadDir;
    private String apkPath;
    private DownloadProgressListener downloadListener;
    /**
     * Zero means that no download has been started from this dialog.
     */
    private int downloadTaskId = 0;

    @Override
    public void onHideAnimatorStarted(Bundle storage) {
        if(networkObserver != null && !networkObserver.isDisposed()){
            networkObserver.dispose();
        }
        if(downloadTaskId != 0){
            DownloadManager.getInstance().attachListener(getContext(), downloadTaskId);
        }
    }

    /**
     * A single listener is created and reused for every download started from this dialog.
     */
    DownloadProgressListener getDownloadListener(){
        if(downloadListener == null){
            downloadListener = new DownloadProgressListener();
        }
        return downloadListener;
    }

    class DownloadProgressListener extends FileDownloadListener{

        @Override
        protected void completed(BaseDownloadTask task) {
            mTextViewCommitBtn.getBackground().setLevel(10000);
            mTextViewOperateHint.setText("下载完成，安装即可体验新版本");
            mTextViewOperateHint.setTextColor(0xFFAAAAAA);
            mTextViewCommitBtn.setText("立即安装");
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable ex) {
            // A SocketException leads to "继续下载", so the next tap skips the mobile-data warning.
            // Any other error refills the button and offers "重新下载".
            if(ex instanceof SocketException){
                mTextViewOperateHint.setText("下载中断，点击重新下载");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                mTextViewCommitBtn.setText("继续下载");
            }else{
                mTextViewCommitBtn.getBackground().setLevel(10000);
                mTextViewOperateHint.setText("下载出现错误，点击重新下载");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                mTextViewCommitBtn.setText("重新下载");
            }
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // For example, 512 of 2048 bytes gives 0.25, so the label reads "25%" and the level is
            // set to 2500.
            float progress = soFarBytes * 1.0F / totalBytes;
            mTextViewCommitBtn.setText(String.format("%s%%",(int)(progress * 100)));
            mTextViewCommitBtn.getBackground().setLevel((int)(progress * 10000));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

    }

    @Override
    public boolean isBackPressIntercepted() {
        if(versionInfo == null){
            dismiss();
            return true;
        }

        if(1 == versionInfo.getForcedUpdateTagInt()){
            return true;
        }else{
            dismiss();
            return true;
        }
    }

    NetworkChangeObserver getNetworkObserver() {
        // Created once and then reused, so the observer that is subscribed and the one that is
        // disposed are the same instance.
        return networkObserver == null ? networkObserver = new NetworkChangeObserver() : networkObserver;
    }

    class NetworkChangeObserver extends BaseObserver{

        @Override
        public void onNext(Object networkInfo) {
            onNetworkChanged((NetworkInfo)networkInfo);
        }

        public void onNetworkChanged(NetworkInfo networkInfo){
            // Once a task id exists, switching to a non-wifi network warns about charges unless
            // the download has already finished, which the "立即安装" label shows.
            if(downloadTaskId != 0 && networkInfo != null && ConnectivityManager.TYPE_WIFI != networkInfo.getType()
                    && !"立即安装".equals(mTextViewCommitBtn.getText())){
                mTextViewOperateHint.setText("非wifi网络环境，继续下载将产生运营商资费");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                mTextViewCommitBtn.setText("继续下载");
            }

            // Only replaces the mobile-data warning. When wifi returns, the hint changes to say
            // that continuing costs nothing.
            if(downloadTaskId != 0 && networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()
                    && "非wifi网络环境，继续下载将产生运营商资费".equals(mTextViewOperateHint.getText())){
                mTextViewOperateHint.setText("wifi网络环境，继续下载不会产生运营商资费");
                mTextViewOperateHint.setTextColor(0xFFAAAAAA);
                mTextViewCommitBtn.setText("继续下载");
            }
        }

    }
}
