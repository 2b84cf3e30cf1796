/*
 * Posts a payload from InstructionsActivity.buildSignedPayload to the URL returned by
 * ibo.adminlink(). The reply goes to an InstructionsKeyListener and errors go to a
 * StackTraceErrorListener. It reaches the activity through the InstructionsUrlListener that
 * created it.
 */
package app.callbacks;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;

import com.lorsato.marglii.InstructionsActivity;
import com.renvavo.ibo4k.ibotwake.ibo;

import java.util.Objects;

import org.json.JSONObject;

public final class PlaylistInfoRunnable implements Runnable {
    public final InstructionsUrlListener owner;

    public PlaylistInfoRunnable(InstructionsUrlListener instructionsUrlListener) {
        this.owner = instructionsUrlListener;
    }

    @Override
    public final void run() {
        InstructionsActivity activity = this.owner.activity;
        int i = InstructionsActivity.DEFAULT_FLAG;
        // A null activity throws NullPointerException here, outside the try, so it escapes run.
        Objects.requireNonNull(activity);
        try {
            JSONObject deviceObj = activity.buildSignedPayload();
            // A new Volley queue is created on every run rather than reused.
            RequestQueue queue = Volley.newRequestQueue(activity);
            String defaultUrl = AppSettings.defaultServerUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            String adminUrl = ibo.adminlink();
            InstructionsKeyListener responseListener = new InstructionsKeyListener(activity);
            StackTraceErrorListener errorListener = new StackTraceErrorListener();
            Request jpr = new JsonBodyRequest(adminUrl, deviceObj, responseListener, errorListener);
            // response is not cached
            jpr.setShouldCache(false);
            // add only queues the request; the network call and listener callbacks come later, so
            // run returns at once.
            queue.add(jpr);
        } catch (Exception e) {
            // If building the payload or the request fails, the error is printed and no request is
            // sent.
            e.printStackTrace();
        }
    }
}
