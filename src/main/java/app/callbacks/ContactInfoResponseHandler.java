package app.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.lorsato.marglii.HomeActivity;

import org.json.JSONObject;

/** Takes the panel's contact info (AppSettings.apiUrl); the home screen has no place for it, so it is logged. */
public final class ContactInfoResponseHandler implements Response.Listener<JSONObject> {
    public final HomeActivity activity;

    public ContactInfoResponseHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null reply logs as "null".
        Log.d("HomeActivity", "contact info: " + response);
    }
}
