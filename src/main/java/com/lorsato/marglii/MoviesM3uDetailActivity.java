/*
 * Detail screen for one movie: it shows the title, poster, rating, genre, year, length, director,
 * cast and plot passed in the starting Intent, and starts ExoMoviesMobilePlayerActivity when play
 * is pressed. Every value comes from the Intent extras read in onCreate, so the caller must supply
 * them. The poster is drawn through Glide, and the same image, shrunk, becomes the layout
 * background. Pressing play first records the stream as a favourite through addToFavorites, then
 * builds the stream URL from AppSettings and the account and passes the movie's details on to the
 * player.
 */
package com.lorsato.marglii;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.callbacks.AppSettings;
import app.callbacks.LocaleWrapper;

import storage.FavoriteStore;

public class MoviesM3uDetailActivity extends AppCompatActivity {
    public TextView movieNameView, genreView, castView, ratingView, yearView, descriptionView, durationView, directorView;
    public ImageView posterView;
    public Button playButton;
    public String movieImage = "", movieGenre = "", moviePlot = "", movieCast = "", movieRating = "", movieDirector = "", releaseDate = "", duration = "";
    public RelativeLayout topLayout;
    /**
     * Read from the extras in onCreate and used to build both the stream URL and the favourite
     * key.
     */
    public String streamId, movieName, streamExtension, username, password;
    /**
     * Positions passed through unchanged to the player as mIndex and catIndex.
     */
    public int movieIndex, categoryIndex;
    public FavoriteStore favoritesManager;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_m3u_detail);
        Log.d("MoviesM3uDetailActivity", "onCreate: movies single activity");
        // Account of the active playlist; both values go into the stream path.
        username=AppSettings.username;
        password = AppSettings.password;
        favoritesManager = new FavoriteStore(MoviesM3uDetailActivity.this);
        // getExtras() must be non-null here. getString returns null for any absent key, and the
        // poster check below allows for that.
        movieImage = this.getIntent().getExtras().getString("movieImage");
        movieGenre = this.getIntent().getExtras().getString("movieGenre");
        moviePlot = this.getIntent().getExtras().getString("moviePlot");
        movieCast = this.getIntent().getExtras().getString("movieCast");
        movieRating = this.getIntent().getExtras().getString("movieRating");
        movieDirector = this.getIntent().getExtras().getString("movieDirector");
        releaseDate = this.getIntent().getExtras().getString("releaseDate");
        duration = this.getIntent().getExtras().getString("duration");
        streamId = this.getIntent().getExtras().getString("streamId");
        movieName = this.getIntent().getExtras().getString("name");
        streamExtension = this.getIntent().getExtras().getString("streamExt");
        this.getIntent().getExtras().getBoolean("isFav");
        movieIndex = this.getIntent().getExtras().getInt("mIndex");
        categoryIndex = this.getIntent().getExtras().getInt("catIndex");

        movieNameView = findViewById(R.id.movie_name_is);
        posterView = findViewById(R.id.poster);
        playButton = (Button) findViewById(R.id.play_movie_button);
        ratingView = (TextView) findViewById(R.id.rating);
        genreView = (TextView) findViewById(R.id.genre);
        yearView = (TextView) findViewById(R.id.year);
        durationView = (TextView) findViewById(R.id.length);
        directorView = (TextView) findViewById(R.id.director);
        castView = (TextView) findViewById(R.id.actors);
        descriptionView = (TextView) findViewById(R.id.description);
        Button finishButton = (Button) findViewById(R.id.finish_movie_button);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            movieNameView.setText(movieName);
            // load poster img
            if (movieImage == null || movieImage.isEmpty() || movieImage.equalsIgnoreCase("n/a")) {
                Glide.with(MoviesM3uDetailActivity.this)
                        .load(R.drawable.placeholderblue1)
                        .into(posterView);
            } else {
                // The placeholder shows while the real poster loads.
                Glide.with(MoviesM3uDetailActivity.this)
                        .load(movieImage)
                        .placeholder(R.drawable.placeholderblue1)
                        .into(posterView);
            }

            try {
                ratingView.setText(movieRating);
            } catch (Exception e) {
                e.printStackTrace();
            }
            genreView.setText(movieGenre);
            yearView.setText(releaseDate);
            durationView.setText(duration);
            directorView.setText(movieDirector);
            castView.setText(movieCast);
            descriptionView.setText(moviePlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            topLayout = findViewById(R.id.top_relative_layout);
            this.getIntent().getExtras().getString("coverback");
            // Only null skips Glide here; an empty or "n/a" value still goes to Glide for the
            // background.
            if (movieImage == null) {
                topLayout.setBackgroundColor(ContextCompat.getColor(MoviesM3uDetailActivity.this, R.color.colorSettingBackground));
            } else {
                // Decoding at 3 × 5 pixels and stretching that bitmap over the whole layout leaves
                // only the poster's rough colours as the background.
                Glide.with(MoviesM3uDetailActivity.this)
                        .load(movieImage)
                        .override(3, 5)
                .centerCrop()
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                // The fallback colour covers the layout until the image arrives.
                                topLayout.setBackgroundColor(ContextCompat.getColor(MoviesM3uDetailActivity.this, R.color.colorSettingBackground));
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed load keeps the same fallback colour rather than leaving
                                // the layout bare.
                                topLayout.setBackgroundColor(ContextCompat.getColor(MoviesM3uDetailActivity.this, R.color.colorSettingBackground));
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                topLayout.setBackground(resource);
                            }
                        });
            }

        } catch (Exception e) {
            topLayout.setBackgroundColor(ContextCompat.getColor(MoviesM3uDetailActivity.this, R.color.colorSettingBackground));
            e.printStackTrace();
        }
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(MoviesM3uDetailActivity.this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Favourite errors are swallowed so that playback still starts.
                    addToFavorites(MoviesM3uDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences tvPlayerPref = getSharedPreferences("playerPreferences", MODE_PRIVATE);
                tvPlayerPref.getString("appplayer", "vodexoplayer");
                // With base B, user u, password p, stream 42 and extension mkv, this gives
                // B/movie/u/p/42.mkv.
                String moviePath = AppSettings.baseUrl + "/movie/" + username + "/" + password + "/" + streamId + "." + streamExtension;
                Intent intent = new Intent(MoviesM3uDetailActivity.this, ExoMoviesMobilePlayerActivity.class);
                // The extras tell the player this is a movie (vodOrSeries "vod") and carry the
                // same indices, name, logo and details shown on this screen.
                intent.putExtra("url", moviePath);
                intent.putExtra("name", movieName);
                intent.putExtra("description", moviePlot);
                intent.putExtra("orgName", movieName);
                intent.putExtra("logo", movieImage);
                intent.putExtra("vodOrSeries", "vod");
                intent.putExtra("mIndex", movieIndex);
                intent.putExtra("catIndex", categoryIndex);
                intent.putExtra("sFocus", "natural");
                intent.putExtra("streamId", streamId);
                intent.putExtra("mGenre", movieGenre);
                intent.putExtra("mYear", releaseDate);
                // Started for a result with request code 99.
                startActivityForResult(intent, 99);
            }
        });

    }

    /**
     * Adds portalBaseUrl + streamId to favourites only if it is not already present, so pressing
     * play repeatedly does not create duplicates.
     */
    public static void addToFavorites(MoviesM3uDetailActivity activity) {
        try {
            // Without a store, nothing is recorded. The key is portalBaseUrl and streamId joined
            // with no separator, so P and 42 give P42.
            if (activity.favoritesManager != null) {
                java.util.Vector<String> listOfFavs = activity.favoritesManager.getFavorites();
                if (!listOfFavs.contains(AppSettings.portalBaseUrl + activity.streamId)) {
                    activity.favoritesManager.addFavorite(AppSettings.portalBaseUrl + activity.streamId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
