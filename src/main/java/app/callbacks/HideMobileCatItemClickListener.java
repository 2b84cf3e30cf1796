/*
 * Toggles a live-channel category between blocked and allowed when its row is tapped. The row
 * image's content description holds the state ("allowit" or "lockit"). Each tap flips that state,
 * shows a toast, swaps the picture, and blocks or unblocks the category in the "catptable" table
 * of the block store. Any failure is caught and printed.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsato.marglii.HideMobileCatActivity;
import com.lorsato.marglii.R;

import storage.BlockListStore;

public final class HideMobileCatItemClickListener implements AdapterView.OnItemClickListener {
    public final HideMobileCatActivity activity;
    public final BlockListStore blockStore;

    public HideMobileCatItemClickListener(HideMobileCatActivity hideMobileCatActivity, BlockListStore blockListStore) {
        this.activity = hideMobileCatActivity;
        this.blockStore = blockListStore;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            ImageView catImage = view.findViewById(R.id.cat_img);
            TextView catNameView = view.findViewById(R.id.cat_name);
            String action = "allowit";

            if (catImage.getContentDescription().equals("allowit")) {
                Toast.makeText(
                        this.activity,
                        catNameView.getText().toString() + " category is blocked.",
                        Toast.LENGTH_SHORT
                ).show();
                BlockListStore bl = blockStore;
                StringBuilder keyBuilder = new StringBuilder();
                // The key joins the last user and the category name with no separator. For
                // example, user "u1" and category "News" give "u1News", so each user keeps
                // separate entries.
                keyBuilder.append(AppSettings.lastUser);
                keyBuilder.append(catNameView.getText().toString());
                bl.block(keyBuilder.toString(), "catptable");

                action = "lockit";
                catImage.setBackgroundResource(R.drawable.lock_pic);
            } else {
                Toast.makeText(
                        this.activity,
                        catNameView.getText().toString() + " category is unblocked.",
                        Toast.LENGTH_SHORT
                ).show();
                BlockListStore bl2 = blockStore;
                StringBuilder keyBuilder2 = new StringBuilder();
                keyBuilder2.append(AppSettings.lastUser);
                keyBuilder2.append(catNameView.getText().toString());
                bl2.unblock(keyBuilder2.toString(), "catptable");

                action = "allowit";
                catImage.setBackgroundResource(R.drawable.allow_pic);
            }

            // Writing the new state back onto the view is what lets the next tap reverse this one.
            catImage.setContentDescription(action);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
