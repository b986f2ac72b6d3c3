/*
 * Public listener for the same four fade callbacks, registered on a popup dialog.
 */
package com.caldevio.android.lib.dialog;

public interface DialogListener extends DialogAnimatorCallback {
}
