/*
 * Runs the app's start chain against the panel and portal stubs. The launcher splash loads the
 * server list from the panel and opens the intro; the intro plays its video and opens login, or
 * the next screen when an account is saved; login checks credentials, asks for a playlist name and
 * reports it to the panel. It also covers the password eye, QR login through a tag the panel
 * resolves, and the request dialog. Replies come on background threads, so tests poll the main
 * looper with waitFor, and started peeks at the next started activity without consuming it.
 */
package com.renvavo.ibo4k.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvavo.ibo4k._PanelURL;
import com.renvavo.ibo4k.flash.activity.flash;
import com.renvavo.ibo4k.ibotwake.ibo;
import com.renvavo.ibo4k.intro.activity.ActivityIntro;
import com.renvavo.ibo4k.twake.RTXVideo;
import com.renvavo.ibo4k.twake.XUtilits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.PanelStub;
import stubs.Stubs;

/** The start chain: splash, intro and login, against the panel and portal stubs. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Before
    public void setUp() throws Exception {
        // Starts the stubs before each test; the splash and login requests go to them.
        Stubs.start();
    }

    /** Runs the main looper until the condition holds (tasks answer on their own threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeps before idling, so a background reply has time to post before its callback runs:
        // at most 1000 rounds of 10 ms, about 10 s.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String started(Activity activity) {
        // peek leaves the intent recorded, so later calls still see it; null means nothing has
        // been started yet.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds the splash and waits until it starts the next screen, by which point the launcher
     * test finds the panel's servers in XUtilits.itemList.
     */
    static void splash() throws InterruptedException {
        flash splash = Robolectric.buildActivity(flash.class).setup().get();
        waitFor(() -> started(splash) != null);
    }

    @Test
    public void launcherShowsItsLayoutAndOpensIntroWithTheServers() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that resolves the launcher intent within this package must be the
        // splash.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(flash.class.getName(), launcher);
        flash splash = Robolectric.buildActivity(flash.class).setup().get();
        TextView status = splash.findViewById(XUtilits.getIDS("flash_status", splash, XUtilits.type_ids));
        // The status text is set at once, before the panel replies.
        assertEquals("Loading servers…", status.getText().toString());
        waitFor(() -> started(splash) != null);
        assertEquals(ActivityIntro.class.getName(), started(splash));
        // The panel's list holds two servers; the second is named Demo IPTV.
        assertEquals(2, XUtilits.itemList.size());
        assertEquals("Demo IPTV", XUtilits.itemList.get(1).getName());
    }

    @Test
    public void splashSaysSoWhenThePanelIsDown() throws Exception {
        // Points the panel at a port nothing listens on, so the server list request fails.
        System.setProperty("panel.url", "http://127.0.0.1:9/api/");
        try {
            flash splash = Robolectric.buildActivity(flash.class).setup().get();
            TextView status = splash.findViewById(XUtilits.getIDS("flash_status", splash, XUtilits.type_ids));
            waitFor(() -> status.getText().toString().startsWith("Server not reachable"));
            // With the panel unreachable, the splash stays and starts nothing.
            assertEquals(null, started(splash));
        } finally {
            // Restores the panel address in finally, so later tests are not left with the
            // unreachable one.
            System.setProperty("panel.url", Stubs.base + "panel/");
        }
    }

    @Test
    public void introPlaysTheSplashAssetThenOpensLoginOrTheSavedAccountsScreen() throws Exception {
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        RTXVideo video = intro.findViewById(XUtilits.getIDS("rtxvid", intro, XUtilits.type_ids));
        // The video path is set after setup; the test waits for it before checking which asset
        // plays.
        waitFor(() -> shadowOf(video).getVideoPath() != null);
        assertTrue(shadowOf(video).getVideoPath().endsWith("images/splash.mp4"));
        // The shadow video does not play, so completion is triggered by hand.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(login.class.getName(), started(intro));

        // With a saved username, the intro skips login and opens the screen named in
        // _PanelURL.nextactivity.
        XUtilits.saveData(intro, "username", "demo");
        ActivityIntro again = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        RTXVideo video2 = again.findViewById(XUtilits.getIDS("rtxvid", again, XUtilits.type_ids));
        shadowOf(video2).getOnCompletionListener().onCompletion(null);
        assertEquals(_PanelURL.nextactivity, started(again));
    }

    @Test
    public void loginChecksEachServerRefusesAWrongAccountAndSavesTheRightOne() throws Exception {
        splash();
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // An empty form is refused with a toast.
        screen.loginbtn.performClick();
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());

        screen.editText1.setText("demo");
        screen.editText2.setText("wrong");
        screen.loginbtn.performClick();
        // A wrong password draws the invalid-account toast once the check has answered.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));

        screen.editText2.setText("demo");
        screen.loginbtn.performClick();
        // The right account opens a dialog that asks for a playlist name.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With two servers loaded, currentIndex is expected to be 1 after the successful check.
        assertEquals(1, XUtilits.currentIndex);
        EditText name = dialog.findViewById(XUtilits.getIDS("ed_playst", screen, XUtilits.type_ids));
        name.setText("Living room");
        dialog.findViewById(XUtilits.getIDS("dialogButtonOK", screen, XUtilits.type_ids)).performClick();
        // Confirming starts the next screen at once, while the playlist reaches the panel in the
        // background; hence the wait below.
        assertEquals(_PanelURL.nextactivity, started(screen));
        waitFor(() -> PanelStub.playlists.stream().anyMatch(p -> "Living room".equals(p.get("name"))));
        // The newest playlist on the panel carries the uuid srv-demo.
        assertEquals("srv-demo", PanelStub.playlists.get(PanelStub.playlists.size() - 1).get("uuid"));
    }

    @Test
    public void eyeTogglesThePasswordAndQrLoginFillsTheFieldsFromThePanel() throws Exception {
        splash();
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.mPassshow.performClick();
        // The eye switches between the visible-password and password input types; a second click
        // restores the hidden type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, screen.editText2.getInputType());
        screen.mPassshow.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, screen.editText2.getInputType());

        screen.mLoginQR.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening the QR dialog stores a tag in the app's saved data, read back here.
        String tag = XUtilits.getData(screen, "tag");
        // Waits until the panel has registered that tag.
        waitFor(() -> PanelStub.tags.containsKey(tag));
        String link = ((TextView) dialog.findViewById(XUtilits.getIDS("login_qr", screen, XUtilits.type_ids))).getText().toString();
        assertEquals(Stubs.base + "panel/qr.php?tag=" + tag, link);
        // Submits the demo account to the QR link directly, so the panel ties it to the tag.
        try (InputStream in = new URL(link + "&username=demo&password=demo").openStream()) {
            in.readAllBytes();
        }
        // What the QR loop does when its progress reaches 100.
        screen.updateProgress(dialog.findViewById(XUtilits.getIDS("customProgress", screen, XUtilits.type_ids)), new int[] {100},
                dialog.findViewById(XUtilits.getIDS("progresstext", screen, XUtilits.type_ids)), screen.editText1, screen.editText2, dialog, screen.loginbtn);
        // After updateProgress at 100, the dialog must close, both fields must hold the account
        // and the panel must no longer hold the tag.
        waitFor(() -> !dialog.isShowing());
        assertEquals("demo", screen.editText1.getText().toString());
        assertEquals("demo", screen.editText2.getText().toString());
        assertFalse(PanelStub.tags.containsKey(tag));
    }

    @Test
    public void requestDialogSendsTheDevicesRequestToThePanel() throws Exception {
        // A bare Activity is enough to host the dialog that sendreq builds.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ibo.sendreq(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(XUtilits.getIDS("ed_playst", activity, XUtilits.type_ids))).setText("Add sport channels");
        dialog.findViewById(XUtilits.getIDS("dialogButtonOK", activity, XUtilits.type_ids)).performClick();
        waitFor(() -> "Request sent".equals(ShadowToast.getTextOfLatestToast()));
        // The request that reached the panel carries the MAC that ibo.getmac reports.
        assertEquals(ibo.getmac(activity), PanelStub.requests.get(PanelStub.requests.size() - 1).get("mac"));
        // The progress dialog shown while sending is expected closed once the reply has arrived.
        assertFalse(ibo.progressDialog.isShowing());
    }
}
