/*
 * One UI-thread update of the QR dialog, posted by runProgressLoop after each step.
 * login.updateProgress shows progress[0] in the bar and as a percentage; at 100 it polls the panel
 * for the account and resets the counter. The value is read when the update runs, not when it is
 * posted, so the bar can skip a value or show one twice.
 */
package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoginProgressRunnable implements Runnable {
    private final login loginActivity;
    private final ProgressBar customProgress;
    private final int[] progress;
    private final TextView progressText;
    private final EditText editText1;
    private final EditText editText2;
    private final Dialog dialogexit;
    private final Button dialogButtonNO;

    public LoginProgressRunnable(login loginActivity, ProgressBar customProgress, int[] progress, TextView progressText, EditText editText1, EditText editText2, Dialog dialogexit, Button dialogButtonNO) {
        this.loginActivity = loginActivity;
        this.customProgress = customProgress;
        this.progress = progress;
        this.progressText = progressText;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.dialogexit = dialogexit;
        this.dialogButtonNO = dialogButtonNO;
    }

    @Override
    public final void run() {
        loginActivity.updateProgress(customProgress, progress, progressText, editText1, editText2, dialogexit, dialogButtonNO);
    }


}
