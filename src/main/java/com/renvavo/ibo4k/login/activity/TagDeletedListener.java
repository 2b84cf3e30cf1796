/*
 * Completion of the tag removal after a QR login: it closes the QR dialog, whose dismiss listener
 * stops the polling thread, and toasts the panel's reply.
 */
package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.renvavo.ibo4k.task.SaveAsyncTask;

class TagDeletedListener implements SaveAsyncTask.OnTaskCompleted {
    login loginActivity;
    Dialog dialog;
    TagDeletedListener(login login, Dialog dialog){
        this.loginActivity = login;
        this.dialog = dialog;
    }

    @Override
    public void onTaskCompleted(String result) {
        dialog.dismiss();
        Toast.makeText(loginActivity, result, Toast.LENGTH_SHORT).show();
    }
}
