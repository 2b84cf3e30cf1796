/*
 * Drives the settings screen through its fifteen-entry menu. It checks that each position shows
 * its page on phone, tablet and TV configurations, and that each page acts on its choice. Pages
 * are reached through show, which clicks a menu row and runs the main looper so the fragment
 * transaction has committed before the container is read. Results are checked in named
 * SharedPreferences files, static AppSettings fields, files on disk, dialogs and the activities
 * the screen starts. The update test uses Stubs for the panel and the download, and polls the
 * looper while that work runs on other threads.
 */
package com.lorsato.marglii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.AllSettingsFragment;
import app.callbacks.AppSettings;
import app.callbacks.AppInfoFragment;
import app.callbacks.ClearCacheFragment;
import app.callbacks.HideCategoriesFragment;
import app.callbacks.LivePlayerOptionsFragment;
import app.callbacks.NetworkFragment;
import app.callbacks.ParentalControlFragment;
import app.callbacks.PlayerSettingsFragment;
import app.callbacks.UpdateFragment;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Stubs;

import settings.fragments.AutoBootFragment;
import settings.fragments.ContentStrategyFragment;
import settings.fragments.LanguageFragment;
import settings.fragments.LiveScreenFragment;
import settings.fragments.LiveTvTypeFragment;
import settings.fragments.MoreOptionsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Builds the activity through setup, so it is created, started, resumed and visible before a
     * test touches its views.
     */
    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return activity;
    }

    /** Clicks a menu entry, as a touch on the list does, and returns the page shown. */
    private static Fragment show(SettingActivity activity, int position) {
        activity.settingsList.performItemClick(null, position, position);
        // Fragment transactions commit on the main looper; without idling, findFragmentById would
        // still return the previous page.
        shadowOf(activity.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_frame_container);
    }

    /**
     * Opens a preference file in private mode from the application context, the files whose values
     * the tests assert after a page acts.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void menuOpensOnPhoneTabletAndTvAndEachEntryShowsItsPage() {
        // Index i holds the page expected at menu position i; the fifteen entries match the list
        // count asserted below.
        Class<?>[] pages = {NetworkFragment.class, ParentalControlFragment.class, UpdateFragment.class,
                LiveScreenFragment.class, LanguageFragment.class, AppInfoFragment.class, ClearCacheFragment.class,
                HideCategoriesFragment.class, LivePlayerOptionsFragment.class, PlayerSettingsFragment.class,
                ContentStrategyFragment.class, LiveTvTypeFragment.class, AutoBootFragment.class,
                MoreOptionsFragment.class, AllSettingsFragment.class};
        // An empty qualifier is the default phone configuration, sw600dp a tablet width and
        // television-xhdpi a TV; each is set before the activity is built so it inflates with
        // those resources.
        for (String qualifiers : new String[]{"", "sw600dp", "television-xhdpi"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            SettingActivity activity = open();
            assertEquals(15, activity.settingsList.getCount());
            for (int i = 0; i < pages.length; i++) {
                assertEquals(pages[i], show(activity, i).getClass());
            }
            // D-pad left on a page hands focus back to the menu.
            View button = activity.findViewById(R.id.open_all_settings_btn);
            // After the loop, the last page shown is the all-settings page at position 14, which
            // holds this button.
            button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            assertTrue(activity.settingsList.isFocused());
        }
    }

    @Test
    public void parentalPinChangesOnlyAfterTheOldPin() {
        // Starts from a known PIN, since AppSettings is static and may hold a value from another
        // test.
        AppSettings.parentPassword = "0000";
        ParentalControlFragment page = (ParentalControlFragment) show(open(), 1);
        page.parentPassEdit.setText("1234");
        page.newPassEdit.setText("4321");
        // A wrong old PIN here, and an empty one below, must both leave the PIN as it was.
        page.requestButton.performClick();
        assertEquals("0000", AppSettings.parentPassword);
        page.parentPassEdit.setText("");
        page.requestButton.performClick();
        assertEquals("0000", AppSettings.parentPassword);
        page.parentPassEdit.setText("0000");
        page.requestButton.performClick();
        // Only after the correct old PIN is the new one applied; it is also written to the
        // Preferences file under portalpass.
        assertEquals("4321", AppSettings.parentPassword);
        assertEquals("4321", prefs("Preferences").getString("portalpass", ""));
    }

    @Test
    public void chosenLanguageIsSavedAndTheAppComesBackInIt() {
        String shown = "Settings";
        // Each row holds a position in the language list, the expected language code and the
        // settings title in that language. shown is the title the next fresh activity must
        // display: English first, then German after the first pass saves de.
        for (String[] choice : new String[][]{{"2", "de", "Einstellungen"}, {"1", "ar", "الإعدادات"}}) {
            SettingActivity activity = open();
            assertEquals(shown, ((TextView) activity.findViewById(R.id.settings_text)).getText().toString());
            show(activity, 4);
            ListView list = activity.findViewById(R.id.language_list);
            // The row id argument is 0 in both cases; only the position selects the language.
            list.performItemClick(null, Integer.parseInt(choice[0]), 0);
            assertEquals(choice[1], prefs("stblanguagepref").getString("stblanguageis", ""));
            // A new activity reads the saved language, so its configuration locale and its title
            // must follow the choice.
            SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(choice[1], again.getResources().getConfiguration().getLocales().get(0).getLanguage());
            shown = choice[2];
            assertEquals(shown, ((TextView) again.findViewById(R.id.settings_text)).getText().toString());
        }
    }

    @Test
    public void updateCheckAsksThePanelAndOffersTheNewerFile() throws Exception {
        Stubs.start();
        // Points the update check at the panel address read from the appconfig.panelUrl system
        // property.
        AppSettings.panelUrl = System.getProperty("appconfig.panelUrl");
        UpdateFragment page = (UpdateFragment) show(open(), 2);
        // The check answers on another thread; the loop idles the looper up to 200 times, 20 ms
        // apart (about 4 s), until the update button appears.
        for (int i = 0; i < 200 && page.updateButton.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, page.updateButton.getVisibility());
        // The offered file is the newer APK the panel names, under the base URL returned by Stubs.
        assertEquals(Stubs.base + "app/files/app-1.1.apk", page.apkUrl);

        // The download is handed to the installer only when it is signed like this app; the stub's
        // file is not, so it is deleted and nothing is installed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.updateButton.performClick();
        // Polls the download task the same way until it has finished.
        for (int i = 0; i < 200 && page.downloadTask.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(android.os.AsyncTask.Status.FINISHED, page.downloadTask.getStatus());
        // The download folder is inside the app's private files directory and ends in /download/.
        assertTrue(page.downloadDir.endsWith("/download/"));
        assertTrue(page.downloadDir.startsWith(page.getActivity().getFilesDir().getPath()));
        assertFalse(new File(page.downloadDir, "app.apk").exists());
        // Drains every started activity, so no ACTION_VIEW intent among them goes unchecked.
        for (android.content.Intent started; (started = shadowOf(page.getActivity()).getNextStartedActivity()) != null; ) {
            assertFalse(android.content.Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void declinedInstallPermissionIsNotAskedForAgain() {
        SettingActivity activity = open();
        // Makes the package manager report that package installs cannot be requested.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        // Clears earlier started activities, so the assertion below sees only what
        // onActivityResult starts.
        shadowOf(activity).clearNextStartedActivities();
        // Delivers a cancelled result for request code 79 with no data intent.
        activity.onActivityResult(79, android.app.Activity.RESULT_CANCELED, null);
        // No new activity means the install permission screen is not shown a second time.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearCacheRemovesDatabasesPreferencesAndFiles() throws Exception {
        SettingActivity activity = open();
        // Seeds one of each kind of stored data: a preference here, then a database and a file
        // under the files directory.
        prefs("backgroundPref").edit().putString("more_options_manage_epg", "yes").commit();
        activity.openOrCreateDatabase("LiveTvCatDB11", 0, null).close();
        File file = new File(activity.getFilesDir(), "saved.txt");
        assertTrue(file.createNewFile());
        show(activity, 6);
        // The checks below run without idling the looper, so the clearing must be done by the time
        // the click returns.
        activity.findViewById(R.id.clear_cache_btn).performClick();
        assertFalse(prefs("backgroundPref").contains("more_options_manage_epg"));
        assertFalse(activity.getDatabasePath("LiveTvCatDB11").exists());
        assertFalse(file.exists());
    }

    @Test
    public void clearCacheLeftWithinThreeSecondsStillEndsItsDialog() {
        SettingActivity activity = open();
        show(activity, 6);
        activity.findViewById(R.id.clear_cache_btn).performClick();
        // Keeps the refreshing dialog that the clear shows, before the test moves away from the
        // page.
        Dialog refreshing = ShadowDialog.getLatestDialog();
        // Switching to the app info page replaces the clear cache page before the dialog's delay
        // has passed.
        show(activity, 5);
        // Advancing the looper clock by three seconds runs the delayed dismissal, which must still
        // close the dialog even though its page is gone.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(refreshing.isShowing());
    }

    @Test
    public void optionPagesSaveTheirChoice() {
        SettingActivity activity = open();
        // Each row holds a menu position, the checkbox to click, the preference file, the key and
        // the value the click must store.
        Object[][] cases = {
                {3, R.id.p2_checkbox, "LiveScreenPreferences", "Livemainscreen", "Livescreenmodern"},
                {8, R.id.vlc_player_checkbox, "liveplayerPreferences1", "liveappplayer1", "livevlcplayer1"},
                {9, R.id.vlc_player_checkbox, "playerPreferences", "appplayer", "vodvlcplayer"},
                {10, R.id.p2_checkbox, "sortContentPreferences", "contenttype", "loadallinone"},
                {11, R.id.p2_checkbox, "ltt_pref_file", "ltt_key", "ltt_set_modern"},
                {12, R.id.p2_checkbox, "setautobootoption", "currentbootornot", "setyes"},
                {13, R.id.epg_checkbox, "backgroundPref", "more_options_manage_epg", "yes"}};
        for (Object[] c : cases) {
            // One activity is reused, and show swaps the page in the container each time.
            show(activity, (Integer) c[0]);
            activity.findViewById((Integer) c[1]).performClick();
            assertEquals(c[4], prefs((String) c[2]).getString((String) c[3], ""));
        }
    }

    @Test
    public void allSettingsOpensTheSystemSettings() {
        SettingActivity activity = open();
        // Position 14 is the all-settings page, the last in the menu.
        show(activity, 14);
        activity.findViewById(R.id.open_all_settings_btn).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
