package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Has the same fields as QrDialogCloseClickListener; only onClick tells the two apart.
 */
class PlaylistNameCancelClickListener implements View.OnClickListener {
    login loginActivity;
    Dialog dialog;
    PlaylistNameCancelClickListener(login loginActivity, Dialog dialog){
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, and then the loading indicator is hidden, so cancelling
        // does not leave a spinner on screen.
        dialog.dismiss();
        loginActivity.mLoading.setVisibility(View.GONE);
    }

}
