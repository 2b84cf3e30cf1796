package app.callbacks;

import com.lorsato.marglii.InstructionsActivity;
import com.renvavo.ibo4k.ibotwake.ibo;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Posts the signed device payload to the admin link and passes the reply to
 * InstructionsDeviceKeyHandler.
 */
public final class PlaylistInfoRunnable implements Runnable {
    public final InstructionsUrlListener owner;

    public PlaylistInfoRunnable(InstructionsUrlListener instructionsUrlListener) {
        this.owner = instructionsUrlListener;
    }

    @Override
    public final void run() {
        InstructionsActivity activity = this.owner.activity;
        int i = InstructionsActivity.DEFAULT_FLAG;
        Objects.requireNonNull(activity);
        try {
            JSONObject deviceObj = activity.buildSignedPayload();
            b1.p queue = c1.n_2.a(activity);
            // defaultUrl is built but the request goes to adminUrl.
            String defaultUrl = AppConfig2.defaultServerUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            String adminUrl = ibo.adminlink();
            InstructionsDeviceKeyHandler responseListener = new InstructionsDeviceKeyHandler(activity);
            PrintStackErrorListener errorListener = new PrintStackErrorListener();
            b1.o_2 jpr = new JsonPostRequest2(adminUrl, deviceObj, responseListener, errorListener);
            // response is not cached
            jpr.k = false;
            queue.a(jpr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
