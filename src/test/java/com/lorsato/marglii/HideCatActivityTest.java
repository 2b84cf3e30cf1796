package com.lorsato.marglii;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import app.callbacks.AppConfig2;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.BlockListStore;
import stubs.Stubs;

@RunWith(RobolectricTestRunner.class)
public class HideCatActivityTest {

    @Before
    public void logIntoThePortalStub() throws Exception {
        AppConfig2.expiryPrefKey = Stubs.start() + "portal";
        AppConfig2.lastUser = AppConfig2.expiryPrefKey;
        AppConfig2.username = "demo";
        AppConfig2.password = "demo";
    }

    /** Runs the main looper until the portal's replies have been handled. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a row as the list would, with the row view the adapter makes. */
    static View tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void tvScreenHidesAndShowsCategoriesOfEachKind() throws Exception {
        HideCatActivity activity = Robolectric.buildActivity(HideCatActivity.class).setup().get();
        settle(() -> activity.categoryList.getAdapter() != null && activity.categoryList.getCount() == 2);
        BlockListStore store = new BlockListStore(activity);
        CheckBox box = tap(activity.categoryList, 0).findViewById(R.id.cat_checkbox);
        assertFalse(box.isChecked());
        assertFalse(activity.selectAllBox.isChecked());
        assertTrue(store.loadBlockList("catptable").contains(AppConfig2.lastUser + "News"));

        activity.findViewById(R.id.movie_cat_btn).performClick();
        settle(() -> activity.categoryNames.contains("Drama"));
        tap(activity.categoryList, 0);
        assertTrue(store.loadBlockList("movieptable").contains(AppConfig2.lastUser + "Drama"));

        activity.findViewById(R.id.live_cat_btn).performClick();
        settle(() -> activity.categoryNames.contains("News"));
        CheckBox shown = activity.categoryList.getAdapter().getView(0, null, activity.categoryList).findViewById(R.id.cat_checkbox);
        assertFalse(shown.isChecked());
        tap(activity.categoryList, 0);
        assertFalse(store.loadBlockList("catptable").contains(AppConfig2.lastUser + "News"));
    }
}
