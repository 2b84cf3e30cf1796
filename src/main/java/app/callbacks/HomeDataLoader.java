/*
 * When run, starts two GET requests (Volley method 0). One goes to the panel URL with the app
 * version and is handled by StorageDownloadListener. The other asks the API URL for a JSON object
 * and is handled by ContactInfoResponseHandler. Errors from either go to StackTraceErrorListener,
 * and each request gets its own newly created request queue.
 */
package app.callbacks;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.StorageDownloadListener;

import java.util.Objects;

import org.json.JSONObject;

public final class HomeDataLoader implements Runnable {
    public final HomeActivity activity;

    public HomeDataLoader(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        StringBuilder versionUrl = new StringBuilder();
        versionUrl.append(AppSettings.panelUrl);
        // The version URL is the panel URL with the app version appended to it directly, with no
        // separator.
        versionUrl.append(AppSettings.appVersion);
        String url = versionUrl.toString();
        int index = HomeActivity.defaultIndex;
        HomeActivity homeActivity = this.activity;
        // Throws a NullPointerException at once if no activity was given, before any request is
        // built.
        Objects.requireNonNull(homeActivity);
        StringRequest request = new StringRequest(0, url, new StorageDownloadListener(homeActivity), new StackTraceErrorListener());
        Volley.newRequestQueue(this.activity).add(request);
        HomeActivity homeActivity2 = this.activity;
        String contactsUrl = AppSettings.apiUrl;
        Objects.requireNonNull(homeActivity2);
        JsonObjectRequest apiRequest = new JsonObjectRequest(0, contactsUrl, (JSONObject) null, new ContactInfoResponseHandler(homeActivity2), new StackTraceErrorListener());
        Volley.newRequestQueue(this.activity).add(apiRequest);
    }
}
