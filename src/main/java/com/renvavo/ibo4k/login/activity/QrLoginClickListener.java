/*
 * Opens the QR login dialog with the activity's own username and password fields and login button,
 * which the poll later fills and clicks.
 */
package com.renvavo.ibo4k.login.activity;

import android.view.View;

class QrLoginClickListener implements View.OnClickListener {
    login loginActivity;
    QrLoginClickListener(login login){
        this.loginActivity = login;
    }

    @Override
    public void onClick(View v) {
        loginActivity.loginqrdialog(loginActivity.editText1, loginActivity.editText2, loginActivity.loginbtn);
    }
}
