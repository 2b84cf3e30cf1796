package com.lorsato.marglii;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.callbacks.ExoTvSeriesFirstFocusListener;
import app.callbacks.ExoTvSeriesSecondFocusListener;
import app.callbacks.ExoTvSeriesThirdFocusListener;

/**
 * The series player on TV: plays like the movie player, with three controls that show a highlight
 * while focused (focusView/altFocusView are the first two under the names of the Player* listeners).
 */
public class ExoTvSeriesPlayerActivity extends ExoMoviesMobilePlayerActivity {
    public View firstControl, secondControl, thirdControl, focusView, altFocusView;
    public ImageView firstHighlight, secondHighlight, thirdHighlight, focusIndicator, focusIcon, altFocusIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the overridden getLayout(), so the views looked up below exist
        // only after this call.
        super.onCreate(savedInstanceState);
        // The aliases share the same view objects. Reassigning one does not move the other.
        firstControl = focusView = findViewById(R.id.first_control);
        secondControl = altFocusView = findViewById(R.id.second_control);
        thirdControl = findViewById(R.id.third_control);
        firstHighlight = focusIndicator = focusIcon = findViewById(R.id.first_highlight);
        secondHighlight = altFocusIcon = findViewById(R.id.second_highlight);
        thirdHighlight = findViewById(R.id.third_highlight);
        // Every field is assigned before any listener is attached, so a focus change always finds
        // them set.
        firstControl.setOnFocusChangeListener(new ExoTvSeriesFirstFocusListener(this));
        secondControl.setOnFocusChangeListener(new ExoTvSeriesSecondFocusListener(this));
        thirdControl.setOnFocusChangeListener(new ExoTvSeriesThirdFocusListener(this));
    }

    @Override
    public int getLayout() {
        // This layout needs player_view as well as the three controls and their highlights.
        return R.layout.activity_exo_tv_series_player;
    }
}
