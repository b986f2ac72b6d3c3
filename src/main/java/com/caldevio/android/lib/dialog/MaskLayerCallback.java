/*
 * Lets the mask layer ask its current dialog about state and back presses, and dismiss it.
 */
package com.caldevio.android.lib.dialog;

interface MaskLayerCallback {

    boolean isFullyShown();

    boolean isBackPressIntercepted();

    void dismissDialog();
}
