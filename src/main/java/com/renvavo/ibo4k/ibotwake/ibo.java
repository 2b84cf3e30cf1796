/*
 * Static helpers for device-level panel requests. sendreq reads the device mac and opens a dialog
 * whose OK button calls callreq. callreq shows a wait dialog held in the shared progressDialog
 * field and sends the mac and text to request.php; DeviceUtilsSaveTaskListener hides that dialog
 * when the reply arrives. delete builds the tag-removal address that the login screen uses.
 */
package com.renvavo.ibo4k.ibotwake;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.login.activity.ids;
import com.renvavo.ibo4k.task.SaveAsyncTask;
import com.renvavo.ibo4k.twake.XUtilits;

import java.net.URLEncoder;

import app.callbacks.MacAddressHelper;

public class ibo {

    /**
     * Holds the wait dialog; ProgressDialog with show false dismisses whichever dialog was created
     * last.
     */
    public  static ProgressDialog progressDialog;

 public static void ProgressDialog(Context context, boolean show) {
     if (show) {
         progressDialog = new ProgressDialog(context);
         progressDialog.setMessage("Please wait...");
         progressDialog.setCancelable(false);
         progressDialog.show();
     } else if (progressDialog != null) {
         progressDialog.dismiss();
     }
 }
 /**
  * The panel address that removes a device tag; the caller adds mac and tag.
  */
 public static String delete() {
     return _PanelURL.PanelURL() + "tag.php?action=delete";
 }
 public static String adminlink() {
     // Returns null when the property is not set, since no default is given.
     return System.getProperty("ibo.adminlink");
 }

 public static void sendreq(Context context) {
     reqdialog(context, getmac(context));
 }
    public static native String fakelink(String mac);

    public static native String iiv(String mac);

    public static String fakeone() {
        return System.getProperty("ibo.fakeone");
    }

    public static native String faketow();
    /**
     * Asks the user what to request from the panel for this device.
     */
    public static void reqdialog(Context mContext, String mac) {
        Dialog dialog = new Dialog(mContext, R.style.TransparentDialog);
        dialog.setContentView(ids.getIDS(ids.layout_name_dialog, mContext, XUtilits.type_layout));
        EditText editText = dialog.findViewById(ids.getIDS(ids.id_dialog_ed_text, mContext, XUtilits.type_ids));
        Button dialogButtonOK = dialog.findViewById(ids.getIDS(ids.id_dialog_dialogButtonOK, mContext, XUtilits.type_ids));
        Button dialogButtonNO = dialog.findViewById(ids.getIDS(ids.id_dialog_dialogButtonNO, mContext, XUtilits.type_ids));
        dialogButtonOK.setOnClickListener(new DeviceUtilsSaveClickListener(editText, mac, mContext, dialog));
        dialogButtonNO.setOnClickListener(new DeviceUtilsDismissClickListener(dialog));
        dialog.show();
    }
    public static String getmac(Context mContext) {
        // Takes the first entry of the helper's array; the panel requests in this document
        // identify the device by this value.
        return MacAddressHelper.getMacAddresses(mContext)[0];
    }

    public static native String getinfo(String info);

    public static void callreq(Context mContext, String mac, String request) {
        ProgressDialog(mContext, true);
        try {
            // Both values are URL-encoded as UTF-8, so spaces or ampersands in the typed request
            // cannot split the query string.
            new SaveAsyncTask(_PanelURL.PanelURL() + "request.php?mac=" + URLEncoder.encode(mac, "UTF-8") + "&request=" + URLEncoder.encode(request, "UTF-8"),
                    new DeviceUtilsSaveTaskListener(mContext)).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
