/*
 * A click listener that closes the dialog it was built with.
 */
package app.callbacks;

import android.app.Dialog;

/** Dismisses the dialog on click. */
public final class DialogDismissListener implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public DialogDismissListener(Dialog dialog) {

        this.dialog = dialog;
    }
    @Override public void onClick(android.view.View v) {
        // The isShowing check skips dismissing a dialog that is already closed.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
