/*
 * Callback receiving a view and a possibly null result bundle.
 */
package com.hd.soybean.listener;

import android.os.Bundle;
import android.view.View;

public interface DialogResultListener {

    void onDialogResult(View itemView, Bundle bundle);
}
