/*
 * Closes the request dialog without sending anything; it is set on that dialog's cancel button.
 */
package com.renvavo.ibo4k.ibotwake;

import android.app.Dialog;
import android.view.View;

class DeviceUtilsDismissClickListener implements View.OnClickListener {
    Dialog dialog;
    DeviceUtilsDismissClickListener(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
