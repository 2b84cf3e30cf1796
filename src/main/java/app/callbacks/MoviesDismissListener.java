/*
 * Closes the movies activity whenever the attached dialog is dismissed, including after a cancel.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.lorsato.marglii.MoviesActivity;

public final class MoviesDismissListener implements DialogInterface.OnDismissListener {
    public final MoviesActivity activity;

    public MoviesDismissListener(MoviesActivity moviesActivity) {
        this.activity = moviesActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
