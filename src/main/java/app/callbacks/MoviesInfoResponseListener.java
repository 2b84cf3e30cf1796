/*
 * Fills the movie detail screen from the JSON info reply. It copies each info field into the
 * activity, using "n/a" when one is missing. It then shows saved watch progress, loads the poster,
 * sets the text views and scales the rating for the star bar. Most stages have their own catch, so
 * one failure still lets later stages run; unparseable JSON skips everything.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.lorsato.marglii.MoviesOneActivity;
import com.lorsato.marglii.R;

import org.json.JSONObject;

import storage.ProgressStore;

public final class MoviesInfoResponseListener
  implements Response.Listener
{
  public final MoviesOneActivity activity;
  
  public MoviesInfoResponseListener(MoviesOneActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onResponse(Object paramObject)
  {
    String response = (String)paramObject;
    try
    {
      JSONObject localJSONObject = new JSONObject(response);
      try
      {
        // A missing info object skips every assignment below, leaving the activity's earlier
        // values.
        JSONObject info = localJSONObject.getJSONObject("info");
        // Absent keys become "n/a", which the poster and rating steps below treat as no value.
        if (info.has("movie_image")) {
          activity.movieImage = info.getString("movie_image");
        } else {
          activity.movieImage = "n/a";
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
        if (info.has("releasedate")) {
          activity.releaseDate = info.getString("releasedate");
        } else {
          activity.releaseDate = "n/a";
        }
        if (info.has("duration")) {
          activity.duration = info.getString("duration");
        } else {
          activity.duration = "n/a";
        }
        if (info.has("age")) {
          activity.age = info.getString("age");
        } else {
          activity.age = "n/a";
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // Shows how far the movie has already been watched.
      try
      {
        ProgressStore progressStore = activity.progressStore;
        // With no store, progress is skipped and the bar and layout stay as they were.
        if (progressStore != null)
        {
          if (progressStore.getTitles().contains(activity.movieName))
          {
            // Position and duration are stored as strings. A non-numeric value throws here, before
            // the bar changes.
            long l1 = Long.parseLong(activity.progressStore.getPosition(activity.movieName));
            long l2 = Long.parseLong(activity.progressStore.getDuration(activity.movieName));
            // progressHelper.percentage turns position and duration into the bar value.
            int i = activity.progressHelper.percentage(l1, l2);
            activity.progressBar.setProgress(i);
            activity.progressLayout.setVisibility(View.VISIBLE);
          }
          else
          {
            activity.progressBar.setProgress(0);
            // GONE, so the layout collapses when there is no saved progress.
            activity.progressLayout.setVisibility(View.GONE);
          }
        }
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      try
      {
        String image = activity.movieImage;
        RequestBuilder<Drawable> imageRequest;
        // A null, empty or "n/a" image loads only the placeholder; otherwise the placeholder shows
        // until the URL loads.
        if ((image != null) && (!image.isEmpty()) && (!activity.movieImage.equalsIgnoreCase("n/a"))) {
          imageRequest = Glide.with(activity).load(activity.movieImage).placeholder(R.drawable.placeholderblue1);
        } else {
          imageRequest = Glide.with(activity).load(R.drawable.placeholderblue1);
        }
        imageRequest.into(activity.posterImage);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      // These lines run outside the guarded stages, so a failure here skips the rating step.
      activity.titleText.setText(activity.movieName);
      activity.ageText.setText("" + activity.age);
      activity.genreText.setText(activity.genre);
      activity.releaseDateText.setText(activity.releaseDate);
      activity.durationText.setText(activity.duration);
      activity.directorText.setText("" + activity.director);
      activity.castText.setText("" + activity.cast);
      activity.plotText.setText(activity.plot);
      try
      {
        Log.d("MoviesOneActivity", new StringBuilder().append("onCreateView: ").append(activity.rating).toString());
        String rating = activity.rating;
        // The text "null", empty text and "N/A" in any case give zero stars. A non-numeric rating
        // throws while parsing and leaves the bar unchanged.
        if ((rating != null) && (!rating.equals("null")) && (!rating.isEmpty()) && (!activity.rating.equalsIgnoreCase("N/A")))
        {
          // The rating is out of ten; the rating bar shows five stars.
          float f = Float.parseFloat(activity.rating) / 2.0F;
          Log.d("MoviesOneActivity", new StringBuilder().append("onCreateView: ").append(f).toString());
          // For a rating of 7.4 the bar shows 3.7 stars.
          activity.ratingBar.setRating(f);
          return;
        }
        activity.ratingBar.setRating(0.0F);
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }
    }
    catch (Exception localException4)
    {
      localException4.printStackTrace();
    }
  }
}
