/*
 * However the QR dialog closes, this sets the shared qrPolling flag false through
 * login.dismissDialog, which ends the polling loop thread.
 */
package com.renvavo.ibo4k.login.activity;

import android.content.DialogInterface;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {
    private boolean[] qrPolling;

    public LoginDismissListener(boolean[] qrPolling) {
        this.qrPolling = qrPolling;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        login.dismissDialog(qrPolling, dialogInterface);
    }
}
