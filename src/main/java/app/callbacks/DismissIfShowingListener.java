/*
 * Click handler that closes the dialog it was built with, and does nothing when that dialog is not
 * showing.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

public class DismissIfShowingListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissIfShowingListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
