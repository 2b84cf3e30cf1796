/*
 * On any request error, logs it and asks for the playlist info again after 1.5 seconds.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Handler;

import com.lorsato.marglii.InstructionsActivity;

public final class InstructionsErrorListener
  implements Response.ErrorListener
{
  public final InstructionsActivity activity;
  
  public InstructionsErrorListener(InstructionsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onErrorResponse(VolleyError error)
  {
    error.printStackTrace();
    // The no-argument Handler posts to the looper of the thread that delivers the error. Under
    // Volley's default delivery that is the main thread.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public final void run()
      {
        InstructionsActivity.requestPlaylistInfo(InstructionsErrorListener.this.activity);
      }
    }, 1500L);
  }
}
