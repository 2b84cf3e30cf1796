/*
 * Sends a click on the home grid to the screen for that tile. The tile is chosen by the position
 * modulo 8. For live TV, movies and series it also depends on whether the app holds an account or
 * a plain M3U playlist, which is judged from the username and password in AppSettings. The clicked
 * position is saved on the activity first. Then the work goes to the activity's open methods, or
 * another activity is started; request codes 8888 and 7777 mark the two screens started for a
 * result.
 */
package listeners;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.GridClickBinder;
import app.callbacks.AppSettings;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.InstructionsActivity;
import com.lorsato.marglii.SettingActivity;
import com.lorsato.marglii.SettingsActivity;
import com.renvavo.ibo4k.ibotwake.ibo;
import com.renvavo.ibo4k.sport.activity.RTXSport;

/**
 * Opens what the clicked home module stands for: live TV, movies, series, change server (the
 * playlist picker, reloading live TV on its result 8888), settings, sport, request, playlist.
 */
public final class ModuleClickHandler implements GridClickBinder.OnItemClickListener {
    public final HomeActivity activity;

    public ModuleClickHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // Saved before the switch, so the position is set whichever branch runs.
        activity.selectedPosition = position;
        // This counts as M3U mode only when both are null. A username with a null password, for
        // example, still counts as an account and takes the account branches.
        boolean m3u = AppSettings.username == null && AppSettings.password == null;
        // Modulo 8 maps any position onto the eight tiles. Position 9 opens movies like position
        // 1, and 7 or 15 fall through to default.
        switch (position % 8) {
            case 0:
                UiModeManager modeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
                if (m3u) {
                    activity.openM3uPlaylist();
                } else if (HomeActivity.isTvDevice(modeManager, activity.displayMetrics.densityDpi) || activity.isTablet) {
                    activity.openLiveTv();
                } else {
                    activity.openLiveTvSection("live");
                }
                break;
            case 1:
                if (m3u) activity.openM3uMovies(); else activity.openMovies();
                break;
            case 2:
                if (m3u) activity.openM3uSeries(); else activity.openTvSeries();
                break;
            case 3:
                // The two settings screens use different request codes, 8888 here and 7777 below,
                // so the activity can tell their results apart.
                activity.startActivityForResult(new Intent(activity, SettingsActivity.class), 8888);
                break;
            case 4:
                activity.startActivityForResult(new Intent(activity, SettingActivity.class), 7777);
                break;
            case 5:
                activity.startActivity(new Intent(activity, RTXSport.class));
                break;
            case 6:
                ibo.reqdialog(activity, activity.macAddress);
                break;
            default:
                activity.startActivity(new Intent(activity, InstructionsActivity.class));
                break;
        }
    }
}
