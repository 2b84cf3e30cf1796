/*
 * Dismisses the given dialog when a view is clicked; a click while the dialog is already hidden
 * does nothing.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener
  implements View.OnClickListener
{
  public final Dialog dialog;
  
  public CloseDialogClickListener(Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
