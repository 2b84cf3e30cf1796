/*
 * Shows a vector with one of three row bindings picked by the constructor's type: 0 shows channel
 * names, 1 shows mobile category labels, and any other type shows MovieEntry titles with a lock
 * icon. getView inflates a new row on every call and casts each item to what its branch expects,
 * so the vector's contents must match the type.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.MovieEntry;

import com.lorsato.marglii.R;

import java.util.Vector;

/**
 * List adapter whose row layout and binding depend on the type passed to the constructor.
 */
public class TypedArrayAdapter extends ArrayAdapter {
    private static final int CHANNEL_ADAPTER = 0;
    private static final int CATEGORY_MOBILE_ADAPTER = 1;
    private static final int CATEGORY_ADAPTER = 2;

    /**
     * Fixed at construction; it decides both the layout given to super and the branch getView
     * takes.
     */
    public final int type;

    public TypedArrayAdapter(Context context, Vector items, int listType) {
        super(context, getLayout(listType), items);
        type = listType;
        this.context = context;
        this.items = items;
    }

    /**
     * Maps to the correct layout resource according to the view type.
     */
    private static int getLayout(int type) {

        // 2 gives category_text_item21, 1 gives category_mobile_item_list, and 0 or any other
        // value gives text_item221.
        switch (type) {
            case CATEGORY_ADAPTER:
                return R.layout.category_text_item21;
            case CATEGORY_MOBILE_ADAPTER:
                return R.layout.category_mobile_item_list;
            default:
                return R.layout.text_item221;
        }
    }

    public Context context;
    public Vector items;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (type) {
            case CHANNEL_ADAPTER:
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Logs every row it binds; items here must be Strings, or the cast below throws
                // ClassCastException.
                Log.d("ChannelCustomArrayAdapt", "getView: " + items.get(position));
                View rowView = inflater.inflate(R.layout.text_item221, parent, false);
                TextView labelView = (TextView) rowView.findViewById(R.id.cat_name);
                labelView.setText((String) items.get(position));
                return rowView;

            case CATEGORY_MOBILE_ADAPTER:
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.category_mobile_item_list, parent, false);
                labelView = (TextView) rowView.findViewById(R.id.label);
                // Items for type 1 must implement CharSequence.
                labelView.setText((CharSequence) items.get(position));
                return rowView;

            default:
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.category_text_item21, parent, false);
                TextView movieTitleView = (TextView) rowView.findViewById(R.id.label);
                ImageView movie_lock = (ImageView) rowView.findViewById(R.id.movie_lock);
                // Items in the default branch must be MovieEntry objects; the title comes from the
                // entry's field, not from its toString.
                movieTitleView.setText(((MovieEntry) items.get(position)).title);
                // A timeout of 0 hides the lock; any other value, negative included, shows it, so
                // 30 shows the lock.
                if (((MovieEntry) items.get(position)).timeout == 0) {
                    movie_lock.setVisibility(View.GONE);
                } else {
                    movie_lock.setVisibility(View.VISIBLE);
                }
                return rowView;
        }
    }
}
