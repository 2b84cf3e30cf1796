/*
 * Login button handler; login.run checks the fields and starts testing the account against the
 * server list.
 */
package com.renvavo.ibo4k.login.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    login loginActivity;
    LoginButtonClickListener(login login){
        this.loginActivity = login;
    }

    @Override
    public void onClick(View v) {
        loginActivity.run();
    }
}
