/*
 * Tests the playlist picker against the licence, portal and playlist stubs started before each
 * test. Replies are either requested for real and waited on with settle, or built here and fed
 * straight into the response listeners. openGranted encrypts a granted licence reply with a key it
 * sets on the activity, so the activity can decrypt it and fill its server grid. The tests then
 * check the refused, fallback, Xtream-style and M3U paths by what the activity ends with: grid
 * count, static AppSettings values, toasts and the result intent.
 */
package com.lorsato.marglii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AppSettings;
import app.callbacks.SettingsResponseListener;
import app.callbacks.SettingsUrlResponseListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.LicenceStub;
import stubs.Stubs;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The base URL returned by Stubs.start; portal and playlist addresses are built on it.
     */
    private String base;

    @Before
    public void startStubs() throws Exception {
        base = Stubs.start();
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each advancing the looper clock by 100 ms and sleeping 20 ms of real
        // time, so delayed retries and timeouts can fire: at most about 40 s of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the picker and hands its reply listener a granted reply built here, with the test's own key. */
    private SettingsActivity openGranted(JSONArray urls) throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Set before the reply is delivered, so the listener decrypts with the same key that
        // AppUtils.encrypt uses below.
        activity.encryptionKey = "test-reply-key16";
        // The device key 482913 is later expected in the device_key view.
        JSONObject granted = new JSONObject().put("urls", urls).put("expire_date", "2099-01-01").put("device_key", "482913")
                .put("notification", new JSONObject().put("title", "Welcome").put("content", "Pick a playlist"));
        new SettingsResponseListener(activity).onResponse(
                new JSONObject().put("data", AppUtils.encrypt(activity.encryptionKey, granted.toString())));
        return activity;
    }

    private static JSONObject entry(String name, String url, Object user, Object pass) throws Exception {
        // org.json drops a key whose value is null, so an entry built with null credentials
        // carries no username or password.
        return new JSONObject().put("name", name).put("url", url).put("username", user).put("password", pass);
    }

    @Test
    public void refusedLicenceLeavesTheListEmpty() throws Exception {
        // Takes the current count as a baseline, since the stub's list may already hold requests.
        int sent = LicenceStub.requests.size();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first request, its retry and the long-timeout retry after the fallback address.
        settle(() -> LicenceStub.requests.size() >= sent + 3);
        // With every licence request refused, the grid has no servers.
        assertEquals(0, activity.serverGrid.getCount());
    }

    @Test
    public void fallbackReplyWithoutUrlTurnsToThePortalUser() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // defaultServerUrl and portalUser are static, so both are put back at the end for later
        // tests.
        String server = AppSettings.defaultServerUrl;
        AppSettings.portalUser = base + "portal/";
        // An empty JSON reply has no url, so the listener takes the portal user value instead.
        new SettingsUrlResponseListener(activity).onResponse("{}");
        assertEquals(base + "portal/", AppSettings.defaultServerUrl);
        AppSettings.portalUser = "";
        AppSettings.defaultServerUrl = server;
    }

    @Test
    public void xtreamPlaylistLogsInOnThePortalAndReturnsLoadTv() throws Exception {
        String portal = base + "portal";
        // Both entries use the same portal; the first has a wrong password, the second the right
        // one.
        SettingsActivity activity = openGranted(new JSONArray()
                .put(entry(portal, "", "demo", "wrong"))
                .put(entry(portal, "", "demo", "demo")));
        assertEquals(2, activity.serverGrid.getCount());
        assertEquals("482913", ((TextView) activity.findViewById(R.id.device_key)).getText().toString());

        // A wrong account is refused: the backup login fails too and nothing is returned.
        activity.serverGrid.performItemClick(null, 0, 0);
        String error = activity.getString(R.string.playlist_error);
        settle(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the picker open.
        assertFalse(activity.isFinishing());

        activity.serverGrid.performItemClick(null, 1, 1);
        // A successful login finishes the picker with a result.
        settle(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("yes", result.getStringExtra("loadtv"));
        // The list marks the active playlist and shows its expiry.
        View row = activity.serverGrid.getAdapter().getView(1, null, activity.serverGrid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.server_online_status).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.server_expiry)).getText().toString().startsWith("Expiry Date: "));
    }

    @Test
    public void aPortalRedirectToHttpsWithoutPortKeepsPort443() throws Exception {
        // Builds a redirect to https with no port, using the home test's helper.
        String moved = HomeActivityTest.redirectToHttpsWithoutPort("moved/settings");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no port in the redirect, 443 is written out explicitly.
        assertEquals("https://portal.example:443", activity.resolveRedirect(moved));
    }

    @Test
    public void m3uPlaylistLoadsAndReturnsLoadTv() throws Exception {
        // Null username and password leave the entry as a plain M3U link.
        SettingsActivity activity = openGranted(new JSONArray().put(entry("Demo M3U", base + "m3u/demo.m3u", null, null)));
        activity.serverGrid.performItemClick(null, 0, 0);
        settle(activity::isFinishing);
        assertEquals("yes", shadowOf(activity).getResultIntent().getStringExtra("loadtv"));
    }
}
