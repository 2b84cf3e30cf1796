package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Has the same fields as LoginDialogClickListener7; only onClick tells the two apart.
 */
class LoginDialogClickListener6 implements View.OnClickListener {
    login loginActivity;
    Dialog dialog;
    LoginDialogClickListener6(login loginActivity, Dialog dialog){
        this.loginActivity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
