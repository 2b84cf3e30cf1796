/*
 * Lists ChannelItem entries as rows that pair a logo with a label made of the number and the name,
 * using the fixed text_item49 layout. getView reuses recycled rows through the holder in the view
 * tag, sets the label, then loads the logo with Glide and a placeholder drawable.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.lorsato.marglii.R;

import model.ChannelItem;

import java.util.Vector;

public class ChannelNameAdapter extends ArrayAdapter<ChannelItem> {

    public int layoutResId;
    public Context context;
    public Vector<ChannelItem> items;

    public ChannelNameAdapter(Context context, Vector<ChannelItem> items) {
        super(context, R.layout.text_item49, items);
        this.layoutResId = R.layout.text_item49;
        this.context = context;
        this.items = items;
    }

    /**
     * context must be an Activity, because the inflater is taken from it; the label and logo steps
     * are each wrapped, so a failure in one still lets the other run.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelNameViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new ChannelNameViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.chan_logo);
            holder.name = (TextView) convertView.findViewById(R.id.chan_name);
            convertView.setTag(holder);
        } else {
            holder = (ChannelNameViewHolder) convertView.getTag();
        }
        ChannelItem channel = items.get(position);
        try {
            // The label is the number, two spaces, then the name: number 5 and name "News" give "5
            // News".
            holder.name.setText(channel.number + "  " + channel.name);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null or empty logo shows the placeholder.
            if (channel.logo == null || channel.logo.isEmpty()) {
                Glide.with(context).load(R.drawable.placefinal2).into(holder.logo);
            } else {
                Glide.with(context).load(channel.logo).placeholder(R.drawable.placefinal2).into(holder.logo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channel.status.equals("0")) {
        }
        return convertView;
    }

    /**
     * Caches the logo and name views for a recycled row.
     */
    public static final class ChannelNameViewHolder {
        public ImageView logo;
        public TextView name;
    }
}
