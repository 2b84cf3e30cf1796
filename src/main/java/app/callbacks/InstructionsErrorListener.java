package app.callbacks;

import android.os.Handler;

import com.lorsato.marglii.InstructionsActivity;

/**
 * Waits 1.5 seconds after any error, then asks for the playlist info again.
 */
public final class InstructionsErrorListener
  implements b1.q_2.a_2
{
  public final InstructionsActivity activity;
  
  public InstructionsErrorListener(InstructionsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void a(b1.s_2 error)
  {
    error.printStackTrace();
    // This retry has no limit, so a lasting error repeats every 1.5 seconds.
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
