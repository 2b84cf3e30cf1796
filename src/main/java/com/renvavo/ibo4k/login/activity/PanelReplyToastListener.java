/*
 * Shows the panel's raw reply as a short toast; it is used for tag registration and playlist
 * upload, whose replies affect nothing else.
 */
package com.renvavo.ibo4k.login.activity;

import android.widget.Toast;

import com.renvavo.ibo4k.task.SaveAsyncTask;

class PanelReplyToastListener implements SaveAsyncTask.OnTaskCompleted {
    login loginActivity;
    PanelReplyToastListener(login loginActivity){
        this.loginActivity = loginActivity;
    }

    @Override
    public void onTaskCompleted(String result) {
        Toast.makeText(loginActivity, result, Toast.LENGTH_SHORT).show();
    }


}
