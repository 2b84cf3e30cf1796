/*
 * Handles one poll of the panel's qr.php for this device's tag. When the reply contains a
 * username, it fills both login fields and calls deleteTAG, which removes the tag on the panel and
 * clicks the login button so the normal check runs. A reply that is not JSON is only logged.
 */
package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.renvavo.ibo4k.task.SaveAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class QrPollListener implements SaveAsyncTask.OnTaskCompleted {
    EditText username;
    EditText password;
    Button button;
    Dialog dialog;
    login loginActivity;
    QrPollListener(login login, EditText editText1, EditText editText2, Button button2, Dialog dialog){
        this.loginActivity = login;
        this.username = editText1;
        this.password = editText2;
        this.button = button2;
        this.dialog = dialog;
    }

    @Override
    public void onTaskCompleted(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            // Until the account is entered on the QR page the panel answers without one.
            if (!answer.optString("username").isEmpty()) {
                username.setText(answer.getString("username"));
                password.setText(answer.getString("password"));
                // The fields are filled first because deleteTAG clicks the login button, and run
                // rejects empty fields.
                loginActivity.deleteTAG(button, dialog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
