/*
 * Binds programme-guide entries to TV rows of time and title from short_epg_layout_tv. Each row
 * keeps its two views in a holder tag so that recycled rows skip lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.EpgItem;

import com.lorsato.marglii.R;

import java.util.Vector;

public final class EpgShortTvAdapter extends ArrayAdapter<EpgItem> {


    public EpgShortTvAdapter(Vector<EpgItem> epgVector,Context context) {
    super(context,R.layout.short_epg_layout_tv,epgVector);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    EpgItem track = getItem(position);
    EpgShortTvAdapter.EpgShortTvViewHolder holder = null;
    // Fresh rows are inflated and cached, while recycled rows reuse the tag.
    if (convertView == null) {
    holder = new EpgShortTvAdapter.EpgShortTvViewHolder();
    convertView =
    LayoutInflater.from(getContext()).
    inflate(R.layout.short_epg_layout_tv,parent,false);
    holder.time = (TextView) convertView.findViewById(R.id.prog_time);
    holder.name = (TextView) convertView.findViewById(R.id.prog_name);
    convertView.setTag(holder);

    } else {
    holder = (EpgShortTvAdapter.EpgShortTvViewHolder) convertView.getTag();
    }

    (holder.time).setText("" + track.time);
    (holder.name).setText(track.title);


    // The time above is turned into text by joining it to an empty string, e.g. a time of 20 shows
    // "20". The title is passed straight to setText.
    return convertView;
    }

    /**
     * Cache of the time and name views for one TV row.
     */
    public static final class EpgShortTvViewHolder {
    public TextView time;
    public TextView name;

    }


}
