/*
 * Applies an update-check reply to an UpdateFragment. A reply of "[]" after trimming means no
 * update. Otherwise the fragment shows the update-available text, hides its loading view, shows
 * and labels the update button, and then stores the reply's "file" value in apkUrl. An exception
 * outside the inner blocks, such as a null reply, also shows the no-update message.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.lorsato.marglii.R;

import com.android.volley.Response;

import org.json.JSONObject;

public final class NetworkUpdateResponseListener implements Response.Listener<String> {
    public final UpdateFragment fragment;

    public NetworkUpdateResponseListener(UpdateFragment updateFragment) {
        this.fragment = updateFragment;
    }

    @Override
    public final void onResponse(String str) {
        try {
            // Only spaces around the brackets are tolerated; "[ ]" counts as an update reply.
            if (str.trim().equals("[]")) {
                this.fragment.showNoUpdateMessage();
            } else {
                UpdateFragment fragment = this.fragment;
                // Has its own try so a failed view update still lets the apkUrl step run.
                try {
                    TextView statusText = fragment.statusText;
                    if (statusText != null) {
                        statusText.setText(fragment.getResources().getString(R.string.update_is_available));
                    }
                    View progressView = fragment.loadingLayout;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                    View updateButton = fragment.updateButton;
                    if (updateButton != null) {
                        updateButton.setVisibility(View.VISIBLE);
                        fragment.updateButton.setText(fragment.getResources().getString(R.string.update_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply without "file" has nothing to download, so no update is shown after all.
                try {
                    this.fragment.apkUrl = new JSONObject(str).getString("file");
                } catch (Exception e) {
                    e.printStackTrace();
                    this.fragment.showNoUpdateMessage();
                }
            }
        } catch (Exception ex) {
            // Reached, for example, when str is null and trim throws.
            this.fragment.showNoUpdateMessage();
            ex.printStackTrace();
        }
    }
}
