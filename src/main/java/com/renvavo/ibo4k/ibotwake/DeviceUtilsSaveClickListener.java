/*
 * OK handler for the request dialog. It sends the typed text and the device mac to the panel
 * through ibo.callreq, then closes the dialog. The request starts before the dialog closes, and
 * DeviceUtilsSaveTaskListener shows the reply later.
 */
package com.renvavo.ibo4k.ibotwake;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

class DeviceUtilsSaveClickListener implements View.OnClickListener {
    Context activity;
    Dialog dialog;
    String mac;
    EditText editText;

    DeviceUtilsSaveClickListener(EditText editText, String mac, Context activity, Dialog dialog){
        this.editText = editText;
        this.mac = mac;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ibo.callreq(activity, mac, editText.getText().toString());
        dialog.dismiss();
    }
}
