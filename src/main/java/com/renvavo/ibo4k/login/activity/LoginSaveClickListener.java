/*
 * OK handler for the playlist-name dialog. A blank or space-only name only shows a toast and
 * leaves the dialog open. Otherwise it uploads the checked account, with the mac and server uuid,
 * through uploadplaylist, which also saves the username and password locally. It then closes the
 * dialog and opens the configured home activity without waiting for the panel's reply.
 */
package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.twake.XUtilits;

class LoginSaveClickListener implements View.OnClickListener {
    final login loginActivity;
    final EditText editText;
    final String mac;
    final String uuid;
    final String username;
    final String password;

    final Dialog dialog;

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
    public void onClick(View v) {
        String name = editText.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(loginActivity, "Please enter a playlist name", Toast.LENGTH_SHORT).show();
            return;
        }
        loginActivity.uploadplaylist(mac, uuid, username, password, name);
        dialog.dismiss();
        XUtilits.openActivity(loginActivity, _PanelURL.nextactivity);
    }
}
