/*
 * Shows category names as text rows, choosing between two row layouts by the layout mode given at
 * construction. The items in the Vector are cast to CharSequence when bound. Each getView call
 * inflates a new row rather than reusing convertView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsato.marglii.R;

import java.util.Vector;

public final class CategoryAdapter extends ArrayAdapter {
    public final int layoutMode;
    public Context context;
    public Vector categories;

    public CategoryAdapter(Context context, Vector categoryVector, int layout) {
        // ArrayAdapter receives text_item20 for every mode except 1. getView below builds its own
        // rows, so this resource is not what it inflates.
        super(context, 
        		layout != 1 ? R.layout.text_item20 : R.layout.category_text_item_tv, categoryVector);
        layoutMode = layout;
        this.context = context;
        this.categories = categoryVector;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        TextView name;
        LayoutInflater inflater;
        View rowView;

        // Mode 0 uses text_item20 with the logo hidden. Every other value, including 1 and any
        // unexpected number, takes the default branch and the TV row.
        switch (layoutMode) {
            case 0:
                inflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.text_item20, parent, false);
                name = (TextView) rowView.findViewById(R.id.cat_name);
                icon = (ImageView) rowView.findViewById(R.id.cat_logo);
                // The item must be a CharSequence such as a String, or this cast throws
                // ClassCastException.
                name.setText((CharSequence) this.categories.get(position));
                icon.setVisibility(View.GONE);
                return rowView;

            default:
                inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.category_text_item_tv, parent, false);
                ((TextView) rowView.findViewById(R.id.label)).setText((CharSequence) this.categories.get(position));
                return rowView;
        }
    }
}
