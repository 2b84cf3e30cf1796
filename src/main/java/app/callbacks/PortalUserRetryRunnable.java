/*
 * A delayed task that repeats the long-timeout playlist request for the settings listener's
 * activity. It is scheduled after defaultServerUrl has been switched to portalUser.
 */
package app.callbacks;

import com.lorsato.marglii.SettingsActivity;

public final class PortalUserRetryRunnable
  implements Runnable
{
  public final SettingsUrlResponseListener settingsListener;
  
  public PortalUserRetryRunnable(SettingsUrlResponseListener settingsListener)
  {
    this.settingsListener = settingsListener;
  }
  
  @Override
  public final void run()
  {
    SettingsActivity.requestPlaylistInfoLongTimeout(settingsListener.activity);
  }
}
