/*
 * Flips login.passwordShown and makes the password field follow it: visible-password input with
 * the eye_on icon when shown, masked input with eye_off otherwise. The flag starts false, so the
 * first tap reveals the password.
 */
package com.renvavo.ibo4k.login.activity;

import android.text.InputType;
import android.view.View;

import com.renvavo.ibo4k.twake.XUtilits;

class PasswordToggleClickListener implements View.OnClickListener {
    login loginActivity;
    PasswordToggleClickListener(login login){
        this.loginActivity = login;
    }

    @Override
    public void onClick(View v) {
        loginActivity.passwordShown = !loginActivity.passwordShown;
        loginActivity.editText2.setInputType(InputType.TYPE_CLASS_TEXT | (loginActivity.passwordShown
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        loginActivity.mPassshow.setImageResource(ids.getIDS(loginActivity.passwordShown ? ids.drawable_login_eye_on : ids.drawable_login_eye_off,
                loginActivity, XUtilits.type_drawable));
    }
}
