/*
 * Toggles a category's blocked state when its row is tapped in the hide-category list. It flips
 * the row's checkbox and records the change in BlockListStore under the "catptable" table. A
 * checked box means the category is shown, so a tap on a checked row blocks that category.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lorsato.marglii.HideCatActivity;
import com.lorsato.marglii.R;

import storage.BlockListStore;

public final class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final BlockListStore blockStore;
    public final HideCatActivity activity;

    public CategoryClickListener(HideCatActivity activity, BlockListStore blockStore) {
        this.activity = activity;
        this.blockStore = blockStore;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cat_checkbox);
            if (checkBox.isChecked()) {
                Toast.makeText(this.activity, checkBox.getText().toString() + " category is blocked.", Toast.LENGTH_SHORT).show();
                checkBox.setChecked(false);
                // Blocking any one category unchecks the activity's select-all box, while
                // unblocking leaves that box as it is.
                this.activity.selectAllBox.setChecked(false);
                // The key joins AppSettings.lastUser and the label with no separator, so user "u1"
                // and category "News" give "u1News".
                this.blockStore.block(AppSettings.lastUser + checkBox.getText().toString(), "catptable");
            } else {
                Toast.makeText(this.activity, checkBox.getText().toString() + " category is unblocked.", Toast.LENGTH_SHORT).show();
                checkBox.setChecked(true);
                this.blockStore.unblock(AppSettings.lastUser + checkBox.getText().toString(), "catptable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
