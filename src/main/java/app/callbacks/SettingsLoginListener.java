/*
 * Handles the login reply for a server added in SettingsActivity. It parses the JSON, derives
 * AppSettings.baseUrl and timeZone from server_info, rejects failed or expired accounts with a
 * toast, and stores the formatted expiry date in the "M3UPreferences" store keyed by
 * AppSettings.portalBaseUrl. It then refreshes the server adapter that fits the device and
 * finishes the activity with a result telling the caller to reload.
 */
package app.callbacks;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.android.volley.Response;
import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingsActivity;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public final class SettingsLoginListener implements Response.Listener<String> {
    public final SettingsActivity activity;

    public SettingsLoginListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            // The indicator shown here is hidden again on each exit: both rejections, success, and
            // the outer catch.
            this.activity.showConnectingIndicator();

            JSONObject jsonObject = new JSONObject(s);

            // Parse user_info
            JSONObject userInfo = jsonObject.getJSONObject("user_info");

            /// Parse server_info
            try {
                // A missing field stops the later assignments only: if "url" is missing nothing
                // changes, but a missing timezone still leaves baseUrl updated.
                JSONObject serverInfo = jsonObject.getJSONObject("server_info");
                String serverProtocol = serverInfo.getString("server_protocol");
                if (serverProtocol.equals("http")) {
                    AppSettings.baseUrl = "http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port");
                } else if (serverProtocol.equals("https")) {
                    AppSettings.baseUrl = "https://" + serverInfo.getString("url") + ":" + serverInfo.getString("https_port");
                } else {
                    AppSettings.baseUrl = "http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port");
                }
                AppSettings.timeZone = serverInfo.getString("timezone");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Parse user_info
            if (userInfo.getString("auth").equals("0")) {
                this.activity.hideConnectingIndicator();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.incorrect_up), Toast.LENGTH_LONG).show();
                return;
            } else if (userInfo.getString("status").equalsIgnoreCase("Expired")) {
                this.activity.hideConnectingIndicator();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.user_account_is_expired), Toast.LENGTH_LONG).show();
                return;
            }

            // This stays empty when exp_date is absent, and it is later copied into
            // AppSettings.searchQuery.
            String expDateString = "";
            // The success toast appears before the expiry date is handled, so it shows even if the
            // steps below fail.
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.user_successfully_added), Toast.LENGTH_LONG).show();

            try {
                if (userInfo.has("exp_date")) {
                    // A present but null exp_date means no expiry and is stored as "Unlimited"; an
                    // absent one stores nothing.
                    if (userInfo.isNull("exp_date")) {
                        expDateString = "Unlimited";
                        SharedPreferences.Editor prefsEditor = this.activity.getSharedPreferences("M3UPreferences", 0).edit();
                        // One entry per distinct portalBaseUrl value.
                        prefsEditor.putString(AppSettings.portalBaseUrl, expDateString);
                        prefsEditor.commit();
                    } else {
                        // exp_date is in seconds and is multiplied by 1000 for milliseconds; a
                        // non-numeric value throws, skipping the refresh and the AppSettings
                        // updates below, though the activity still finishes.
                        long timestamp = Long.parseLong(userInfo.getString("exp_date")) * 1000L;
                        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                        calendar.setTimeInMillis(timestamp);
                        expDateString = DateFormat.format("EEEE dd, MMM yyyy", calendar).toString();
                        SharedPreferences.Editor prefsEditor = this.activity.getSharedPreferences("M3UPreferences", 0).edit();
                        prefsEditor.putString(AppSettings.portalBaseUrl, expDateString);
                        prefsEditor.commit();
                    }
                }

                // Update UI
                if (HomeActivity.isTvDevice((UiModeManager) this.activity.getSystemService(Context.UI_MODE_SERVICE),
                        this.activity.displayMetrics.densityDpi)) {
                    // TV is tested first, so a TV-class device refreshes tvAdapter even when
                    // isTablet is set; serverGrid is redrawn in all three cases.
                    this.activity.tvAdapter.notifyDataSetChanged();
                } else if (this.activity.isTablet) {
                    this.activity.tabletAdapter.notifyDataSetChanged();
                } else {
                    this.activity.mobileAdapter.notifyDataSetChanged();
                }
                this.activity.serverGrid.invalidateViews();

                // Set only when the refresh above did not throw.
                AppSettings.currentCategory = AppSettings.username;
                AppSettings.searchQuery = expDateString;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Close activity with result
            this.activity.hideConnectingIndicator();
            // The "loadtv" extra tells the caller to reload.
            try {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("loadtv", "yes");
                // The result must be set before finish for the caller to receive it.
                this.activity.setResult(Activity.RESULT_OK, resultIntent);
                this.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            // Covers malformed JSON and a missing user_info, auth or status, leaving the activity
            // open with no message.
            this.activity.hideConnectingIndicator();
            ex.printStackTrace();
        }
    }
}
