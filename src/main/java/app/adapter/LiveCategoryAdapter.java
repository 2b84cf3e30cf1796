/*
 * Feeds a RecyclerView with live TV category names. Each view holder is created from one of three
 * row layouts chosen by device type, and binding only sets the category name at that position.
 */
package app.adapter;

import android.app.UiModeManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

import model.LiveCategory;

import java.util.List;

public class LiveCategoryAdapter extends RecyclerView.Adapter<LiveCategoryAdapter.LiveCategoryViewHolder> {

    public List<LiveCategory> items;
    public Context context;
    public UiModeManager uiModeManager;
    public int mode;
    public boolean isTablet;

    public LiveCategoryAdapter(Context context, List<LiveCategory> items, UiModeManager mUiModeManager, int mMode) {
        this.items = items;
        this.context = context;
        this.uiModeManager = mUiModeManager;
        this.mode = mMode;
        // Read once here from the isTablet boolean resource; onCreateViewHolder uses it for every
        // holder this adapter creates.
        isTablet = context.getResources().getBoolean(R.bool.isTablet);

    }

    @NonNull
    @Override
    public LiveCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // Order matters: a device reported as TV gets the TV row even when isTablet is true,
        // tablets get the wide row, and all other devices get the mobile row.
        if (HomeActivity.isTvDevice(uiModeManager, mode)) {
            view = LayoutInflater.from(context).inflate(R.layout.text_item_live_tv_cat_tv, viewGroup, false);
        } else if (isTablet) {
            view = LayoutInflater.from(context).inflate(R.layout.text_item_live_tv_cat, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.text_item_live_tv_cat_mobile, viewGroup, false);
        }
        return new LiveCategoryAdapter.LiveCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCategoryViewHolder holder, int position) {
        LiveCategory category = items.get(position);
        holder.name.setText(category.name);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the count follows the list size at each call.
        return items.size();
    }

    /**
     * Inner class that looks up cat_name once per holder, so binding only sets text.
     */
    public final class LiveCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public LiveCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cat_name);
        }
    }
}
