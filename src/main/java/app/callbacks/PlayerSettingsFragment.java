/*
 * Settings page where the user picks which video player the app uses. It inflates a TV, tablet or
 * mobile layout and checks one of three boxes to match the value stored under "appplayer" in
 * "playerPreferences". Each box click writes that box's value back and unchecks the other two. The
 * click listeners share the checkbox references captured as final locals, and the stored string is
 * the only state kept between visits.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

public class PlayerSettingsFragment extends androidx.fragment.app.Fragment {

    public boolean isTablet;
    public DisplayMetrics displayMetrics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.isTablet = getResources().getBoolean(R.bool.isTablet);
        this.displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        View view;
        // TV is tested before the tablet flag, so TV devices always get the TV layout.
        if (HomeActivity.isTvDevice((UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE), displayMetrics.densityDpi)) {
            view = layoutInflater.inflate(R.layout.fragment_video_player_tv, viewGroup, false);
        } else if (this.isTablet) {
            view = layoutInflater.inflate(R.layout.fragment_video_player, viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.fragment_video_player_mobile, viewGroup, false);
        }
        try {
            final CheckBox androidPlayer = view.findViewById(R.id.android_player_checkbox);
            final CheckBox exoPlayer = view.findViewById(R.id.exo_player_checkbox);
            final CheckBox vlcPlayer = view.findViewById(R.id.vlc_player_checkbox);

            // Mode 0 is a private preferences file. With nothing stored the default is
            // "vodexoplayer", so a first visit shows the ExoPlayer box checked.
            String selectedPlayer = getActivity().getSharedPreferences("playerPreferences", 0).getString("appplayer", "vodexoplayer");
            // Separate ifs map each value to one box: "vodijkplayer" to the Android player,
            // "vodexoplayer" to ExoPlayer and "vodvlcplayer" to VLC. Any other stored string
            // leaves all three unchecked.
            if (selectedPlayer.equals("vodijkplayer"))
                androidPlayer.setChecked(true);
            if (selectedPlayer.equals("vodexoplayer"))
                exoPlayer.setChecked(true);
            if (selectedPlayer.equals("vodvlcplayer"))
                vlcPlayer.setChecked(true);

            // Only the Android player box sends D-pad left back to the host SettingActivity's
            // settings list, and it does not consume the key.
            androidPlayer.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                        ((SettingActivity) PlayerSettingsFragment.this.getActivity()).focusSettingsList();
                    }
                    return false;
                }
            });

            androidPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each box saves its own key, stays checked and unchecks the other two, so
                    // exactly one box shows checked.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("playerPreferences", 0).edit();
                    editor.putString("appplayer", "vodijkplayer");
                    // commit writes the choice synchronously, so the value is stored before the
                    // boxes change.
                    editor.commit();
                    // Re-checking is needed because a tap on an already checked box toggles it off
                    // before this listener runs.
                    androidPlayer.setChecked(true);

                    if (exoPlayer.isChecked())
                        exoPlayer.setChecked(false);

                    if (vlcPlayer.isChecked())
                        vlcPlayer.setChecked(false);
                }
            });
            // ExoPlayer choice: saves "vodexoplayer", keeps this box checked and clears the other
            // two.
            exoPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("playerPreferences", 0).edit();
                    editor.putString("appplayer", "vodexoplayer");
                    editor.commit();
                    exoPlayer.setChecked(true);

                    if (vlcPlayer.isChecked())
                        vlcPlayer.setChecked(false);

                    if (androidPlayer.isChecked())
                        androidPlayer.setChecked(false);
                }
            });
            // VLC choice: saved as "vodvlcplayer", with the other two boxes cleared.
            vlcPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("playerPreferences", 0).edit();
                    editor.putString("appplayer", "vodvlcplayer");
                    editor.commit();
                    vlcPlayer.setChecked(true);

                    if (androidPlayer.isChecked())
                        androidPlayer.setChecked(false);

                    if (exoPlayer.isChecked())
                        exoPlayer.setChecked(false);
                }
            });
        } catch (Exception e) {
            // A checkbox missing from the inflated layout ends up here. The view is still returned
            // with whatever was already set up.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

}
