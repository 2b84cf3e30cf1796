/*
 * Handles the OK button of a PIN dialog that guards a movie category. Blank input and a wrong PIN
 * each show a short toast and keep the dialog open. A PIN equal to MacRegistrar.pin does several
 * things: it points the activity's category adapter at the category, loads the first movies when
 * too few are held, shows the adapter in the grid and closes the dialog.
 */
package com.lorsato.marglii;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import util.Helpers;

import app.callbacks.MacRegistrar;
import app.callbacks.MovieEntry;
import app.callbacks.PlaylistRegistry;

public final class PinConfirmListener implements View.OnClickListener {

    public final MoviesActivity moviesActivity;
    public final Dialog pinDialog;
    public final EditText pinInput;
    public final MovieEntry category;

    public PinConfirmListener(MoviesActivity activity, EditText text, MovieEntry entry, Dialog dialog) {
        moviesActivity = activity;
        pinInput = text;
        category = entry;
        pinDialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Input is rejected when it is empty or when Helpers.isBlank reports it blank, before any
        // comparison with the stored PIN.
        if (pinInput.getText().toString().
                equals("") || Helpers.isBlank(pinInput)) {
            Toast.makeText(
                    moviesActivity,
                    "Field cannot be empty",
                    Toast.LENGTH_SHORT
            ).show();
        } else if (MacRegistrar.pin.
                equals(pinInput.getText().toString())) {
            // The adapter is created only on the first successful unlock, and later unlocks reuse
            // it.
            if(moviesActivity.categoryAdapter == null) {
                moviesActivity.categoryAdapter = moviesActivity.new CategoryAdapter(moviesActivity);
            }

            moviesActivity.categoryAdapter.category = category;
            // A "*" category that is hidden skips this branch and falls through to the
            // port/children test below. Example with pageSize 20: 12 registry entries trigger
            // loadMovies, while 20 entries do not, and the items already held are just redrawn.
            if (category.url.equalsIgnoreCase("*") && category.hidden != true) {

                if(PlaylistRegistry.entries.size() < category.pageSize)
                {
                    moviesActivity.loadMovies(category, 0, 1);
                }
            } else if(category.port == 0 || category.children.size() < category.pageSize){
                moviesActivity.loadMovies(category, 0, 1);
            }
            moviesActivity.categoryAdapter.notifyDataSetChanged();
            moviesActivity.gridView.setAdapter(moviesActivity.categoryAdapter);
            if (pinDialog.isShowing())
                pinDialog.dismiss();
        } else {
            Toast.makeText(
                    moviesActivity,
                    "Incorrect Pin",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
