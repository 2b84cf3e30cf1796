/*
 * Drives HomeActivity and the screens it starts against local stubs for the licence server, the
 * panel and the portal. Each test starts the stubs and stores a fixed MAC, and most build home
 * through home(). Activation is then either left to the licence stub, or granted by passing a
 * reply built by reply() to the static handleAuthResponse. HTTP runs on other threads, so the wait
 * helpers sleep in real time between looper runs and fail the test if their condition never holds.
 * The public static helpers are shared with the live-TV tests.
 */
package com.lorsato.marglii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lorsato.marglii.M3uTv.M3uClassicExoMobileActivity;
import com.lorsato.marglii.M3uVod.M3uMoviesMobileActivity;
import com.lorsato.marglii.M3uVod.M3uTvSeriesMobileActivity;
import com.renvavo.ibo4k.sport.activity.RTXSport;
import com.renvavo.ibo4k.twake.XUtilits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import app.callbacks.AppSettings;
import app.callbacks.HomeDataLoader;
import stubs.LicenceStub;
import stubs.PanelStub;
import stubs.Stubs;

/** The home screen: first start, the activation check (refused, or granted by the test), the modules, update and exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * This MAC is stored before every test. The device id screen is expected to show it, and the
     * panel stub is expected to receive it as "mac".
     */
    static final String MAC = "AA:BB:CC:DD:EE:FF";

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // commit() writes synchronously, so the value is stored before any activity is built.
        prefs("Preferences").edit().putString("uniquemacidis", MAC).commit();
    }

    static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The loop runs at most 500 times, sleeping 10 ms and then idling, for about 5 s of real time.
     * idle() runs only tasks that are already due; delayed posts wait, unlike in advanceUntil.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the app's clock run on (its retries wait 1.5 s) until the condition holds. */
    public static void advanceUntil(BooleanSupplier done) throws InterruptedException {
        // Each of up to 500 rounds moves the looper clock 50 ms, up to 25 s of app time. The 10 ms
        // real sleeps let network threads answer in between.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleFor(50);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The peek leaves the intent queued, so later reads still find it. An intent without a
     * component yields its action, which covers the installer's ACTION_VIEW and the settings
     * action.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** A TV as the app reads it: television UI mode, out of touch mode (with the television-xhdpi qualifiers). */
    public static void tv() {
        // Touch mode is turned off so that views take focus from keys, as they do with a remote.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** A remote key pressed and released on the window; where no view takes an arrow, the focus moves as Android moves it. */
    public static void key(Activity activity, int code, long holdMillis) {
        // The down event goes through the whole window first. Only an arrow that no view took
        // moves the focus by focusSearch from the focused view. Other keys give direction 0 and
        // never move focus here.
        View decor = activity.getWindow().getDecorView();
        boolean taken = decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = decor.findFocus();
        if (!taken && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) next.requestFocus(direction);
        }
        // holdMillis of looper time passes between down and up, so a hold of 1000 ms reads as a
        // long press.
        idleFor(holdMillis);
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // The 100 ms after the release lets the reactions posted to the key run.
        idleFor(100);
    }

    /** Whole within its window, as a view that the user can reach. */
    public static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the bottom edge is checked. A view at y = 500 with height 60 in a root of height
        // 540 fails, because 500 + 60 = 560 > 540.
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** Home, granted by a reply that the test builds, logs into the portal stub; the live screen it then starts. */
    public static <T extends Activity> T openLive(Class<T> screen) throws InterruptedException {
        // The expiry is 30 days ahead. The wait ends when home starts the given class, and that
        // same intent builds the screen so its extras arrive.
        HomeActivity home = home();
        HomeActivity.handleAuthResponse(home, reply(LocalDate.now().plusDays(30).toString(), "demo"));
        waitFor(() -> screen.getName().equals(started(home)));
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static HomeActivity home() {
        // Without this value home takes the first-start path, as the first-start test shows: it
        // finishes and opens instructions. Writing it first keeps home open.
        prefs("home_prefs_1202").edit().putString("home_pref_12029", "good").commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static String reply(String expiry, String password) {
        // The reply holds one playlist whose name is the portal stub and whose url is the stub's
        // M3U. The password is a parameter so that tests can make the portal login fail ("wrong")
        // or send the literal text "null".
        return "{\"expire_date\":\"" + expiry + "\",\"device_key\":\"481516\",\"urls\":[{\"name\":\"" + Stubs.base
                + "portal\",\"url\":\"" + Stubs.base + "m3u/demo.m3u\",\"username\":\"demo\",\"password\":\"" + password + "\"}]}";
    }

    @Test
    public void firstStartWritesTheDefaultsAndShowsTheDeviceIdUntilOkGoesHome() throws Exception {
        // Built without home(), so the first-start path runs.
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("ltt_set_normal", prefs("ltt_pref_file").getString("ltt_key", null));
        assertEquals("liveexoplayer1", prefs("liveplayerPreferences1").getString("liveappplayer1", null));
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), next.getComponent().getClassName());

        // The request count is noted first so that waitFor can see a new licence request from the
        // instructions screen. After that request the device key is expected to be empty.
        int asked = LicenceStub.requests.size();
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class, next).setup().get();
        assertEquals(MAC, ((TextView) instructions.findViewById(R.id.device_id)).getText().toString());
        waitFor(() -> LicenceStub.requests.size() > asked);
        assertEquals("", ((TextView) instructions.findViewById(R.id.device_key)).getText().toString());
        instructions.findViewById(R.id.ok_button).performClick();
        Intent back = shadowOf(instructions).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // With these flags, OK restarts home as the only activity of a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    @Test
    public void refusedActivationActivatesNothingAndAnExpiredOneShowsTheDeviceKey() throws Exception {
        HomeActivity home = home();
        int asked = LicenceStub.requests.size();
        // Waits for three more licence requests, the default server set to the licence stub, and
        // the connecting indicator hidden. After that nothing is expected to be active.
        advanceUntil(() -> LicenceStub.requests.size() >= asked + 3 && AppSettings.defaultServerUrl.equals(Stubs.base + "licence/")
                && home.findViewById(R.id.connecting_indicator).getVisibility() == View.GONE);
        assertNull(home.activePlaylist);
        // Cleared so that the next start read comes from the expired reply.
        shadowOf(home).clearNextStartedActivities();

        // An expiry three days past leads to the subscription screen, which shows the reply's
        // device_key.
        HomeActivity.handleAuthResponse(home, reply(LocalDate.now().minusDays(3).toString(), "demo"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        assertEquals("481516", ((TextView) subscription.findViewById(R.id.device_key)).getText().toString());
    }

    @Test
    public void grantedReplyLogsTheAccountInAndOpensLiveTvOrFallsBackToTheM3uLink() throws Exception {
        HomeActivity home = home();
        HomeActivity.handleAuthResponse(home, reply(LocalDate.now().plusDays(30).toString(), "demo"));
        // The portal URL and username are set during the call, before the looper runs. The portal
        // login then starts the live channels screen.
        assertEquals(Stubs.base + "portal", AppSettings.portalBaseUrl);
        assertEquals("demo", AppSettings.username);
        waitFor(() -> started(home) != null);
        assertEquals(ExoMobileChannelsActivity.class.getName(), started(home));
        assertEquals("demo", home.usernameTv.getText().toString());
        // The expected text formats a fixed instant with this pattern, not the reply's
        // expire_date.
        assertEquals(android.text.format.DateFormat.format("EEEE dd, MMM yyyy", 1893456000000L).toString(),
                home.expiryDateTv.getText().toString());
        shadowOf(home).clearNextStartedActivities();

        HomeActivity wrong = home();
        // With password "wrong", home is expected to clear the username, open the playlist's M3U
        // link instead and show the added toast.
        HomeActivity.handleAuthResponse(wrong, reply(LocalDate.now().plusDays(30).toString(), "wrong"));
        waitFor(() -> started(wrong) != null);
        assertEquals(M3uClassicExoMobileActivity.class.getName(), started(wrong));
        assertNull(AppSettings.username);
        assertEquals(wrong.getString(R.string.playlist_successfully_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlaylistWithTheTextNullAsPasswordLoadsItsM3uLink() throws Exception {
        HomeActivity home = home();
        // The literal text "null" is expected to leave the username unset, as with no credentials,
        // so the M3U link is opened.
        HomeActivity.handleAuthResponse(home, reply(LocalDate.now().plusDays(30).toString(), "null"));
        assertNull(AppSettings.username);
        waitFor(() -> started(home) != null);
        assertEquals(M3uClassicExoMobileActivity.class.getName(), started(home));
    }

    /** A stub path, such as "moved/home", that redirects to an https portal with no port; returns its URL. */
    public static String redirectToHttpsWithoutPort(String path) {
        // Answers 302 with only a Location header. A length of -1 tells the server that no body
        // follows.
        Stubs.server().createContext("/" + path, ex -> {
            ex.getResponseHeaders().set("Location", "https://portal.example/player_api.php");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        return Stubs.base + path;
    }

    @Test
    public void aPortalRedirectToHttpsWithoutPortKeepsPort443() throws Exception {
        // The returned portal base is expected to carry port 443, the https default, although the
        // Location names no port.
        assertEquals("https://portal.example:443", home().followRedirect(redirectToHttpsWithoutPort("moved/home")));
    }

    @Test
    public void eachModuleOpensWhatItStandsFor() throws Exception {
        HomeActivity home = home();
        // With no portal credentials, the first three modules are expected to open the M3U
        // screens.
        AppSettings.username = null;
        AppSettings.password = null;
        String[] opens = {M3uClassicExoMobileActivity.class.getName(), M3uMoviesMobileActivity.class.getName(),
                M3uTvSeriesMobileActivity.class.getName(), SettingsActivity.class.getName(), SettingActivity.class.getName(),
                RTXSport.class.getName(), null, InstructionsActivity.class.getName()};
        RecyclerView modules = home.moduleList;
        for (int module = 0; module < 8; module++) {
            // Position 2^30 + module, for example 1073741830 for module 6. Selecting it first
            // makes the list lay out a view holder there to click.
            int position = (1 << 30) + module;
            home.moduleList.setSelectedPosition(position);
            idleFor(100);
            modules.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Plain starts show up here too. Clearing afterwards keeps one module's start from
            // being read for the next.
            ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            shadowOf(home).clearNextStartedActivities();
            // Module 6 starts nothing and shows a dialog. The text entered there is expected to
            // reach the panel stub together with the MAC.
            if (module == 6) {
                assertNull(next);
                Dialog request = ShadowDialog.getLatestDialog();
                ((EditText) request.findViewById(XUtilits.getIDS("ed_playst", home, XUtilits.type_ids))).setText("Sports pack");
                request.findViewById(XUtilits.getIDS("dialogButtonOK", home, XUtilits.type_ids)).performClick();
                waitFor(() -> PanelStub.requests.stream().anyMatch(r -> MAC.equals(r.get("mac")) && "Sports pack".equals(r.get("request"))));
            } else {
                assertEquals(opens[module], next.intent.getComponent().getClassName());
                // Modules 3 and 4 are expected to start for a result with 8888 and 7777; the
                // others are plain starts, recorded as -1.
                assertEquals(module == 3 ? 8888 : module == 4 ? 7777 : -1, next.requestCode);
            }
        }

        // A result for 8888 with loadtv "yes" is expected to open the live M3U screen.
        home.onActivityResult(8888, Activity.RESULT_OK, new Intent().putExtra("loadtv", "yes"));
        assertEquals(M3uClassicExoMobileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckDownloadsANewerVersionForTheInstallerAndBackTwiceExits() throws Exception {
        HomeActivity home = home();
        // At version "1.1" no apkUrl is expected. At "1.0" the update app-1.1.apk is downloaded
        // and handed to the installer.
        AppSettings.appVersion = "1.1";
        new HomeDataLoader(home).run();
        // There is no condition to wait on when nothing should happen, so a fixed 500 ms sleep
        // stands before the idle.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.apkUrl);

        // The permission and the install allowance are granted so that the download goes on to the
        // installer intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        AppSettings.appVersion = "1.0";
        new HomeDataLoader(home).run();
        waitFor(() -> Intent.ACTION_VIEW.equals(started(home)));
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is expected in the app's files directory with exactly the stub file's content.
        assertEquals(Stubs.read("update/app-1.1.apk"), Files.readString(Path.of(home.downloadDir, "app.apk")));
        assertTrue(home.downloadDir.startsWith(home.getFilesDir().getPath()));

        // The first Back only shows the toast. The second finishes, and 1500 ms of looper time
        // later the process is expected to be killed.
        home.onBackPressed();
        assertEquals(home.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        idleFor(1500);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void declinedInstallPermissionIsNotAskedForAgain() {
        HomeActivity home = home();
        // With installs not allowed, installApk opens the unknown-sources settings. A cancelled
        // result with code 79 must start nothing further.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(false);
        shadowOf(home).clearNextStartedActivities();
        home.installApk();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started(home));
        shadowOf(home).clearNextStartedActivities();
        home.onActivityResult(79, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
