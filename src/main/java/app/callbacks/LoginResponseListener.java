/*
 * Parses a login response for SettingsActivity and acts on the account state it reports. It first
 * copies the server address and time zone from server_info into AppSettings. A failed auth or an
 * expired status shows a toast and stops. Any other state saves the expiry text, refreshes the
 * server grid adapter for the device type and closes the activity with RESULT_OK. Nested trys
 * limit how much a missing or malformed field skips, and every path, early returns included, hides
 * the connecting indicator.
 */
package app.callbacks;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingsActivity;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public final class LoginResponseListener implements com.android.volley.Response.Listener<String> {
    public final SettingsActivity activity;

    public LoginResponseListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onResponse(String body) {
        try {
            this.activity.showConnectingIndicator();
            // A body that is not a JSON object, or one that lacks user_info, lands in the outer
            // catch, which hides the indicator and does nothing else.
            JSONObject root = new JSONObject(body);
            JSONObject userInfo = root.getJSONObject("user_info");
            try {
                JSONObject serverInfo = root.getJSONObject("server_info");
                String protocol = serverInfo.getString("server_protocol");
                AppSettings.baseUrl = protocol.equals("http") ? "http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port") : protocol.equals("https") ? "https://" + serverInfo.getString("url") + ":" + serverInfo.getString("https_port") : "http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port");
                AppSettings.timeZone = serverInfo.getString("timezone");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String expiryDate = "";
            try {
                // auth is compared as the string "0"; a missing auth or status key throws into the
                // e4 catch, which hides the indicator and shows no toast.
                if (userInfo.getString("auth").equals("0")) {
                    this.activity.hideConnectingIndicator();
                    SettingsActivity settingsActivity = this.activity;
                    Toast.makeText(settingsActivity, settingsActivity.getResources().getString(R.string.incorrect_up), Toast.LENGTH_LONG).show();
                    return;
                } else if (userInfo.getString("status").equalsIgnoreCase("Expired")) {
                    this.activity.hideConnectingIndicator();
                    SettingsActivity settingsActivity = this.activity;
                    Toast.makeText(settingsActivity, settingsActivity.getResources().getString(R.string.user_account_is_expired), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    SettingsActivity settingsActivity = this.activity;
                    // The success toast appears before the expiry is parsed, so it shows even if
                    // the steps below fail.
                    Toast.makeText(settingsActivity, settingsActivity.getResources().getString(R.string.user_successfully_added), Toast.LENGTH_LONG).show();
                    try {
                        if (userInfo.has("exp_date")) {
                            // A present but null exp_date is stored as "Unlimited"; an absent key
                            // stores nothing and leaves expiryDate empty.
                            if (userInfo.isNull("exp_date")) {
                                SharedPreferences.Editor edit = this.activity.getSharedPreferences("M3UPreferences", Context.MODE_PRIVATE).edit();
                                edit.putString(AppSettings.portalBaseUrl, "Unlimited");
                                edit.commit();
                                expiryDate = "Unlimited";
                            } else {
                                Calendar instance = Calendar.getInstance(Locale.ENGLISH);
                                // exp_date is read as Unix seconds and multiplied by 1000 for
                                // milliseconds; for example, "1000" becomes 1,000,000 ms. A
                                // non-numeric value throws into the e2 catch, which skips the
                                // adapter refresh, yet the activity still finishes below.
                                instance.setTimeInMillis(Long.parseLong(userInfo.getString("exp_date")) * 1000);
                                String formattedDate = DateFormat.format("EEEE dd, MMM yyyy", instance).toString();
                                SharedPreferences.Editor edit = this.activity.getSharedPreferences("M3UPreferences", Context.MODE_PRIVATE).edit();
                                edit.putString(AppSettings.portalBaseUrl, formattedDate);
                                edit.commit();
                                expiryDate = formattedDate;
                            }
                        }
                        // Refreshes the adapter that matches the layout in use, using the same TV,
                        // tablet, mobile order.
                        if (HomeActivity.isTvDevice((UiModeManager) this.activity.getSystemService(Context.UI_MODE_SERVICE), this.activity.displayMetrics.densityDpi)) {
                            this.activity.tvAdapter.notifyDataSetChanged();
                        } else if (this.activity.isTablet) {
                            this.activity.tabletAdapter.notifyDataSetChanged();
                        } else {
                            this.activity.mobileAdapter.notifyDataSetChanged();
                        }
                        // invalidateViews makes the grid rebuild its visible cells in addition to
                        // the adapter refresh.
                        this.activity.serverGrid.invalidateViews();
                        // Copies the username and the expiry text ("" when exp_date was absent)
                        // into these AppSettings fields.
                        AppSettings.currentCategory = AppSettings.username;
                        AppSettings.searchQuery = expiryDate;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    this.activity.hideConnectingIndicator();
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("loadtv", "yes");
                        // The "loadtv" extra tells the caller to reload.
                        this.activity.setResult(Activity.RESULT_OK, intent);
                        // finish comes after setResult so the result reaches the caller; a failure
                        // here is only logged.
                        this.activity.finish();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                this.activity.hideConnectingIndicator();
                e4.printStackTrace();
            }
        } catch (Exception e5) {
            this.activity.hideConnectingIndicator();
            e5.printStackTrace();
        }
    }
}
