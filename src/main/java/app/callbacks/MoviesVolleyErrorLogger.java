/*
 * Logs a failed movie request under the MoviesOneActivity tag and changes nothing else.
 */
package app.callbacks;

import android.util.Log;

public final class MoviesVolleyErrorLogger
  implements com.android.volley.Response.ErrorListener
{
  @Override
  public final void onErrorResponse(com.android.volley.VolleyError error)
  {
    Log.d("MoviesOneActivity", "Volley error : ".concat(String.valueOf(error.toString())));
  }
}
