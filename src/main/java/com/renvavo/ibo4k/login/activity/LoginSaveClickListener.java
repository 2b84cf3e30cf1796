package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * All fields are final, so the strings are fixed when this is built. Only editText can show later
 * edits.
 */
class LoginSaveClickListener implements View.OnClickListener {
    final login loginActivity;
    final EditText editText;
    final String mac;
    final String uuid;
    final String username;
    final String password;

    final Dialog dialog;

    /**
     * The four strings mac, uuid, username and password share a type, so passing them in the wrong
     * order still compiles.
     */
    LoginSaveClickListener(final login loginActivity, final EditText editText, final String mac, final String uuid,
                           final String username, final String password, final Dialog dialog) {
        this.loginActivity = loginActivity;
        this.editText = editText;
        this.mac = mac;
        this.uuid = uuid;
        this.username = username;
        this.password = password;

        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);
}
