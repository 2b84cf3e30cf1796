/*
 * Fills each row of an episode list from a Vector of episodes: the row text is the episode's
 * title, and the row image is the one URL given at construction, shared by every row, shown with a
 * placeholder while Glide loads it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsato.marglii.R;

import java.util.Vector;

import model.Episode;

/**
 * Episode rows of a season: the series image and the episode title.
 */
public final class EpisodeAdapter extends ArrayAdapter<Episode> {
    public final String image;

    public EpisodeAdapter(String image, Vector<Episode> episodes, Context context) {
        super(context, R.layout.episode_item, episodes);
        this.image = image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so an existing convertView is reused and each bind must overwrite
        // both its text and its image.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.episode_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.episode_name)).setText(getItem(position).title);
        Glide.with(getContext()).load(image).placeholder(R.drawable.placeholderblue1)
                .into((ImageView) convertView.findViewById(R.id.episode_logo));
        return convertView;
    }
}
