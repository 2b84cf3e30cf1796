package app.callbacks;

import com.lorsato.marglii.HomeActivity;

/**
 * On a request error it asks HomeActivity for the admin check and prints the trace.
 */
public final class HomeErrorListener implements b1.q_2.a_2 {
    public final HomeActivity activity;

    public HomeErrorListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void a(b1.s_2 volleyError) {
        HomeActivity.requestAdminCheck(activity);
        volleyError.printStackTrace();
    }
}
