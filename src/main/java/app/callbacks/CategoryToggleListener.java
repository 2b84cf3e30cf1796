/*
 * Toggles a tapped category row between blocked and allowed. The icon's content description
 * records the current state. The store is told to block or unblock a key made of the last user
 * plus the category name, under seriesptable. A toast, the icon image and the description are then
 * updated to match.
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

public class CategoryToggleListener implements AdapterView.OnItemClickListener {
    public final BlockListStore store;
    public final HideMobileCatActivity activity;

    public CategoryToggleListener(HideMobileCatActivity activity, BlockListStore blockListStore) {
        this.activity = activity;
        this.store = blockListStore;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int backgroundResource;
        try {
            ImageView imageView = (ImageView) view.findViewById(R.id.cat_img);
            TextView textView = (TextView) view.findViewById(R.id.cat_name);
            // The content description doubles as the state. "allowit" means the row is allowed, so
            // this tap blocks it. Any other value, "lockit" included, is treated as blocked and
            // unblocks. A row with no description throws here, and the catch leaves the row
            // unchanged.
            if (imageView.getContentDescription().equals("allowit")) {
                Toast.makeText(this.activity, textView.getText().toString()
                        + " category is blocked.", Toast.LENGTH_SHORT).show();
                // The key joins user and category with no separator, so user "u1" and category
                // "Drama" give "u1Drama". The leading "" makes a null lastUser become the text
                // "null".
                store.block(
                        "" + AppSettings.lastUser
                                + textView.getText().toString(),
                        "seriesptable");
                backgroundResource = R.drawable.lock_pic;
                imageView.setContentDescription("lockit");
            } else {
                Toast.makeText(this.activity,
                        textView.getText().toString()
                                + " category is unblocked.", Toast.LENGTH_SHORT).show();
                store.unblock(
                        "" + AppSettings.lastUser
                                + textView.getText().toString(),
                        "seriesptable");
                backgroundResource = R.drawable.allow_pic;
                imageView.setContentDescription("allowit");
            }
            // If the store call throws, the toast has already shown, but the icon and its
            // description keep their old state.
            imageView.setBackgroundResource(backgroundResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
