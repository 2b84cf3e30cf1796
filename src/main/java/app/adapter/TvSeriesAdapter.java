/*
 * Shows series rows with title, rating, a poster loaded by Glide, a favourite marker and, when a
 * last-watched episode is recorded, an SxxEyy label with watch progress. Each getView call reads
 * favourites from FavoriteStore, the last season and episode from LastEpisodeStore by series name,
 * and position and duration from ProgressStore. The ProgressStore key is built from the name,
 * season and episode. ProgressCalculator turns position and duration into the bar value. Rows are
 * recycled through a holder in the tag, so the fields that vary per series are reset or rebound on
 * each call.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.callbacks.AppSettings;
import app.data.LastEpisodeStore;
import model.CategoryItem;
import storage.FavoriteStore;
import storage.ProgressStore;
import util.ProgressCalculator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.lorsato.marglii.R;

import java.util.Vector;

public final class TvSeriesAdapter extends ArrayAdapter<CategoryItem> {


    public FavoriteStore favoriteStore;
    /**
     * Row layout resource, which must contain every view id looked up in getView.
     */
    public int layoutId;
    public Context context;
    public Vector<CategoryItem> seriesItems = new Vector();
    public ProgressStore progressStore;
    public ProgressCalculator progressCalculator;
    public LastEpisodeStore lastEpisodeStore;

    /**
     * The stores and calculator are created once here and queried on every getView call.
     */
    public TvSeriesAdapter(Context context, int resource, Vector<CategoryItem> seriesVector) {
        super(context, resource, seriesVector);
        this.layoutId = resource;
        this.context = context;
        this.seriesItems = seriesVector;
        this.favoriteStore = new FavoriteStore(context);
        this.progressStore = new ProgressStore(context);

        this.progressCalculator = new ProgressCalculator();
        this.lastEpisodeStore = new LastEpisodeStore(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TvSeriesViewHolder holder = null;

        if (convertView == null) {

            // The context must be an Activity, because its layout inflater is reached through this
            // cast. Any other Context throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new TvSeriesViewHolder();

            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.logo = (ImageView) convertView.findViewById(R.id.movie_logo);

            holder.rating = (TextView) convertView.findViewById(R.id.rating);
            holder.favIcon = (ImageView) convertView.findViewById(R.id.fav_icon);
            holder.progressBar = (SeekBar) convertView.findViewById(R.id.series_progressBar);

            holder.episodeInfo = (TextView) convertView.findViewById(R.id.season_episode_info_tv);
            holder.lastEpisodeLayout = (RelativeLayout) convertView.findViewById(R.id.last_ep_layout);

            convertView.setTag(holder);
        } else {
            holder = (TvSeriesViewHolder) convertView.getTag();
        }


        CategoryItem item = seriesItems.get(position);

        (holder.label).setText(item.name);


        // The text "null" counts as a missing rating, just like null or empty, so all three show
        // "n/a".
        if (item.rating == null || item.rating.equals("null") ||
                item.rating.isEmpty()) {
            (holder.rating).setText("n/a");

        } else {
            (holder.rating).setText(item.rating);

        }

        try {


            // Glide shows the placeholder while loading and again through error() if the load
            // fails. An exception while building the request is printed and binding goes on.
            if (item.logoUrl != null && !item.logoUrl.isEmpty()) {
                RequestBuilder imageRequest =
                        Glide.with(context)
                                .load(item.logoUrl)
                                .placeholder(R.drawable.placeholderblue1)
                                .error(R.drawable.placeholderblue1);
                imageRequest.into(holder.logo);
            } else {
                // Loading the placeholder when there is no URL replaces a poster left over from
                // the recycled row's previous series.
                RequestBuilder imageRequest =
                        Glide.with(context)
                                .load(R.drawable.placeholderblue1);
                imageRequest.into(holder.logo);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        if (favoriteStore != null) {
            if (!favoriteStore.getFavorites().isEmpty()) {


                // Favourites are stored as the portal base URL joined to the series id, e.g. base
                // B and id 42 give the entry "B42".
                if (favoriteStore.getFavorites().contains(AppSettings.portalBaseUrl + item.id)) {
                    holder.favIcon.setVisibility(View.VISIBLE);

                } else {
                    holder.favIcon.setVisibility(View.GONE);
                }

            } else {
                holder.favIcon.setVisibility(View.GONE);
            }
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }


        String lastSeason = "", lastEpisode = "";
        //Displaying episode info and progress
        try {


            // The layout is hidden and the bar zeroed first because the early return below skips
            // all later binding. Without this, a recycled row would keep another series' episode
            // and progress.
            holder.lastEpisodeLayout.setVisibility(View.GONE);
            holder.progressBar.setPadding(0, 0, 0, 0);
            holder.progressBar.setProgress(0);
            //the last watched season and episode of this series
            lastSeason = lastEpisodeStore.lastSeason(item.name);
            lastEpisode = lastEpisodeStore.lastEpisode(item.name);

            // The label and progress appear only when both season and episode are non-empty.
            // Otherwise the row returns with the reset state.
            if (lastSeason != null && !lastSeason.isEmpty() && lastEpisode != null && !lastEpisode.isEmpty()) {
                holder.lastEpisodeLayout.setVisibility(View.VISIBLE);
            } else {
                return convertView;
            }
            // Values below 10 get a leading zero, e.g. season "3" and episode "12" show "S03E12".
            // A non-numeric value throws here, is printed, and leaves the label untouched, while
            // the progress lookup still runs.
            try {
                // zero-padded only for display; the progress key below uses the parsed values
                String paddedSeason = "" + (Integer.parseInt(lastSeason) < 10 ?
                        "0" : "") + lastSeason;
                String paddedEpisode = "" + (Integer.parseInt(lastEpisode) < 10 ?
                        "0" : "") + lastEpisode;
                (holder.episodeInfo).setText("S" + paddedSeason + "E" + paddedEpisode);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The key is built from the stored strings without padding, e.g. name "Show" with "3"
            // and "12" gives "Show312".
            String uniqueKey = item.name + lastSeason + lastEpisode;
            Log.d("TvSeriesOneAdapter", "getView: " + uniqueKey);

            if (progressStore != null) {
                if (progressStore.getTitles().contains(uniqueKey)) {
                    //parsing last stored position and duration
                    long lastPosition = Long.parseLong(progressStore.getPosition(uniqueKey));
                    long duration = Long.parseLong(progressStore.getDuration(uniqueKey));
                    //and calculating the progress for progressbar
                    int secondaryProgressVal = progressCalculator
                            .percentage(lastPosition, duration);

                    // The value returned by ProgressCalculator.percentage for this position and
                    // duration is set directly as the bar's progress.
                    holder.progressBar.setProgress(secondaryProgressVal);
                } else {
                    (holder.progressBar).setProgress(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


    /**
     * Caches the row views bound in getView. Each inflated row holds one instance as its tag.
     */
    public static final class TvSeriesViewHolder {
        public TextView label;
        public TextView rating;
        public ImageView logo;
        public ImageView favIcon;
        public RelativeLayout lastEpisodeLayout;
        public SeekBar progressBar;
        public TextView episodeInfo;
    }

}
