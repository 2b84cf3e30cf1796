/*
 * Handles the portal's login response on the home screen. It parses "user_info" and "server_info"
 * and rebuilds AppSettings.baseUrl and the time zone from the server data. It then either rejects
 * the login with a toast, or confirms it, formats the account expiry, fills the user labels and
 * opens live TV in the layout for the device type. A failure to parse the root or "user_info"
 * hides the connecting indicator and stops.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.android.volley.Response;
import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public final class PortalCheckResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public PortalCheckResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        JSONObject userInfo;
        try {
            // The connecting indicator stays up for the whole handling; every branch below ends by
            // hiding it, including the outer catch.
            activity.showConnecting();
            JSONObject root = new JSONObject(response);
            userInfo = root.getJSONObject("user_info");
            // Server data is optional: a missing field only skips the base URL and time zone
            // update, and the login checks below still run.
            try {
                JSONObject serverInfo = root.getJSONObject("server_info");
                String protocol = serverInfo.getString("server_protocol");
                if (protocol.equals("http")) {
                    AppSettings.baseUrl = "http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port");
                } else if (protocol.equals("https")) {
                    AppSettings.baseUrl = "https://" + serverInfo.getString("url") + ":" + serverInfo.getString("https_port");
                } else {
                    AppSettings.baseUrl = "http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port");
                }
                AppSettings.timeZone = serverInfo.getString("timezone");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "auth" is checked before "status"; a missing key in either throws to the outer
            // catch.
            if (userInfo.getString("auth").equals("0")) {
                this.activity.hideConnecting();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.incorrect_up), Toast.LENGTH_LONG).show();
            } else if (userInfo.getString("status").equalsIgnoreCase("Expired")) {
                this.activity.hideConnecting();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.user_account_is_expired), Toast.LENGTH_LONG).show();
            } else {
                // Stays empty when "exp_date" is absent or its value cannot be parsed as a number;
                // an explicit JSON null gives "Unlimited".
                String expiryDate = "";
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.user_successfully_added), Toast.LENGTH_LONG).show();
                try {
                    if (userInfo.has("exp_date")) {
                        if (userInfo.isNull("exp_date")) {
                            expiryDate = "Unlimited";
                        } else {
                            // exp_date is a Unix timestamp in seconds
                            Calendar instance = Calendar.getInstance(Locale.ENGLISH);
                            instance.setTimeInMillis(Long.parseLong(userInfo.getString("exp_date")) * 1000);
                            // The pattern gives the full weekday name, a two-digit day, the
                            // abbreviated month and a four-digit year.
                            expiryDate = DateFormat.format("EEEE dd, MMM yyyy", instance).toString();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The labels are updated only when the username view and the user name both exist.
                if (!(this.activity.usernameTv == null || AppSettings.username == null)) {
                    this.activity.expiryDateTv.setText(expiryDate);
                    this.activity.usernameTv.setText(AppSettings.username);
                    // The user name and expiry text are also copied into
                    // AppSettings.currentCategory and AppSettings.searchQuery.
                    AppSettings.currentCategory = AppSettings.username;
                    AppSettings.searchQuery = expiryDate;
                }
                this.activity.hideConnecting();
                // The content-type preference is read here but its value is not used
                this.activity.getSharedPreferences("sortContentPreferences", Context.MODE_PRIVATE).getString("contenttype", "loadonruntime").equals("loadallinone");
                // TV devices and tablets both open the full live TV screen; only phones go to the
                // "live" section.
                if (HomeActivity.isTvDevice((UiModeManager) this.activity.getSystemService(Context.UI_MODE_SERVICE), this.activity.displayMetrics.densityDpi)) {
                    this.activity.openLiveTv();
                } else if (this.activity.isTablet) {
                    this.activity.openLiveTv();
                } else {
                    this.activity.openLiveTvSection("live");
                }
            }
        } catch (Exception e3) {
            this.activity.hideConnecting();
            e3.printStackTrace();
        }
    }
}
