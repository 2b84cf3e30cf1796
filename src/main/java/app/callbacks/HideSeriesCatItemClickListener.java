/*
 * Switches a series category between shown and blocked when its row is tapped. A checked box means
 * the category is shown. Tapping a checked box unchecks it, clears the series all box and records
 * a block. Tapping an unchecked box checks it and removes the block. Each change shows a short
 * toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lorsato.marglii.HideCatActivity;
import com.lorsato.marglii.R;

import storage.BlockListStore;

public final class HideSeriesCatItemClickListener
  implements AdapterView.OnItemClickListener
{
  public final HideCatActivity hideCatActivity;
  public final BlockListStore catalog;
  
  public HideSeriesCatItemClickListener(HideCatActivity hideCatActivity, BlockListStore catalog)
  {
    this.hideCatActivity = hideCatActivity;
    this.catalog = catalog;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      CheckBox box = (CheckBox)paramView.findViewById(R.id.cat_checkbox);
      if (box.isChecked())
      {
        Toast.makeText(hideCatActivity, new StringBuilder().append(box.getText().toString()).append(" category is blocked.").toString(), Toast.LENGTH_SHORT).show();
        box.setChecked(false);
        hideCatActivity.seriesAllCheckBox.setChecked(false);
        // The key joins lastUser and the category text, so lastUser u with Drama stores uDrama
        // under seriesptable. The same category name under another lastUser is a separate entry.
        catalog.block(new StringBuilder().append(AppSettings.lastUser).append(box.getText().toString()).toString(), "seriesptable");
        return;
      }
      // Unblocking leaves the series all box as it is. Any failure, such as a row without the
      // checkbox, is only printed.
      Toast.makeText(hideCatActivity, new StringBuilder().append(box.getText().toString()).append(" category is unblocked.").toString(), Toast.LENGTH_SHORT).show();
      box.setChecked(true);
      catalog.unblock(new StringBuilder().append(AppSettings.lastUser).append(box.getText().toString()).toString(), "seriesptable");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
