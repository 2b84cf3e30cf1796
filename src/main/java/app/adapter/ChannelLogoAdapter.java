/*
 * Shows a vector of Channel entries as rows of logo and name in the fixed text_item49 layout.
 * getView recycles rows through a ChannelLogoViewHolder kept in the view tag and loads each logo
 * with Glide, falling back to a placeholder drawable.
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

import model.Channel;

import java.util.Vector;

public class ChannelLogoAdapter extends ArrayAdapter<Channel> {

    public int layoutResId;
    public Context context;
    public Vector<Channel> items;

    /**
     * The layout is fixed, and the same id is handed to super and kept for getView.
     */
    public ChannelLogoAdapter(Context context, Vector<Channel> items) {
        super(context, R.layout.text_item49, items);
        this.layoutResId = R.layout.text_item49;
        this.context = context;
        this.items = items;
    }

    /**
     * Inflates through the Activity's inflater, so context must be an Activity; a recycled
     * convertView instead yields its holder from the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelLogoViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new ChannelLogoViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.chan_logo);
            holder.name = (TextView) convertView.findViewById(R.id.chan_name);

            convertView.setTag(holder);
        } else {
            holder = (ChannelLogoViewHolder) convertView.getTag();
        }
        Channel channel = items.get(position);
        try {
            // Appending "" turns a null name into the text "null"; any error here is printed and
            // the logo still loads.
            holder.name.setText(channel.name + "");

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
        return convertView;
    }

    /**
     * Holds the logo and name views so that recycled rows skip findViewById.
     */
    public static final class ChannelLogoViewHolder {
        public ImageView logo;
        public TextView name;
    }
}
