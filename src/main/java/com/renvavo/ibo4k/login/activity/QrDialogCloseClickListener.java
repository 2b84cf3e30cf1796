package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Has the same fields as PlaylistNameCancelClickListener; only onClick tells the two apart.
 */
class QrDialogCloseClickListener implements View.OnClickListener {
    login loginActivity;
    Dialog dialog;
    QrDialogCloseClickListener(login loginActivity, Dialog dialog){
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes here, and the loading indicator stays as it was, unlike
        // PlaylistNameCancelClickListener.
        dialog.dismiss();
    }

}
