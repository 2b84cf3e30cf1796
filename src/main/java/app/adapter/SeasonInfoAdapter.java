/*
 * Shows the seasons of a series as rows with the season number and an episode count, reusing
 * recycled rows through a holder stored in each row's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import model.SeasonItem;

import com.lorsato.marglii.R;

import java.util.Vector;

public final class SeasonInfoAdapter extends ArrayAdapter<SeasonItem> {
    public SeasonInfoAdapter(Vector<SeasonItem> entryVector, Context context) {
        super(context, R.layout.season_mobile_info_layout, entryVector);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SeasonItem entry = getItem(position);
        SeasonViewHolder holder = null;
        // Only a new row is inflated from season_mobile_info_layout and has its views cached.
        if (convertView == null) {

            holder = new SeasonViewHolder();
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.season_mobile_info_layout, parent, false);
            holder.seasonNumber = (TextView) convertView.findViewById(R.id.season_number);
            holder.episodeCount = (TextView) convertView.findViewById(R.id.season_episode_count);
            convertView.setTag(holder);

        } else {
            holder = (SeasonViewHolder) convertView.getTag();
        }

        // Binding turns the values into text, e.g. seasonNumber 2 and episodeCount 10 give "2" and
        // "10 Episodes". Any exception here is printed and swallowed, and the row is still
        // returned.
        try {
            (holder.seasonNumber).setText("" + entry.seasonNumber);
            (holder.episodeCount).setText(entry.episodeCount + " Episodes");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Keeps the season-number and episode-count views found when the row was inflated.
     */
    public static final class SeasonViewHolder {
        public TextView seasonNumber;
        public TextView episodeCount;

    }
}
