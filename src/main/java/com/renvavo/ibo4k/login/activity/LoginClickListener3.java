package com.renvavo.ibo4k.login.activity;

import android.view.View;

/**
 * Keeps the login activity reachable while this listener remains set on a view.
 */
class LoginClickListener3 implements View.OnClickListener {
    login loginActivity;
    LoginClickListener3(login login){
        this.loginActivity = login;
    }

    @Override
    public void onClick(View v) {
        loginActivity.loginqrdialog(loginActivity.editText1, loginActivity.editText2, loginActivity.loginbtn);
    }
}
