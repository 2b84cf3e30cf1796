package app.callbacks;

import android.util.Log;

/**
 * Only logs Volley errors and takes no action.
 */
public final class MoviesVolleyErrorLogger
  implements b1.q_2.a_2
{
  @Override
  public final void a(b1.s_2 error)
  {
    Log.d("MoviesOneActivity", "Volley error : ".concat(String.valueOf(error.toString())));
  }
}
