package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.lorsato.marglii.ExoTvSeriesPlayerActivity;

/**
 * Toggles the second highlight when focus moves.
 */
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
    // Checks the control's focus rather than the callback flag, so any registered view reflects
    // secondControl.
    if (activity.secondControl.isFocused())
    {
      localImageView = activity.secondHighlight;
      i = 0;
    }
    else
    {
      localImageView = activity.secondHighlight;
      // 4 is INVISIBLE, so the layout space is kept.
      i = 4;
    }
    localImageView.setVisibility(i);
  }
}
