/*
 * Thread body for the QR login dialog. It carries the activity, the shared progress counter, the
 * polling flag and the dialog's views, and passes them all to login.runProgressLoop. One-element
 * arrays let this thread, the UI updates it posts and the dismiss listener read and write the same
 * counter and flag. The handler is created on the UI thread, so every view update goes through it.
 */
package com.renvavo.ibo4k.login.activity;

import android.app.Dialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoginLoopRunnable implements Runnable{
    private  login loginActivity;
    /**
     * Only progress[0] is used: the loop increments it, and updateProgress resets it to 0 when it
     * reaches 100.
     */
    private  int[] progress;
    /**
     * Also a shared array, so setting qrPolling[0] false anywhere is seen through this reference.
     */
    private  boolean[] qrPolling;
    private  Handler handler;
    private  ProgressBar customProgress;
    private  TextView progressText;
    private  EditText editText1;
    private  EditText editText2;
    private  Dialog dialogexit;
    private  Button dialogButtonNO;

    public LoginLoopRunnable(login loginActivity, int[] progress, boolean[] qrPolling, Handler handler, ProgressBar customProgress, TextView progressText, EditText editText1, EditText editText2, Dialog dialogexit, Button dialogButtonNO) {
        this.loginActivity = loginActivity;
        this.progress = progress;
        this.qrPolling = qrPolling;
        this.handler = handler;
        this.customProgress = customProgress;
        this.progressText = progressText;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.dialogexit = dialogexit;
        this.dialogButtonNO = dialogButtonNO;
    }



    @Override
    public final void run() {
        loginActivity.runProgressLoop(progress, qrPolling, handler, customProgress, progressText, editText1, editText2, dialogexit, dialogButtonNO);
    }

}
