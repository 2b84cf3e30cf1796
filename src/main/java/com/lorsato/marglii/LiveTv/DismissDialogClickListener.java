/*
 * Closes the given Dialog on click, first checking that it is still showing so that a second tap
 * after dismissal has no effect.
 */
package com.lorsato.marglii.LiveTv;

import android.app.Dialog;
import android.view.View;

/** @noinspection UnnecessaryAnonymousClass*/
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
