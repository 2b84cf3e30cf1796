/*
 * Toggles a movie category between blocked and allowed when its row is tapped. It keeps entries in
 * the "movieptable" table of the block store. The row image's content description carries the
 * state from one tap to the next, and any failure is caught and printed.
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

public final class MovieCatItemClickListener implements AdapterView.OnItemClickListener {
    public final HideMobileCatActivity activity;
    public final BlockListStore blockStore;

    public MovieCatItemClickListener(HideMobileCatActivity hideMobileCatActivity, BlockListStore blockListStore) {
        this.activity = hideMobileCatActivity;
        this.blockStore = blockListStore;
    }

    @Override
    public final void onItemClick(AdapterView<?> item, View view, int position, long id) {
        try {
            ImageView imageView = (ImageView) view.findViewById(R.id.cat_img);
            TextView texview = (TextView) view.findViewById(R.id.cat_name);
            String str = "allowit";
            // A row marked "allowit" becomes blocked and switches to "lockit". Any other
            // description is treated as blocked and gets unblocked.
            if (imageView.getContentDescription().equals("allowit")) {
                Toast.makeText(MovieCatItemClickListener.this.activity, texview.getText().toString() + " category is blocked.", Toast.LENGTH_SHORT).show();
                BlockListStore bl = this.blockStore;
                // The key is the last user followed directly by the category name.
                bl.block(AppSettings.lastUser + texview.getText().toString(), "movieptable");
                str = "lockit";
                imageView.setBackgroundResource(R.drawable.lock_pic);
            } else {
                Toast.makeText(MovieCatItemClickListener.this.activity, texview.getText().toString() + " category is unblocked.", Toast.LENGTH_SHORT).show();
                BlockListStore bl2 = this.blockStore;
                bl2.unblock(AppSettings.lastUser + texview.getText().toString(), "movieptable");
                str = "allowit";
                imageView.setBackgroundResource(R.drawable.allow_pic);
            }
            // Storing the new state on the view lets the next tap undo this one.
            imageView.setContentDescription(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
