/*
 * Callbacks fired when a popup's show and hide mask fades start and finish, each with that call's
 * extras bundle.
 */
package com.caldevio.android.lib.dialog;

import android.os.Bundle;

interface DialogAnimatorCallback {

    void onShowAnimatorStarted(Bundle extras);
    void onShowAnimatorCompleted(Bundle extras);

    void onHideAnimatorStarted(Bundle extras);
    void onHideAnimatorCompleted(Bundle extras);
}
