/*
 * Saves a new parental password from the parental control fragment: when both fields are filled
 * and the current-password field matches AppSettings.parentPassword, the trimmed new password is
 * written to the "Preferences" store under "portalpass" and to AppSettings. A toast reports the
 * outcome: short on success or an empty field, long on a wrong current password.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.lorsato.marglii.R;

public final class PasswordSaveClickListener implements View.OnClickListener {
    public final ParentalControlFragment fragment;

    public PasswordSaveClickListener(ParentalControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String message;
        int duration;
        // Both fields must be non-empty; the Helpers.isBlank checks are a further condition on each field.
        if (!this.fragment.parentPassEdit.getText().toString().equals("")
                && !util.Helpers.isBlank(this.fragment.parentPassEdit)
                && !this.fragment.newPassEdit.getText().toString().equals("")
                && !util.Helpers.isBlank(this.fragment.newPassEdit)) {
            // The entered current password is compared untrimmed, so a stray space makes it fail,
            // while the new one is stored trimmed.
            if (this.fragment.parentPassEdit.getText().toString().equals(AppSettings.parentPassword)) {
                // commit writes synchronously, before the in-memory value is replaced.
                this.fragment.getActivity().getSharedPreferences("Preferences", 0).edit().putString("portalpass", this.fragment.newPassEdit.getText().toString().trim()).commit();
                AppSettings.parentPassword = this.fragment.newPassEdit.getText().toString().trim();
                message = this.fragment.getResources().getString(R.string.password_updated_successfully);
                duration = Toast.LENGTH_SHORT;
            } else {
                message = this.fragment.getResources().getString(R.string.enter_correct_parent_password);
                duration = Toast.LENGTH_LONG;
            }
        } else {
            message = this.fragment.getResources().getString(R.string.field_cannot_empty);
            duration = Toast.LENGTH_SHORT;
        }
        Toast.makeText(this.fragment.getActivity(), message, duration).show();
    }
}
