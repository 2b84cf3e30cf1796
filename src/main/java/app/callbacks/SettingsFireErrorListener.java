/*
 * On a failed request, switches defaultServerUrl to portalUser and repeats the long-timeout
 * playlist request after 1.5 seconds.
 */
package app.callbacks;

import android.os.Handler;
import android.util.Log;

import com.lorsato.marglii.SettingsActivity;

public final class SettingsFireErrorListener
  implements com.android.volley.Response.ErrorListener
{
  public final SettingsActivity activity;
  
  public SettingsFireErrorListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onErrorResponse(com.android.volley.VolleyError error)
  {
    error.printStackTrace();
    // With no portalUser set, the error is only logged and no retry is scheduled.
    if ((AppSettings.portalUser != null) && (!AppSettings.portalUser.isEmpty()))
    {
      Log.d("SettingsActivity", "run: via fire...");
      AppSettings.defaultServerUrl = AppSettings.portalUser;
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public final void run()
        {
          SettingsActivity.requestPlaylistInfoLongTimeout(SettingsFireErrorListener.this.activity);
        }
      }, 1500L);
    }
  }
}
