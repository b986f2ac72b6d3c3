/*
 * Turns errors from the request chains into feedback for the user. accept checks the throwable
 * against three exception types: status errors and most code errors become a toast with the
 * exception's message, and connection errors become a fixed network toast. Two codes instead show
 * a warning dialog and reset the user through UserManager. Toasts and dialogs are posted to the
 * main looper, so accept may run on any thread, and throwables of other types produce no feedback.
 */
package com.hd.soybean.retrofit.operate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.hd.soybean.dialog.SoybeanSystemWarmingDialog;
import com.hd.soybean.manager.UserManager;
import com.hd.soybean.retrofit.exception.SoybeanCodeIllegalException;
import com.hd.soybean.retrofit.exception.SoybeanConnectException;
import com.hd.soybean.retrofit.exception.SoybeanStatusIllegalException;

import io.reactivex.functions.Consumer;

//处理错误类
public class PublicThrowableConsumer implements Consumer<Throwable> {
    //上下文
    private Context mContext;

    public PublicThrowableConsumer(Context context) {
        mContext = context;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // These are separate ifs, not else-if, so a throwable that matches more than one type is
        // handled by each matching branch.
        if (throwable instanceof SoybeanStatusIllegalException) {
            dispatchStatusIllegalException((SoybeanStatusIllegalException) throwable);
        }
        if (throwable instanceof SoybeanCodeIllegalException) {
            dispatchCodeIllegalException((SoybeanCodeIllegalException) throwable);
        }
        if (throwable instanceof SoybeanConnectException) {
            //网络异常
            showToast(mContext, "网络异常");
        }
    }

    //处理状态非法
    private void dispatchStatusIllegalException(SoybeanStatusIllegalException statusIllegalException) {
        String statusMessage = matchStateMessage(statusIllegalException);
        //具体信息提示
        String message = statusIllegalException.getMessage();
        // A null or blank message falls back to the fixed failure text; otherwise the trimmed
        // message is shown.
        if (message == null || message.trim().length() <= 0) {
            message = "请求失败";
        }
        message = message.trim();
        showToast(mContext, message);
    }

    //匹配状态信息
    private String matchStateMessage(SoybeanStatusIllegalException exception) {
        String message = null;
        // Maps common HTTP status codes to text; any other status, such as 502, returns null.
        int status = exception.getStatus();
        if (400 == status) {
            message = "错误的请求";
        } else if (401 == status) {
            message = "验证失败";
        } else if (403 == status) {
            message = "禁止访问";
        } else if (404 == status) {
            message = "页面未找到";
        } else if (405 == status) {
            message = "不被允许的方法";
        } else if (500 == status) {
            message = "服务器错误";
        }
        return message;
    }

    //处理响应信息非法
    private void dispatchCodeIllegalException(SoybeanCodeIllegalException codeIllegalException) {
        String codeMessage = matchCodeMessage(codeIllegalException);
        int code = codeIllegalException.getCode();
        // Code 20001 shows the dialog, clears the user and returns early, so no toast follows;
        // code 20003 below takes the same path with its own dialog text.
        if (20001 == code) {
            //离线警告
            showOfflineWarmingDialog(mContext);
            UserManager.getInstance().resetUser();
            return;
        }
        if (20003 == code) {
            //账号冻结警告
            showInvalidWarmingDialog(mContext);
            UserManager.getInstance().resetUser();
            return;
        }
        //具体信息提示
        String message = codeIllegalException.getMessage();
        // Reached for every code except 20001 and 20003; a blank message becomes the fixed
        // interface-failure text.
        if (message == null || message.trim().length() <= 0) {
            message = "接口失败";
        }
        message = message.trim();
        showToast(mContext, message);
    }

    //匹配消息
    private String matchCodeMessage(SoybeanCodeIllegalException exception) {
        String message = null;
        int code = exception.getCode();
        // Codes not listed here, such as 99999, return null.
        if (code == 0) {
            message = "操作失败";
        } else if (10001 == code) {
            message = "参数错误";
        } else if (10002 == code) {
            message = "缺少参数";
        } else if (20001 == code) {
            message = "用户已失效请重新登录";
        } else if (20002 == code) {
            message = "登录失败";
        } else if (20003 == code) {
            message = "用户被冻结";
        } else if (30001 == code) {
            message = "内容不存在";
        }
        return message;
    }

    //显示toast
    private void showToast(Context context, String message) {
        ShowToastRunnable runnable = new ShowToastRunnable(context, message);
        // Posting to a Handler on the main looper lets the Toast be created on the UI thread even
        // when accept is called from a worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    //显示离线警告
    private void showOfflineWarmingDialog(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("commit", "我知道了");
        bundle.putString("hint", "您的账号在其他设备登录\n请重新登录");
        // The dialog is shown only when the context is an Activity, because it anchors on that
        // activity's window. With any other context nothing is shown, but the caller still resets
        // the user.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ShowSystemWarmingDialogRunnable runnable =
                    new ShowSystemWarmingDialogRunnable(activity, bundle);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    //显示无效警告
    private void showInvalidWarmingDialog(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("commit", "我知道了");
        bundle.putString("hint", "您的账号已被冻结\n有疑问请联系客服");
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ShowSystemWarmingDialogRunnable runnable =
                    new ShowSystemWarmingDialogRunnable(activity, bundle);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    //显示系统弹窗任务
    private class ShowSystemWarmingDialogRunnable implements Runnable {
        //上下文
        private Activity mActivity;
        //信息
        private Bundle mBundle;

        ShowSystemWarmingDialogRunnable(Activity activity, Bundle bundle) {
            mActivity = activity;
            mBundle = bundle;
        }

        @Override
        public void run() {
            // Builds the dialog with the enclosing consumer's context and shows it centred, at
            // zero offsets, over the activity's decor view. The bundle carries the button and hint
            // text.
            SoybeanSystemWarmingDialog systemWarmingDialog = new SoybeanSystemWarmingDialog(mContext);
            systemWarmingDialog.showAtLocationWithArgs(mActivity.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0, mBundle);
        }
    }

    //显示toast任务
    private class ShowToastRunnable implements Runnable {
        //上下文
        private Context mContext;
        //信息
        private String mMessage;

        ShowToastRunnable(Context context, String message) {
            mContext = context;
            this.mMessage = message;
        }

        @Override
        public void run() {
            Toast.makeText(mContext, mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
