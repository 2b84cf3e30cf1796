/*
 * Walks the app under the simulated Android runtime. Each screen is built from the intent that the
 * screen before it started, and the main looper runs so that background replies can land. The
 * visible text of the screen is then printed. The walk stands in for the user only on the intro
 * screen and on a login screen that has not moved on by itself. It stops after eight screens, when
 * a screen starts nothing, or when building a screen throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvavo.ibo4k.intro.activity.ActivityIntro;
import com.renvavo.ibo4k.login.activity.login;
import com.renvavo.ibo4k.twake.RTXVideo;
import com.renvavo.ibo4k.twake.XUtilits;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubs.Stubs;

/**
 * The start command (README): starts the stubs, launches the manifest's LAUNCHER activity and prints each
 * screen it reaches, doing what the user would where the app waits (end of the intro video, login with the
 * portal stub's demo account, naming the playlist), until an activity can't run yet or nothing more starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("stubs at " + Stubs.start());
        // The launcher query is limited to the app's own package. The first activity it returns
        // becomes the first screen, and get(0) throws if there is none.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name);
        // The cap of 8 ends the walk even when every screen keeps starting another one.
        for (int screen = 0; screen < 8 && intent != null; screen++) {
            String name = intent.getComponent().getClassName();
            System.out.println("\n== " + name);
            Activity activity;
            try {
                // setup() takes the activity through create, start and resume and makes it
                // visible. Any Throwable, such as a class that can't be loaded or an error in
                // onCreate, ends the walk quietly instead of failing it.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            } catch (Throwable e) {
                System.out.println("   can't run yet: " + e);
                return;
            }
            settle(activity);
            print(activity.getWindow().getDecorView(), "   ");
            if (activity instanceof ActivityIntro) {
                System.out.println("   (the intro video ends)");
                // Calling the completion listener that the video view registered makes the screen
                // act as if playback had finished.
                RTXVideo video = activity.findViewById(XUtilits.getIDS("rtxvid", activity, XUtilits.type_ids));
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            } else if (activity instanceof login && shadowOf(activity).peekNextStartedActivity() == null) {
                JSONArray accounts = new JSONArray(Stubs.read("portal/accounts.json"));
                String user = accounts.getJSONObject(0).getString("username");
                System.out.println("   (logs in as " + user + ")");
                ((login) activity).editText1.setText(user);
                ((login) activity).editText2.setText(accounts.getJSONObject(0).getString("password"));
                ((login) activity).loginbtn.performClick();
                // The login reply must be handled before the dialog check, or a dialog that comes
                // from that reply would be missed.
                settle(activity);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog can return an earlier dialog that is already gone, so a dialog
                // is used only while it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("   dialog:");
                    print(dialog.getWindow().getDecorView(), "     ");
                    System.out.println("   (saves the playlist)");
                    dialog.findViewById(XUtilits.getIDS("dialogButtonOK", activity, XUtilits.type_ids)).performClick();
                }
            }
            // This call takes the intent out of the queue. It becomes the next round's intent, and
            // null stops the loop.
            intent = shadowOf(activity).getNextStartedActivity();
            System.out.println("   started: " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
    }

    /** Lets the app's background requests answer, for up to 3 s or until it starts another screen. */
    private static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the view tree depth first, and a hidden view cuts off its whole subtree. A TextView
     * prints its text, or else its hint in brackets, with nothing printed when both are empty.
     * EditText is checked before clickable, so an empty field with hint "Password" prints "field:
     * [Password]".
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println(indent + (view instanceof EditText ? "field: " : view.isClickable() ? "button: " : "") + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
