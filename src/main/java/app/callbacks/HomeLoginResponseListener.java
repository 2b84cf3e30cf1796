/*
 * Handles the login reply, a JSON string. It stores the server address and time zone in
 * AppSettings, checks the account, shows the expiry on the home screen and then opens the live TV
 * screen that suits the device. The connecting indicator is shown first and hidden on every exit
 * path. A reply that cannot be parsed, or that lacks user_info, stops with no message; a broken
 * server_info only skips the address update.
 */
package app.callbacks;

import com.android.volley.Response;

import android.app.UiModeManager;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public final class HomeLoginResponseListener
  implements Response.Listener
{
  public final HomeActivity activity;
  
  public HomeLoginResponseListener(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onResponse(Object paramObject)
  {
    String response = (String)paramObject;
    JSONObject userInfo;
    try
    {
      activity.showConnecting();
      JSONObject localJSONObject = new JSONObject(response);
      userInfo = localJSONObject.getJSONObject("user_info");
      try
      {
        JSONObject serverInfo = localJSONObject.getJSONObject("server_info");
        String protocol = serverInfo.getString("server_protocol");
        if (protocol.equals("http")) {
          AppSettings.baseUrl = ("http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port"));
        } else if (protocol.equals("https")) {
          AppSettings.baseUrl = ("https://" + serverInfo.getString("url") + ":" + serverInfo.getString("https_port"));
        } else {
          AppSettings.baseUrl = ("http://" + serverInfo.getString("url") + ":" + serverInfo.getString("port"));
        }
        AppSettings.timeZone = serverInfo.getString("timezone");
      }
      catch (Exception e)
      {
        // A failure here leaves any field not yet set unchanged, and the account check still runs.
        e.printStackTrace();
      }
    }
    catch (Exception e)
    {
      activity.hideConnecting();
      e.printStackTrace();
      return;
    }
    try
    {
      // auth is compared as the text "0". A refused login and an expired account each stop with a
      // long toast.
      if (userInfo.getString("auth").equals("0"))
      {
        activity.hideConnecting();
        Toast.makeText(activity, activity.getResources().getString(R.string.incorrect_up), 1).show();
        return;
      }
      if (userInfo.getString("status").equalsIgnoreCase("Expired"))
      {
        activity.hideConnecting();
        Toast.makeText(activity, activity.getResources().getString(R.string.user_account_is_expired), 1).show();
        return;
      }
      String expiry = "";
      Toast.makeText(activity, activity.getResources().getString(R.string.user_successfully_added), 1).show();
      try
      {
        if (userInfo.has("exp_date"))
        {
          if (userInfo.isNull("exp_date"))
          {
            expiry = "Unlimited";
          }
          else
          {
            // exp_date is given in seconds.
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            // Seconds become milliseconds, so 86400 becomes 86400000. A non-numeric value is
            // caught below and the expiry stays empty; it is also empty when exp_date is absent.
            calendar.setTimeInMillis(Long.parseLong(userInfo.getString("exp_date")) * 1000L);
            expiry = DateFormat.format("EEEE dd, MMM yyyy", calendar).toString();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // The expiry and username are shown, and copied into currentCategory and searchQuery, only
      // when both usernameTv and the stored username are set.
      if ((activity.usernameTv != null) && (AppSettings.username != null))
      {
        activity.expiryDateTv.setText(expiry);
        activity.usernameTv.setText(AppSettings.username);
        AppSettings.currentCategory = AppSettings.username;
        AppSettings.searchQuery = expiry;
      }
      activity.hideConnecting();
      activity.getSharedPreferences("sortContentPreferences", 0).getString("contenttype", "loadonruntime").equals("loadallinone");
      // Devices that are neither a TV nor a tablet open the live section directly; TVs and tablets
      // open the live TV screen.
      if ((!HomeActivity.isTvDevice((UiModeManager)activity.getSystemService("uimode"), activity.displayMetrics.densityDpi)) && (!activity.isTablet))
      {
        activity.openLiveTvSection("live");
        return;
      }
      activity.openLiveTv();
    }
    catch (Exception e)
    {
      activity.hideConnecting();
      e.printStackTrace();
    }
  }
}
