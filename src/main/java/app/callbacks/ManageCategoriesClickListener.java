/*
 * Opens the screen for hiding categories when the button is clicked, choosing the activity from
 * the fragment's device checks.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorsato.marglii.HideCatActivity;
import com.lorsato.marglii.HideMobileCatActivity;
import com.lorsato.marglii.HomeActivity;

public final class ManageCategoriesClickListener
  implements View.OnClickListener
{
  public final HideCategoriesFragment fragment;
  
  public ManageCategoriesClickListener(HideCategoriesFragment fragment)
  {
    this.fragment = fragment;
  }
  
  // Phones get the mobile screen; TVs and tablets get the regular one.
  @Override
  public final void onClick(View paramView)
  {
    // TV detection runs first and uses the UI mode service with the fragment's metrics.densityDpi,
    // so metrics must be set before any click. isTablet is read only for non-TV devices.
    if (HomeActivity.isTvDevice((UiModeManager)fragment.getActivity().getSystemService(Context.UI_MODE_SERVICE), fragment.metrics.densityDpi))
    {
      fragment.startActivity(new Intent(fragment.getActivity(), HideCatActivity.class));
      return;
    }
    if (!fragment.isTablet)
    {
      fragment.startActivity(new Intent(fragment.getActivity(), HideMobileCatActivity.class));
      return;
    }
    fragment.startActivity(new Intent(fragment.getActivity(), HideCatActivity.class));
  }
}
