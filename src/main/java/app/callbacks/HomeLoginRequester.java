package app.callbacks;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.PlaylistFallbackListener;

/**
 * Error listener that retries the login after a failed request.
 */
public final class HomeLoginRequester
  implements b1.q_2.a_2
{
  public final HomeActivity activity;
  
  public HomeLoginRequester(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  // Sends the login request again, using the address kept in lastCategory, without caching.
  @Override
  public final void a(b1.s_2 error)
  {
    activity.hideConnecting();
    // Both globals take lastCategory's value, so the URL below starts with it.
    AppConfig2.expiryPrefKey = AppConfig2.lastCategory;
    AppConfig2.lastUser = AppConfig2.lastCategory;
    b1.p queue = c1.n_2.a(activity);
    b1.o_2 request = new HomeLoginRequest(activity, new StringBuilder().append(AppConfig2.lastUser).append(AppConfig2.liveEndpoint).toString(), new HomeLoginResponseListener(activity), new PlaylistFallbackListener(activity));
    // Ten thousand and two are passed as they stand.
    request.m = new b1.f_2(10000, 2);
    request.k = false;
    queue.a(request);
  }
}
