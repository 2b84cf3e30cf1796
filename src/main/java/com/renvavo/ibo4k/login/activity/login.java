/*
 * Login screen that checks an account against the servers the splash loaded, then saves it on the
 * panel. run checks the fields and starts Taskrun, which steps through XUtilits.itemList using the
 * shared currentIndex, one CheckAsyncTask at a time. onTaskCompleted either moves to the next
 * server or, on success, asks for a playlist name and uploads the account. The QR path registers a
 * per-install tag and shows a dialog whose background thread counts to 100 and then polls the
 * panel. When the panel returns an account, the fields are filled and the login button is clicked.
 */
package com.renvavo.ibo4k.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.flash.activity.modle.ItemModel;
import com.renvavo.ibo4k.ibotwake.ibo;
import com.renvavo.ibo4k.task.CheckAsyncTask;
import com.renvavo.ibo4k.task.SaveAsyncTask;
import com.renvavo.ibo4k.twake.XUtilits;

import java.net.URLEncoder;
import java.util.Random;

public class login extends Activity implements CheckAsyncTask.OnTaskCompleted {

    /**
     * nextInt(900000) gives 0 to 899999, so the tag always has six digits, from 100000 to 999999.
     */
    public String genaratetag() {
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    /**
     * Finds the views by the names in ids and puts the texts of _PanelURL on them.
     */
    public void installID() {
        // Must run after setContentView. A view missing from the layout leaves its field null, and
        // the setText calls below then throw.
        baselayout = findViewById(ids.getIDS(ids.id_baselayout, this, XUtilits.type_ids));
        editText1 = findViewById(ids.getIDS(ids.id_login_ed_username, this, XUtilits.type_ids));
        editText2 = findViewById(ids.getIDS(ids.id_login_ed_password, this, XUtilits.type_ids));
        loginbtn = findViewById(ids.getIDS(ids.id_login_btn_login, this, XUtilits.type_ids));
        mPassshow = findViewById(ids.getIDS(ids.id_login_passshow, this, XUtilits.type_ids));
        mLoading = findViewById(ids.getIDS(ids.id_login_loading, this, XUtilits.type_ids));
        mLoginQR = findViewById(ids.getIDS(ids.id_login_or_myqr, this, XUtilits.type_ids));
        mSubtext = findViewById(ids.getIDS(ids.id_login_subtext, this, XUtilits.type_ids));
        mMain_titial_one = findViewById(ids.getIDS(ids.id_main_tital_one, this, XUtilits.type_ids));
        mMain_titial_tow = findViewById(ids.getIDS(ids.id_main_tital_tow, this, XUtilits.type_ids));
        mVersion = findViewById(ids.getIDS(ids.id_login_version, this, XUtilits.type_ids));

        mMain_titial_one.setText(_PanelURL.main_tital_1);
        mMain_titial_tow.setText(_PanelURL.main_tital_2);
        mSubtext.setText(_PanelURL.subtitalText);
        editText1.setHint(_PanelURL.usernameText);
        editText2.setHint(_PanelURL.passwordText);
        loginbtn.setText(_PanelURL.signtext);
        // The versionName lookup can throw; the catch only leaves the version text unset.
        try {
            mVersion.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading overlay starts hidden and is shown only while servers are being checked.
        mLoading.setVisibility(View.GONE);
    }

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
    /**
     * Read and flipped by PasswordToggleClickListener; false means the password is masked.
     */
    public boolean passwordShown;
    public void getqrdata(EditText editText1, EditText editText2, Dialog dialog, Button button2) {
        // Uses the tag stored by saveTAG. The reply goes to QrPollListener, which fills the fields
        // when an account comes back.
        new SaveAsyncTask(_PanelURL.PanelURL() + "qr.php?tag=" + XUtilits.getData(this, "tag"),
                new QrPollListener(this, editText1, editText2, button2, dialog)).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before installID looks up views, and installID must run before
        // the listeners are attached, since they go on fields it sets.
        setContentView(ids.getIDS(ids.layout_login, this, XUtilits.type_layout));
        installID();
        loginbtn.setOnClickListener(new LoginButtonClickListener(this));
        mPassshow.setOnClickListener(new PasswordToggleClickListener(this));
        mLoginQR.setOnClickListener(new QrLoginClickListener(this));
    }

    /**
     * Checks the account on the next listed server; past the last one the account is refused.
     */
    public void Taskrun () {
        // The index advances before the check so that onTaskCompleted can read the server just
        // tried at currentIndex. Example with three servers: the calls set it to 0, 1 and 2, and
        // the fourth call, at 3, reports the failure.
        XUtilits.currentIndex++;
        if (XUtilits.currentIndex < itamcout) {
            ItemModel item = XUtilits.itemList.get(XUtilits.currentIndex);
            try {
                // The check URL is the server's url plus /player_api.php with the trimmed,
                // URL-encoded credentials; CheckAsyncTask reports a Boolean to onTaskCompleted.
                new CheckAsyncTask(item.getUrl() + "/player_api.php?username=" + URLEncoder.encode(editText1.getText().toString().trim(), "UTF-8")
                        + "&password=" + URLEncoder.encode(editText2.getText().toString().trim(), "UTF-8"), this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mLoading.setVisibility(View.GONE);
            Toast.makeText(this, "Invalid username or password", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Server count taken in run; Taskrun compares currentIndex against this value, not against the
     * list size.
     */
    public int itamcout ;
    public void uploadplaylist(String mac, String uuid, String username, String password, String playlistName) {
        try {
            // Each value is encoded separately, so characters such as & or = in a password or name
            // stay inside their own parameter.
            new SaveAsyncTask(_PanelURL.PanelURL() + "playlist.php?mac=" + URLEncoder.encode(mac, "UTF-8") + "&uuid=" + URLEncoder.encode(uuid, "UTF-8")
                    + "&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                    + "&name=" + URLEncoder.encode(playlistName, "UTF-8"), new PanelReplyToastListener(this)).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved right after the asynchronous upload starts, without waiting for its reply.
        // ActivityIntro.next treats a saved username as a logged-in account on the next start.
        XUtilits.saveData(this, "username", username);
        XUtilits.saveData(this, "password", password);
    }

    public void restartApp(Context mContext, String packageName) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // NEW_TASK together with CLEAR_TASK replaces the current task, so the app starts again
        // from its launcher activity with the activities of this task gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        finish();
    }

    /**
     * Asks a name for the playlist of the account that was accepted, before it is saved on the panel.
     */
    public void playlistnamecode(String mac, String uuid, String username, String password) {
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(ids.getIDS(ids.layout_name_dialog, this, XUtilits.type_layout));
        EditText editText = dialog.findViewById(ids.getIDS(ids.id_dialog_ed_text, this, XUtilits.type_ids));
        Button dialogButtonOK = dialog.findViewById(ids.getIDS(ids.id_dialog_dialogButtonOK, this, XUtilits.type_ids));
        Button dialogButtonNO = dialog.findViewById(ids.getIDS(ids.id_dialog_dialogButtonNO, this, XUtilits.type_ids));
        // Prefills the name of the server that accepted the account, which currentIndex still
        // points to.
        editText.setText(XUtilits.itemList.get(XUtilits.currentIndex).getName());
        dialogButtonOK.setOnClickListener(new LoginSaveClickListener(this, editText, mac, uuid, username, password, dialog));
        dialogButtonNO.setOnClickListener(new PlaylistNameCancelClickListener(this, dialog));
        dialog.show();
    }

  public  String getmac() {
        // The device mac sent with every panel request from this screen.
        return ibo.getmac(this);
    }


    public void deleteTAG(Button loginButton, Dialog dialog) {
        // Removes the pairing used by the QR page. The click right after starts the normal login
        // with the fields QrPollListener just filled, without waiting for the removal reply.
        new SaveAsyncTask(ibo.delete() + "&mac=" + getmac() + "&tag=" + XUtilits.getData(this, "tag"),
                new TagDeletedListener(this, dialog)).execute();
        loginButton.performClick();
    }

    public void run() {
        // Trimmed, so space-only input counts as empty, matching the trimmed values that Taskrun
        // sends.
        if (editText1.getText().toString().trim().isEmpty() || editText2.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter username and password", Toast.LENGTH_SHORT).show();
            return;
        }
        itamcout = XUtilits.itemList.size();
        if (itamcout == 0) {
            // No server list: the splash did not get it from the panel, so start over.
            restartApp(this, getPackageName());
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        // Reset, so a new attempt starts again from the first server instead of where the last
        // attempt stopped.
        XUtilits.currentIndex = -1;
        Taskrun();
    }

    @Override
    public void onTaskCompleted(Boolean result) {
        // A false result tries the next server; only the first server that accepts the account is
        // used.
        if (result) {
            mLoading.setVisibility(View.GONE);
            // currentIndex still points to the accepting server, so its uuid goes with the
            // account.
            playlistnamecode(getmac(), XUtilits.itemList.get(XUtilits.currentIndex).getUuid(),
                    editText1.getText().toString().trim(), editText2.getText().toString().trim());
        } else {
            Taskrun();
        }
    }

    public void loginqrdialog(EditText editText1, EditText editText2, Button button2) {
        // saveTAG must come first: it creates the tag on first use, and the QR text and the polls
        // below read it back.
        saveTAG();
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(ids.getIDS(ids.layout_name_qr_dialog, this, XUtilits.type_layout));
        TextView qr = dialog.findViewById(ids.getIDS(ids.id_login_qr_button, this, XUtilits.type_ids));
        TextView progressText = dialog.findViewById(ids.getIDS(ids.id_login_qr_progresstext, this, XUtilits.type_ids));
        ProgressBar customProgress = dialog.findViewById(ids.getIDS(ids.id_login_qr_customProgress, this, XUtilits.type_ids));
        // The shown link carries the device tag, which ties the QR page to this device.
        qr.setText(getQRlink() + "?tag=" + XUtilits.getData(this, "tag"));
        dialog.findViewById(ids.getIDS(ids.id_login_qr_dialogexit, this, XUtilits.type_ids)).setOnClickListener(new QrDialogCloseClickListener(this, dialog));
        // One-element array, so the dismiss listener can stop the polling thread started below by
        // writing qrPolling[0].
        boolean[] qrPolling = {true};
        dialog.setOnDismissListener(new LoginDismissListener(qrPolling));
        dialog.show();
        // The Handler is created here on the UI thread, so the updates the worker posts run there.
        new Thread(new LoginLoopRunnable(this, new int[]{0}, qrPolling, new Handler(), customProgress, progressText, editText1, editText2, dialog, button2)).start();
    }

    public String getQRlink() {
        // Returns null when the property is not set.
        return System.getProperty("login.getQRlink");
    }

    /**
     * Registers the device tag (made once per install) on the panel, which pairs the QR page with this device.
     */
    public void saveTAG() {
        // The tag is generated only once; later QR logins reuse the stored one.
        if (!XUtilits.isKeyAvailable(this, "tag")) {
            XUtilits.saveData(this, "tag", genaratetag());
        }
        // Registers the mac and tag on every call, even when a tag was already stored; the reply
        // is only toasted.
        new SaveAsyncTask(_PanelURL.PanelURL() + "tag.php?mac=" + getmac() + "&tag=" + XUtilits.getData(this, "tag"),
                new PanelReplyToastListener(this)).execute();
    }
    static void dismissDialog(boolean[] qrPolling, DialogInterface dialogInterface) {
        // runProgressLoop sees this at its next check, so the thread stops within one 150 ms step.
        qrPolling[0] = false;
    }

    /**
     * Runs on the worker thread. Each step adds 1 and waits 150 ms, so the counter goes from 0 to
     * 100 in about 15 seconds; the update at 100 polls the panel and resets the counter to 0, so
     * the panel is polled about every 15 seconds while the dialog is open.
     */
    void runProgressLoop(int[] progress, boolean[] qrPolling, Handler handler, ProgressBar customProgress, TextView progressText, EditText editText1, EditText editText2, Dialog dialogexit, Button dialogButtonNO) {
        // Start the loop
        while (progress[0] < 100 && qrPolling[0]) {
            progress[0]++; // Increment progress
            // Views are changed only through the handler because this code runs off the UI thread.
            handler.post(new LoginProgressRunnable(this,customProgress, progress, progressText, editText1, editText2, dialogexit, dialogButtonNO)); // Update UI safely
            try {
                Thread.sleep(150); // Simulate loading delay
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    void updateProgress(ProgressBar customProgress, int[] progress, TextView progressText, EditText editText1, EditText editText2, Dialog dialogexit, Button dialogButtonNO) {
        // Reads the shared counter when it runs, so the bar can show a later value than the step
        // that posted this update.
        customProgress.setProgress(progress[0]);
        progressText.setText(String.valueOf(progress[0]) + "%");

        Log.d("progress", "loginqrdialog: " + progress[0]);
        // Only an update that sees exactly 100 polls the panel.
        if (progress[0] == 100) {
            getqrdata(editText1, editText2, dialogexit, dialogButtonNO);
            // Resetting here, on the UI thread, starts the next cycle of about 15 seconds in
            // runProgressLoop.
            progress[0] = 0;
        }

    }
}
