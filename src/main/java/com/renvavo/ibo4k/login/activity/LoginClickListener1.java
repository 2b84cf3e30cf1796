package com.renvavo.ibo4k.login.activity;

import android.view.View;

/**
 * Keeps a strong reference to the activity while this listener stays attached to a view.
 */
class LoginClickListener1 implements View.OnClickListener {
    login loginActivity;
    LoginClickListener1(login login){
        this.loginActivity = login;
    }

    @Override
    public void onClick(View v) {
        loginActivity.run();
    }
}
