/*
 * Reads a url field from the JSON reply, makes it the default server and schedules a retry after
 * 1.5 seconds. Without a url it falls back to portalUser in the same way.
 */
package app.callbacks;

import android.os.Handler;
import android.util.Log;

import com.lorsato.marglii.SettingsActivity;

import org.json.JSONObject;

public final class SettingsUrlResponseListener
  implements com.android.volley.Response.Listener<String>
{
  public final SettingsActivity activity;
  
  public SettingsUrlResponseListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onResponse(String paramObject)
  {
    try
    {
      // optString returns an empty string for a missing key, so the empty check also covers an
      // absent url.
      String url = new JSONObject((String)paramObject).optString("url");
      if ((url != null) && (!url.isEmpty()))
      {
        Log.d("SettingsActivity", "run: via dash...");
        AppSettings.defaultServerUrl = url;
        new Handler().postDelayed(new FallbackUrlRetryRunnable(this), 1500L);
        return;
      }
      // If neither source is set, or the reply is not JSON, nothing is scheduled.
      if ((AppSettings.portalUser != null) && (!AppSettings.portalUser.isEmpty()))
      {
        Log.d("SettingsActivity", "run: via fire...");
        AppSettings.defaultServerUrl = AppSettings.portalUser;
        new Handler().postDelayed(new PortalUserRetryRunnable(this), 1500L);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
