package com.renvavo.ibo4k.login.activity;

import android.view.View;

/**
 * Holds the activity passed in for as long as this listener is attached.
 */
class LoginClickListener2 implements View.OnClickListener {
    login loginActivity;
    LoginClickListener2(login login){
        this.loginActivity = login;
    }

    @Override
    public native void onClick(View v);
}
