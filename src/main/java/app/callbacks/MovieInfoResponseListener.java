/*
 * Turns a movie info reply into the detail screen. The JSON must hold an "info" object and a
 * "movie_data" object with "stream_id", "name" and "container_extension". If any of these is
 * missing, the JSONException is caught and no screen opens. Optional info fields that are absent
 * become "n/a", and a missing or unreadable backdrop becomes the text "null". All values go as
 * intent extras to MoviesM3uDetailActivity, together with the activity's favourite flag and
 * category index and this listener's movie index, and it starts for a result.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.lorsato.marglii.MoviesM3uDetailActivity;
import com.lorsato.marglii.MoviesMobileActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public final class MovieInfoResponseListener implements Response.Listener {
    /**
     * The position of the chosen movie, sent back as the "mIndex" extra.
     */
    public final int movieIndex;
    public final MoviesMobileActivity activity;

    public MovieInfoResponseListener(MoviesMobileActivity moviesMobileActivity, int index) {
        this.activity = moviesMobileActivity;
        this.movieIndex = index;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        String trailer;
        String image;
        String genre;
        String plot;
        String cast;
        String rating;
        String director;
        String releaseDate;
        String backdrop;
        try {
            Log.d("MoviesMobileActivity", "onResponse: " + str);
            JSONObject jSONObject = new JSONObject(str);
            JSONObject info = jSONObject.getJSONObject("info");
            // Set before the checks so it keeps "n/a" when "duration" is absent, like the other
            // optional fields.
            String duration = "n/a";
            if (info.has("youtube_trailer")) {
                trailer = info.getString("youtube_trailer");
            } else {
                trailer = "n/a";
            }
            if (info.has("movie_image")) {
                image = info.getString("movie_image");
            } else {
                image = "n/a";
            }
            if (info.has("genre")) {
                genre = info.getString("genre");
            } else {
                genre = "n/a";
            }
            if (info.has("plot")) {
                plot = info.getString("plot");
            } else {
                plot = "n/a";
            }
            if (info.has("cast")) {
                cast = info.getString("cast");
            } else {
                cast = "n/a";
            }
            if (info.has("rating")) {
                rating = info.getString("rating");
            } else {
                rating = "n/a";
            }
            if (info.has("director")) {
                director = info.getString("director");
            } else {
                director = "n/a";
            }
            if (info.has("releasedate")) {
                releaseDate = info.getString("releasedate");
            } else {
                releaseDate = "n/a";
            }
            if (info.has("duration")) {
                duration = info.getString("duration");
            }
            try {
                if (info.has("backdrop_path")) {
                    // Only the first backdrop URL is used, so ["a.jpg", "b.jpg"] gives "a.jpg". An
                    // empty array or a non-string first element throws and falls back below.
                    backdrop = (String) info.getJSONArray("backdrop_path").get(0);
                } else {
                    // This is the four-letter string "null", not a null reference, so the extra is
                    // always present.
                    backdrop = "null";
                }
            } catch (Exception e) {
                e.printStackTrace();
                backdrop = "null";
            }
            // Read only after all info fields. A missing "movie_data" key still ends in the outer
            // catch, so no screen opens.
            JSONObject movieData = jSONObject.getJSONObject("movie_data");
            String streamId = movieData.getString("stream_id");
            String name = movieData.getString("name");
            String extension = movieData.getString("container_extension");
            Intent intent = new Intent(this.activity, MoviesM3uDetailActivity.class);
            intent.putExtra("movieImage", image);
            intent.putExtra("movieGenre", genre);
            intent.putExtra("moviePlot", plot);
            intent.putExtra("movieCast", cast);
            intent.putExtra("movieRating", rating);
            intent.putExtra("movieDirector", director);
            intent.putExtra("releaseDate", releaseDate);
            intent.putExtra("duration", duration);
            intent.putExtra("coverback", backdrop);
            intent.putExtra("youtube", trailer);
            intent.putExtra("streamId", streamId);
            intent.putExtra("name", name);
            intent.putExtra("streamExt", extension);
            // The flag is read when the reply arrives, not when the request was sent.
            intent.putExtra("isFav", this.activity.isFavorite);
            intent.putExtra("mIndex", this.movieIndex);
            MoviesMobileActivity moviesMobileActivity = this.activity;
            intent.putExtra("catIndex", moviesMobileActivity.categoryIndex);
            // The activity can match the result by request code 7274 in onActivityResult.
            moviesMobileActivity.startActivityForResult(intent, 7274);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
