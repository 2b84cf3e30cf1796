/*
 * Dialog button handler that cancels the dialog it belongs to when pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogButtonCancelListener implements DialogInterface.OnClickListener{
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
