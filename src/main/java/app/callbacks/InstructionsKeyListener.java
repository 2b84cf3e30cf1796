package app.callbacks;

import com.android.volley.Response;

import android.util.Log;

import com.lorsato.marglii.InstructionsActivity;

import org.json.JSONObject;

import util.AppUtils;

/**
 * Response listener for the device-key request.
 * On success, decrypts the response and populates deviceKeyView.
 * On failure, delegates to InstructionsActivity.checkConnectivity.
 */
public final class InstructionsKeyListener implements Response.Listener {

    /** Enclosing activity reference */
    public final InstructionsActivity activity;

    /**
     * @param activity the InstructionsActivity that owns this listener
     */
    public InstructionsKeyListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        final JSONObject resObj = (JSONObject) response;
        try {
            Log.d("InstructionsActivity", "onResponse: From S2");
            // The data field holds an encrypted JSON string; decryption uses the activity's
            // encryptionKey.
            final String decstr = AppUtils.decrypt(activity.encryptionKey, resObj.getString("data"));
            final JSONObject deckey = new JSONObject(decstr);
            activity.deviceKeyView.setText(deckey.getString("device_key"));
        } catch (final Exception e) {
            e.printStackTrace();
            InstructionsActivity.checkConnectivity(activity);
        }
    }
}
