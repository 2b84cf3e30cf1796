/*
 * Shows or hides the first highlight image on the series player activity whenever a watched view's
 * focus changes, so the highlight follows the first control.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.lorsato.marglii.ExoTvSeriesPlayerActivity;

public final class ExoTvSeriesFirstFocusListener
  implements View.OnFocusChangeListener
{
  public final ExoTvSeriesPlayerActivity activity;
  
  public ExoTvSeriesFirstFocusListener(ExoTvSeriesPlayerActivity activity)
  {
    this.activity = activity;
  }
  
  // Shows the highlight only while its control has focus.
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    ImageView localImageView;
    int i;
    // Decides from firstControl's current focus, not from the view or flag passed in, so this
    // listener can sit on any view whose focus change should refresh the highlight.
    if (activity.firstControl.isFocused())
    {
      localImageView = activity.firstHighlight;
      i = View.VISIBLE;
    }
    else
    {
      localImageView = activity.firstHighlight;
      // INVISIBLE, so the layout space is kept.
      i = View.INVISIBLE;
    }
    localImageView.setVisibility(i);
  }
}
