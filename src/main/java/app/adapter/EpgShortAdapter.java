/*
 * Binds programme-guide entries to rows showing a time and a title. Recycled rows reuse the views
 * cached in a holder kept as each row's tag.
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

public final class EpgShortAdapter extends ArrayAdapter<EpgItem> {


    public EpgShortAdapter(Vector<EpgItem> trackVector, Context context) {
        super(context, R.layout.short_epg_layout, trackVector);

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EpgItem track = getItem(position);
        EpgShortAdapter.EpgShortViewHolder holder = null;
        // A row is inflated and its two text views looked up only when no recycled view is
        // supplied.
        if (convertView == null) {
            holder = new EpgShortAdapter.EpgShortViewHolder();
            convertView =
                    LayoutInflater.from(getContext()).
                            inflate(R.layout.short_epg_layout, parent, false);
            holder.time = convertView.findViewById(R.id.prog_time);
            holder.name = convertView.findViewById(R.id.prog_name);
            convertView.setTag(holder);

        } else {
            // The holder comes back from the tag set when the row was first inflated.
            holder = (EpgShortAdapter.EpgShortViewHolder) convertView.getTag();
        }

        (holder.time).setText("" + track.time);
        (holder.name).setText(track.title);


        // The time was set by concatenation with an empty string, so any value, including null
        // shown as "null", becomes text. The title is set as it is.
        return convertView;
    }

    public static final class EpgShortViewHolder {
        public TextView time;
        public TextView name;

    }
}
