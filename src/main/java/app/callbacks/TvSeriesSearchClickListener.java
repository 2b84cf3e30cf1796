/*
 * Runs a series search from a dialog. It rejects blank input with a toast, closes the dialog,
 * filters the full category list into the activity's seriesList by name and refreshes the shown
 * range.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsato.marglii.R;
import com.lorsato.marglii.TvSeriesOneActivity;

import java.util.Iterator;

import model.CategoryItem;

public final class TvSeriesSearchClickListener
  implements View.OnClickListener
{
  public final TvSeriesOneActivity activity;
  public final EditText searchText;
  public final Dialog dialog;
  
  public TvSeriesSearchClickListener(TvSeriesOneActivity activity, EditText searchText, Dialog dialog)
  {
    this.activity = activity;
    this.searchText = searchText;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Blank input keeps the dialog open so the user can type again.
    if ((searchText != null) && (util.Helpers.isBlank(searchText)))
    {
      Toast.makeText(activity, activity.getResources().getString(R.string.no_text_found_to_search), Toast.LENGTH_SHORT).show();
      return;
    }
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    TvSeriesOneActivity seriesActivity = activity;
    String str = searchText.getText().toString();
    // An empty string stops here after the dialog has closed, leaving the current list unchanged.
    if (str.length() == 0) {
      return;
    }
    // Keeps only the series whose name contains the search text.
    seriesActivity.seriesList.clear();
    Iterator iterator = CategoryItem.categoryItems.iterator();
    while (iterator.hasNext())
    {
      CategoryItem localCategoryItem = (CategoryItem)iterator.next();
      // Matching is a case-insensitive substring test, so "man" matches "Batman".
      if (localCategoryItem.name.toLowerCase().contains(str.toLowerCase())) {
        seriesActivity.seriesList.add(localCategoryItem);
      }
    }
    seriesActivity.seriesAdapter.notifyDataSetChanged();
    try
    {
      // The range runs from 1 to the match count; with no matches, showRange gets 1 and 0.
      seriesActivity.firstIndex = 1;
      seriesActivity.lastIndex = seriesActivity.seriesList.size();
      seriesActivity.showRange(seriesActivity.firstIndex, seriesActivity.lastIndex);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
