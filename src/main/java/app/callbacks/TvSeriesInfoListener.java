/*
 * Fills the series details screen from a Volley string response. It reads the "info" object and
 * copies eight fields onto the activity, using "n/a" for any that are missing. It then loads the
 * cover with Glide, sets the text views and converts the rating into stars. Errors are caught and
 * printed, so a bad response can leave the screen partly filled.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import com.lorsato.marglii.R;
import com.lorsato.marglii.TvSeriesMobileActivity;

import org.json.JSONObject;

public final class TvSeriesInfoListener implements Response.Listener {
    public final TvSeriesMobileActivity activity;

    public TvSeriesInfoListener(TvSeriesMobileActivity tvSeriesMobileActivity) {
        activity = tvSeriesMobileActivity;
    }

    @Override
    public final void onResponse(Object response) {
        // The raw Listener type delivers an Object, which must be the String body of the request.
        String result = (String) response;
        try {
            JSONObject data = new JSONObject(result).getJSONObject("info");

            if (data.has("name")) {
                activity.seriesName = data.getString("name");
            } else {
                activity.seriesName = "n/a";
            }

            if (data.has("cover")) {
                activity.coverUrl = data.getString("cover");
            } else {
                activity.coverUrl = "n/a";
            }

            if (data.has("genre")) {
                activity.genre = data.getString("genre");
            } else {
                activity.genre = "n/a";
            }

            if (data.has("plot")) {
                activity.plot = data.getString("plot");
            } else {
                activity.plot = "n/a";
            }

            if (data.has("cast")) {
                activity.cast = data.getString("cast");
            } else {
                activity.cast = "n/a";
            }

            if (data.has("rating")) {
                activity.rating = data.getString("rating");
            } else {
                activity.rating = "n/a";
            }

            if (data.has("director")) {
                activity.director = data.getString("director");
            } else {
                activity.director = "n/a";
            }

            if (data.has("releaseDate")) {
                activity.releaseDate = data.getString("releaseDate");
            } else {
                activity.releaseDate = "n/a";
            }

            try {
                // coverUrl is never null after the defaults above. An empty string loads only the
                // placeholder, while "n/a" goes to Glide as a URL with the placeholder shown
                // meanwhile.
                if (activity.coverUrl != null && !activity.coverUrl.isEmpty()) {
                    Glide.with(activity).load(activity.coverUrl).placeholder(R.drawable.placeholderblue1).into(activity.coverImage);
                } else {
                    Glide.with(activity).load(R.drawable.placeholderblue1).into(activity.coverImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.nameText.setText(activity.seriesName);
            // This handler always blanks the duration and episode views.
            activity.durationText.setText("");
            activity.genreText.setText(activity.genre);
            activity.releaseDateText.setText(activity.releaseDate);
            activity.episodesText.setText("");
            activity.directorText.setText("" + activity.director);
            activity.castText.setText("" + activity.cast);
            activity.plotText.setText(activity.plot);

            try {
                Log.d("TvSeriesMobileActivity", "onCreateView: " + activity.rating);

                // A missing, empty or literal "null" rating shows zero stars.
                if (activity.rating == null || activity.rating.equals("null") || activity.rating.isEmpty()) {
                    activity.ratingBar.setRating(0.0f);
                    return;
                }

                if (!activity.rating.equalsIgnoreCase("N/A")) {
                    // The rating is halved for the bar, so "8.4" gives 4.2 stars. A non-numeric
                    // value throws here and is caught below, leaving the bar unchanged.
                    float stars = Float.parseFloat(activity.rating) / 2.0f;
                    Log.d("TvSeriesMobileActivity", "onCreateView: " + stars);
                    activity.ratingBar.setRating(stars);
                    return;
                }

                // "N/A" in any letter case, including the "n/a" default, shows zero stars.
                activity.ratingBar.setRating(0.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
