package com.renvavo.ibo4k.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavo.ibo4k.task.CheckAsyncTask;

public class login extends Activity implements CheckAsyncTask.OnTaskCompleted {

    public native String genaratetag();

    public native void installID();

    public RelativeLayout mLoading;
    public TextView mVersion;
    public ImageView mPassshow;
    public TextView mMain_titial_one;
    public TextView mMain_titial_tow;
    public TextView mSubtext;
    public Button mLoginQR;
    public EditText editText1;
    public EditText editText2;
    public Button loginbtn;
    public RelativeLayout baselayout;
    public boolean mName;
    public native void getqrdata(EditText editText1, EditText editText2, Dialog dialog, Button button2);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public native void Taskrun ();

    public int itamcout ;
    public native void uploadplaylist(String status, String server_info, String user_info, String playlist_info, String username);

    public native void restartApp(Context mContext, String packageName);

    public native void playlistnamecode(String rqst, String id, String rqstt, String password);

  public  native String getmac();


    public native void deleteTAG(Button dialogButtonOK, Dialog dialog);

    public native void run();

    @Override
    public native void onTaskCompleted(Boolean result);

    public native void loginqrdialog(EditText editText1, EditText editText2, Button button2);

    public native String getQRlink();

    public native void saveTAG();
    static native void dismissDialog(boolean[] mName, DialogInterface dialogInterface);

    /**
     * Sleeps about 150 ms per step, so it must not run on the main thread; views are touched only
     * through handler. Starting from 0, it takes 100 steps, about 15 seconds, to reach 100.
     */
    void runProgressLoop(int[] progress, boolean[] mName, Handler handler, ProgressBar customProgress, TextView progressText, EditText editText1, EditText editText2, Dialog dialogexit, Button dialogButtonNO) {
        // Start the loop
        while (progress[0] < 100 && mName[0]) {
            progress[0]++; // Increment progress
            // Each runnable gets the shared array, not a copy. It shows progress[0] as it is when
            // it runs, not when it was posted.
            handler.post(new LoginProgressRunnable(this,customProgress, progress, progressText, editText1, editText2, dialogexit, dialogButtonNO)); // Update UI safely
            try {
                Thread.sleep(150); // Simulate loading delay
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the thread that owns these views.
     */
    void updateProgress(ProgressBar customProgress, int[] progress, TextView progressText, EditText editText1, EditText editText2, Dialog dialogexit, Button dialogButtonNO) {
        customProgress.setProgress(progress[0]);
        progressText.setText(String.valueOf(progress[0]) + "%");

        Log.d("progress", "loginqrdialog: " + progress[0]);
        // At 100 the QR data is requested, and progress goes back to 0 so the next run starts from
        // zero.
        if (progress[0] == 100) {
            getqrdata(editText1, editText2, dialogexit, dialogButtonNO);
            progress[0] = 0;
        }

    }
}
