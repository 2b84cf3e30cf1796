/*
 * Retries the login as a fresh form POST when the first request fails. It points both
 * portalBaseUrl and lastUser at lastCategory, then posts to lastUser plus liveEndpoint. The reply
 * goes to HomeLoginResponseListener and errors go to PlaylistFallbackListener.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.PlaylistFallbackListener;

public final class HomeLoginRetryListener
  implements Response.ErrorListener
{
  public final HomeActivity activity;
  
  public HomeLoginRetryListener(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  // Sends the login request again, using the address kept in lastCategory, without caching.
  @Override
  public final void onErrorResponse(VolleyError error)
  {
    activity.hideConnecting();
    AppSettings.portalBaseUrl = AppSettings.lastCategory;
    AppSettings.lastUser = AppSettings.lastCategory;
    RequestQueue queue = Volley.newRequestQueue(activity);
    Request request = new LiveStreamsPostRequest(activity, new StringBuilder().append(AppSettings.lastUser).append(AppSettings.liveEndpoint).toString(), new HomeLoginResponseListener(activity), new PlaylistFallbackListener(activity));
    // Allows ten seconds per attempt, two retries and Volley's default backoff multiplier.
    request.setRetryPolicy(new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    queue.add(request);
  }
}
