/*
 * Mobile counterpart of the module carousel: it feeds a RecyclerView with endless image-and-title
 * tiles inflated from module_item_mobile. Positions wrap around the images array, and each tile
 * shows a dark overlay except while it holds focus.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.lorsato.marglii.R;

import androidx.core.content.ContextCompat;

public class ModuleMobileAdapter extends RecyclerView.Adapter<ModuleMobileAdapter.ModuleMobileViewHolder> {
    public int[] images;
    public String[] titles;
    public LayoutInflater inflater;
    public Context context;


    /**
     * Stores the arrays as given; their lengths decide the row count and the wrap-around.
     */
    public ModuleMobileAdapter(Context mContext, int[] moduleMobileImages, String[] moduleMobileTitles) {
        this.inflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.images = moduleMobileImages;
        this.titles = moduleMobileTitles;
    }

    @NonNull
    @Override
    public ModuleMobileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.module_item_mobile, viewGroup, false);

        return new ModuleMobileViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ModuleMobileViewHolder holder, int i) {
        // The modulo of images.length indexes both arrays, so titles must be at least as long as
        // images; with 4 images, position 9 reads index 1 from both.
        Glide.with(context).asBitmap().load(images[i % images.length])
                .into(holder.image);
        holder.title.setText(titles[i % images.length]);

    }

    // Endless list: positions wrap around the module images.
    @Override
    public int getItemCount() {
        // Zero images yields zero rows, so onBindViewHolder is never reached with a modulo by
        // zero.
        return images.length == 0 ? 0 : Integer.MAX_VALUE;
    }

    public final class ModuleMobileViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ModuleMobileViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.module_image);
            title = (TextView) itemView.findViewById(R.id.module_title);

            // Swaps the image foreground on each focus change: transparent while focused,
            // black_overlay otherwise.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    image.setForeground(ContextCompat.getDrawable(context, hasFocus ? R.color.transparent : R.color.black_overlay));
                }
            });
        }
    }
}
