/*
 * Shows or hides the second highlight image on the series player activity whenever a watched
 * view's focus changes, so the highlight follows the second control.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.lorsato.marglii.ExoTvSeriesPlayerActivity;

public final class ExoTvSeriesSecondFocusListener
  implements View.OnFocusChangeListener
{
  public final ExoTvSeriesPlayerActivity activity;
  
  public ExoTvSeriesSecondFocusListener(ExoTvSeriesPlayerActivity activity)
  {
    this.activity = activity;
  }
  
  // Shows the highlight only while its control has focus.
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    ImageView localImageView;
    int i;
    // Decides from secondControl's current focus, not from the view or flag passed in, so this
    // listener can sit on any view whose focus change should refresh the highlight.
    if (activity.secondControl.isFocused())
    {
      localImageView = activity.secondHighlight;
      i = View.VISIBLE;
    }
    else
    {
      localImageView = activity.secondHighlight;
      // INVISIBLE, so the layout space is kept.
      i = View.INVISIBLE;
    }
    localImageView.setVisibility(i);
  }
}
