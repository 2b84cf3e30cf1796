/*
 * Handles the home screen's JSON reply: it takes the encrypted "data" field, decrypts it with the
 * activity's responseKey and passes the plaintext to HomeActivity.handleAuthResponse. Any
 * exception from these steps is printed and hides the connecting indicator.
 */
package app.callbacks;

import util.AppUtils;

import com.android.volley.Response;
import com.lorsato.marglii.HomeActivity;

import org.json.JSONObject;

public final class HomeResponseListener implements Response.Listener<JSONObject> {
    public final HomeActivity homeActivity;

    public HomeResponseListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            String encrypted = jsonObject.getString("data");
            String decrypted = AppUtils.decrypt(this.homeActivity.responseKey, encrypted);
            HomeActivity.handleAuthResponse(this.homeActivity, decrypted);
        } catch (Exception e) {
            this.homeActivity.hideConnecting();
            e.printStackTrace();
        }
    }
}
