/*
 * Turns a movie-details reply into a launch of MoviesOneSingleActivity. The string response is
 * parsed as JSON, and the fields of its "info" object are copied onto the activity's own fields.
 * Then "movie_data" supplies the stream id, name and container extension, and everything is packed
 * into intent extras along with isFav, catIndex and this listener's index. The activity fields are
 * the shared state between the parse and the intent, so the extras carry whatever the activity
 * holds when the intent is built.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.lorsato.marglii.MoviesOneActivity;
import com.lorsato.marglii.MoviesOneSingleActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Response listener for the movie-details request.
 * Parses movie metadata from the JSON response and launches
 * MoviesOneSingleActivity with all relevant extras.
 */
public final class MoviesOneDetailsListener implements Response.Listener {

    /** Enclosing activity reference */
    public final MoviesOneActivity activity;
    /** Movie item index passed to the single-movie activity */
    public final int index;

    /**
     * @param activity the MoviesOneActivity that created this listener
     * @param index    index of the selected movie item
     */
    public MoviesOneDetailsListener(MoviesOneActivity activity, int index) {
        this.activity = activity;
        // Stored only to be sent as the "mIndex" extra of the launched screen.
        this.index = index;
    }

    @Override
    public final void onResponse(final Object response) {
        final String respStr = (String) response;
        JSONObject jsonObj;
        try {
            Log.d("MoviesOneActivity", "onResponse: " + respStr);
            // A body that is not valid JSON throws here, and nothing is launched.
            jsonObj = new JSONObject(respStr);
            // Failures inside this block are swallowed. If "info" is missing, no field below is
            // set, and the extras carry the values left on the activity from earlier; the screen
            // still opens.
            try {
                final JSONObject infoOb = jsonObj.getJSONObject("info");
                if (infoOb.has("youtube_trailer")) {
                    activity.trailerUrl = infoOb.getString("youtube_trailer");
                } else {
                    // Each of the nine text fields falls back to the literal "n/a" when its key is
                    // absent.
                    activity.trailerUrl = "n/a";
                }
                if (infoOb.has("movie_image")) {
                    activity.movieImage = infoOb.getString("movie_image");
                } else {
                    activity.movieImage = "n/a";
                }
                if (infoOb.has("genre")) {
                    activity.genre = infoOb.getString("genre");
                } else {
                    activity.genre = "n/a";
                }
                if (infoOb.has("plot")) {
                    activity.plot = infoOb.getString("plot");
                } else {
                    activity.plot = "n/a";
                }
                if (infoOb.has("cast")) {
                    activity.cast = infoOb.getString("cast");
                } else {
                    activity.cast = "n/a";
                }
                if (infoOb.has("rating")) {
                    activity.rating = infoOb.getString("rating");
                } else {
                    activity.rating = "n/a";
                }
                if (infoOb.has("director")) {
                    activity.director = infoOb.getString("director");
                } else {
                    activity.director = "n/a";
                }
                if (infoOb.has("releasedate")) {
                    activity.releaseDate = infoOb.getString("releasedate");
                } else {
                    activity.releaseDate = "n/a";
                }
                if (infoOb.has("duration")) {
                    activity.duration = infoOb.getString("duration");
                } else {
                    activity.duration = "n/a";
                }
                // cover...
                try {
                    if (infoOb.has("backdrop_path")) {
                        final JSONArray backArr = infoOb.getJSONArray("backdrop_path");
                        // Only the first backdrop path is used. An empty array makes get(0) throw
                        // and a non-string entry fails the cast; both reach the catch below.
                        activity.backdrop = (String) backArr.get(0);
                    } else {
                        // The fallback here is the string "null", not "n/a" and not a Java null.
                        activity.backdrop = "null";
                    }
                } catch (final Exception e) {
                    activity.backdrop = "null";
                    e.printStackTrace();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // Unlike "info", the "movie_data" block is required. If it or any of its three keys is
            // missing, the outer catch only prints the trace and no screen is launched.
            final JSONObject movieData = jsonObj.getJSONObject("movie_data");
            final String streamId = movieData.getString("stream_id");
            final String name = movieData.getString("name");
            final String streamExt = movieData.getString("container_extension");
            final Intent next = new Intent(activity, MoviesOneSingleActivity.class);
            next.putExtra("movieImage", activity.movieImage);
            next.putExtra("movieGenre", activity.genre);
            next.putExtra("moviePlot", activity.plot);
            next.putExtra("movieCast", activity.cast);
            next.putExtra("movieRating", activity.rating);
            next.putExtra("movieDirector", activity.director);
            next.putExtra("releaseDate", activity.releaseDate);
            next.putExtra("duration", activity.duration);
            next.putExtra("coverback", activity.backdrop);
            next.putExtra("youtube", activity.trailerUrl);
            next.putExtra("streamId", streamId);
            next.putExtra("name", name);
            next.putExtra("streamExt", streamExt);
            next.putExtra("isFav", activity.isFav);
            next.putExtra("mIndex", index);
            next.putExtra("catIndex", activity.catIndex);
            // The launched screen's result returns to MoviesOneActivity.onActivityResult under
            // request code 7274.
            activity.startActivityForResult(next, 7274);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
