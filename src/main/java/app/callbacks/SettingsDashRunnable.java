package app.callbacks;

import com.lorsato.marglii.SettingsActivity;

/**
 * Starts the long-timeout playlist request for the settings screen.
 */
public final class SettingsDashRunnable
  implements Runnable
{
  public final SettingsUrlResponseListener settingsListener;
  
  public SettingsDashRunnable(SettingsUrlResponseListener settingsListener)
  {
    this.settingsListener = settingsListener;
  }
  
  @Override
  public final void run()
  {
    SettingsActivity.requestPlaylistInfoLongTimeout(settingsListener.activity);
  }
}
