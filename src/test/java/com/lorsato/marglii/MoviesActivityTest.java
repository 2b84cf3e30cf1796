package com.lorsato.marglii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.MovieEntry;
import app.callbacks.PlaylistRegistry;

@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest {
    @Test
    public void lockedCategoryAsksThePinAndRefusesAWrongOne() throws Exception {
        PlaylistRegistry.groups.clear();
        PlaylistRegistry.groups.add(MovieEntry.fromJson(new JSONObject("{\"id\":\"7\",\"title\":\"Adults\",\"censored\":1}")));
        MoviesActivity activity = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.cat_lv);
        shadowOf(categories).performItemClick(0);
        Dialog pinDialog = ShadowDialog.getLatestDialog();
        assertTrue(pinDialog.isShowing());

        ((EditText) pinDialog.findViewById(R.id.pin_text)).setText("9999");
        pinDialog.findViewById(R.id.pin_ok).performClick();
        assertEquals("Incorrect Pin", ShadowToast.getTextOfLatestToast());
        assertNull(activity.gridView.getAdapter());

        ((EditText) pinDialog.findViewById(R.id.pin_text)).setText("0000");
        pinDialog.findViewById(R.id.pin_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.categoryAdapter, activity.gridView.getAdapter());
        assertTrue(!pinDialog.isShowing());
    }
}
