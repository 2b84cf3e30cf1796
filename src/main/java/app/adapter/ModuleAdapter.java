/*
 * Feeds a RecyclerView with an endless carousel of module tiles, each an image and a title.
 * Positions wrap around the images array, and a focus listener on each tile darkens it with an
 * overlay whenever it is not focused.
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

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {

    public int[] images;
    public String[] titles;
    public LayoutInflater inflater;
    public Context context;

    public ModuleAdapter(Context mContext, int[] moduleImages, String[] moduleTitles) {
        this.inflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.images = moduleImages;
        this.titles = moduleTitles;
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.module_item, viewGroup, false);
        return new ModuleViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int i) {
        // Both arrays are indexed by i modulo images.length, so titles needs at least as many
        // entries as images; with 3 images, position 7 shows the image and title at index 1.
        Glide.with(context).asBitmap().load(images[i % images.length])
                .into(holder.image);
        holder.title.setText(titles[i % images.length]);
    }

    // Endless list: positions wrap around the module images.
    @Override
    public int getItemCount() {
        // An empty images array gives 0 rows, which also keeps the modulo in binding from dividing
        // by zero.
        return images.length == 0 ? 0 : Integer.MAX_VALUE;
    }

    public final class ModuleViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ModuleViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.module_image);
            title = (TextView) itemView.findViewById(R.id.module_title);

            // Focused tiles get a transparent foreground and unfocused tiles get black_overlay;
            // the listener captures this holder's image view.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    image.setForeground(ContextCompat.getDrawable(context, hasFocus ? R.color.transparent : R.color.black_overlay));
                }
            });
        }
    }

}
