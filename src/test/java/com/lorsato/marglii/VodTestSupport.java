package com.lorsato.marglii;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;

import app.callbacks.AppSettings;
import stubs.Stubs;

/** Sets AppSettings as Home does after a granted licence and a portal login, and asks the portal stub. */
final class VodTestSupport {
    static void login() throws Exception {
        String base = Stubs.start();
        AppSettings.portalBaseUrl = base + "portal";
        AppSettings.username = "demo";
        AppSettings.password = "demo";
        // The stub base ends in a slash, and baseUrl is kept without it: ".../" becomes "...".
        AppSettings.baseUrl = base.substring(0, base.length() - 1);
    }

    /** The reply of a player_api.php action, as Home's requests fetch it. */
    static JSONArray portal(String action) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppSettings.portalBaseUrl + "/player_api.php").openConnection();
        // Output enabled makes this a POST carrying the form body below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=demo&password=demo&action=" + action).getBytes(StandardCharsets.UTF_8));
        }
        // The reply must be a JSON array; any other shape throws here.
        return new JSONArray(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Runs the main looper until Volley has delivered what the condition waits for. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms. Unlike settle, this never fails when the condition stays
        // false; the caller's assertions report it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle delivers anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
