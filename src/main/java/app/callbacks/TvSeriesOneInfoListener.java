/*
 * Fills the series detail screen from the series info response. It copies the "info" fields into
 * the activity, loads the cover with Glide, and sets the text views and rating bar. It then looks
 * up the last watched season and episode to show an "SxxEyy" label and a progress bar from the
 * saved playback position. Most stages have their own try block, so a failure in one leaves later
 * stages running with whatever values the activity already held.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorsato.marglii.R;
import com.lorsato.marglii.TvSeriesOneActivity;

import org.json.JSONObject;

public final class TvSeriesOneInfoListener implements Response.Listener {
    public final TvSeriesOneActivity activity;

    public TvSeriesOneInfoListener(TvSeriesOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        String season;
        try {
            JSONObject root = new JSONObject(response);
            try {
                JSONObject info = root.getJSONObject("info");
                // Each missing key is stored as "n/a", so the views show that text rather than an
                // older value; a missing "info" object skips all eight fields.
                if (info.has("name")) {
                    activity.seriesTitle = info.getString("name");
                } else {
                    activity.seriesTitle = "n/a";
                }
                if (info.has("cover")) {
                    activity.coverUrl = info.getString("cover");
                } else {
                    activity.coverUrl = "n/a";
                }
                if (info.has("genre")) {
                    activity.genre = info.getString("genre");
                } else {
                    activity.genre = "n/a";
                }
                if (info.has("plot")) {
                    activity.plot = info.getString("plot");
                } else {
                    activity.plot = "n/a";
                }
                if (info.has("cast")) {
                    activity.cast = info.getString("cast");
                } else {
                    activity.cast = "n/a";
                }
                if (info.has("rating")) {
                    activity.rating = info.getString("rating");
                } else {
                    activity.rating = "n/a";
                }
                if (info.has("director")) {
                    activity.director = info.getString("director");
                } else {
                    activity.director = "n/a";
                }
                if (info.has("releaseDate")) {
                    activity.releaseDate = info.getString("releaseDate");
                } else {
                    activity.releaseDate = "n/a";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null or empty cover URL loads the placeholder drawable directly; otherwise the
                // placeholder shows until the remote image loads. A cover of "n/a" is non-empty
                // and is passed to Glide as a URL.
                if (activity.coverUrl == null || activity.coverUrl.isEmpty()) {
                    Glide.with(activity).load(R.drawable.placeholderblue1).into(activity.coverImageView);
                } else {
                    ((RequestBuilder) Glide.with(activity).load(activity.coverUrl)
                            .placeholder(R.drawable.placeholderblue1)).into(activity.coverImageView);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // subtitleView and episodeTitleView are cleared; director and cast are joined to "" so
            // a null value shows as the text null.
            activity.titleView.setText(activity.seriesTitle);
            activity.subtitleView.setText("");
            activity.genreView.setText(activity.genre);
            activity.releaseDateView.setText(activity.releaseDate);
            activity.episodeTitleView.setText("");
            activity.directorView.setText("" + activity.director);
            activity.castView.setText("" + activity.cast);
            activity.plotView.setText(activity.plot);
            try {
                Log.d("TvSeriesOneActivity", "onCreateView: " + activity.rating);
                // Ratings come on a 10-point scale; the bar shows half of it
                if (activity.rating == null || activity.rating.equals("null") || activity.rating.isEmpty()) {
                    // Null, empty, the text "null" and, in the last branch, any case of "n/a" all
                    // give 0.
                    activity.ratingBar.setRating(0.0f);
                } else if (!activity.rating.equalsIgnoreCase("N/A")) {
                    // For example "8.4" becomes 4.2; other non-numeric text throws here and leaves
                    // the bar as it was.
                    Float valueOf = Float.valueOf(Float.parseFloat(activity.rating) / 2.0f);
                    Log.d("TvSeriesOneActivity", "onCreateView: " + valueOf);
                    activity.ratingBar.setRating(valueOf.floatValue());
                } else {
                    activity.ratingBar.setRating(0.0f);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                // The progress area is hidden and reset first, and shown again only when both a
                // last season and a last episode are stored for this title.
                activity.progressLayout.setVisibility(View.GONE);
                activity.progressBar.setPadding(0, 0, 0, 0);
                activity.progressBar.setProgress(0);
                String seasonOf = activity.seriesInfo.lastSeason(activity.seriesTitle);
                String episodeOf = activity.seriesInfo.lastEpisode(activity.seriesTitle);
                if (seasonOf != null && !seasonOf.isEmpty() && episodeOf != null && !episodeOf.isEmpty()) {
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    try {
                        // Numbers below 10 get a leading zero, so season "3" and episode "12" give
                        // "S03E12"; a non-numeric value skips the label, but the progress lookup
                        // still runs.
                        if (Integer.parseInt(seasonOf) < 10) {
                            season = "0" + seasonOf;
                        } else {
                            season = seasonOf;
                        }
                        String episode = episodeOf;
                        if (Integer.parseInt(episodeOf) < 10) {
                            episode = "0" + episodeOf;
                        }
                        activity.episodeLabelView.setText("S" + season + "E" + episode);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    try {
                        // Saved playback progress is keyed by title, season and episode
                        String progressKey = activity.seriesTitle + seasonOf + episodeOf;
                        Log.d("TvSeriesOneActivity", "getView: " + progressKey);
                        // With no progress store the bar stays at the 0 set above.
                        if (activity.progressStore == null) {
                            return;
                        }
                        if (activity.progressStore.getTitles().contains(progressKey)) {
                            // percentage receives the stored position and duration, both parsed as
                            // long; a non-numeric value throws and leaves the bar at 0.
                            int progressPercent = activity.progressCalculator.percentage(Long.parseLong(activity.progressStore.getPosition(progressKey)), Long.parseLong(activity.progressStore.getDuration(progressKey)));
                            activity.progressBar.setProgress(progressPercent);
                            return;
                        }
                        activity.progressBar.setProgress(0);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

}
