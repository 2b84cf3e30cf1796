/*
 * Click handler that closes its Dialog if it is currently showing; clicks after dismissal have no
 * effect.
 */
package com.lorsato.marglii.OldLiveTv;

import android.app.Dialog;
import android.view.View;

public final class OldDismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public OldDismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
