package app.callbacks;

import android.os.Handler;
import android.util.Log;

import com.lorsato.marglii.SettingsActivity;

/**
 * When the request fails, falls back to portalUser if it is set.
 */
public final class SettingsFireErrorListener
  implements b1.q_2.a_2
{
  public final SettingsActivity activity;
  
  public SettingsFireErrorListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void a(b1.s_2 error)
  {
    error.printStackTrace();
    // With no portalUser the failure just ends here with no retry.
    if ((AppConfig2.portalUser != null) && (!AppConfig2.portalUser.isEmpty()))
    {
      Log.d("SettingsActivity", "run: via fire...");
      AppConfig2.defaultServerUrl = AppConfig2.portalUser;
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
