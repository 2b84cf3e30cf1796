/*
 * A settings page for choosing the live-TV player. It shows three check boxes, Android, Exo and
 * VLC, in a TV, tablet or phone layout, and keeps the choice under "liveappplayer1" in the
 * "liveplayerPreferences1" preference file. The stored value decides which box starts checked.
 * Each click writes its own value and unchecks the other two, so at most one box stays checked.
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

/** A simple [Fragment] subclass. */
public class LivePlayerOptionsFragment extends androidx.fragment.app.Fragment {

  public DisplayMetrics displayMetrics;
  /**
   * Read from a boolean resource; used only to choose between the tablet and phone layouts.
   */
  public boolean isTablet;

  public LivePlayerOptionsFragment() {}

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle arguments = getArguments();
    if (arguments != null) {
      arguments.getString("param1");
      getArguments().getString("param2");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    this.isTablet = getResources().getBoolean(R.bool.isTablet);
    this.displayMetrics = new DisplayMetrics();
    // The metrics must be filled before densityDpi is passed to the TV check below.
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    // The TV check comes first, so a TV device gets the _tv layout whatever isTablet says.
    int i =
        HomeActivity.isTvDevice(
                (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE), this.displayMetrics.densityDpi)
            ? R.layout.fragment_live_player_options_tv
            : isTablet
                ? R.layout.fragment_live_player_options
                : R.layout.fragment_live_player_options_mobile;
    View inflate = layoutInflater.inflate(i, viewGroup, false);
    // If a view is missing or a cast fails, the rest of the setup is skipped and the view is
    // returned with no boxes wired.
    try {
      CheckBox checkBox =
          (CheckBox) inflate.findViewById(R.id.android_player_checkbox);
      CheckBox checkBox2 = (CheckBox) inflate.findViewById(R.id.exo_player_checkbox);
      CheckBox checkBox3 =
          (CheckBox) inflate.findViewById(R.id.vlc_player_checkbox);
      SharedPreferences sharedPreferences =
          getActivity().getSharedPreferences("liveplayerPreferences1", 0);
      // With nothing saved, the default "liveexoplayer1" checks the Exo box; a stored value that
      // matches none of the three leaves all boxes unchecked.
      String string = sharedPreferences.getString("liveappplayer1", "liveexoplayer1");
      if (string.equals("liveandroidplayer1")) {
        checkBox.setChecked(true);
      }
      if (string.equals("liveexoplayer1")) {
        checkBox2.setChecked(true);
      }
      if (string.equals("livevlcplayer1")) {
        checkBox3.setChecked(true);
      }
      // Only the Android box hands D-pad left to the settings list; the other two boxes keep their
      // default key handling.
      checkBox.setOnKeyListener(
          new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
              if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                ((SettingActivity) getActivity()).focusSettingsList();
              }
              // Returning false lets the box also handle the key itself after focus moves.
              return false;
            }
          });
      checkBox.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
              // Each box writes its own value, stays checked and unchecks the other two, which
              // keeps the boxes acting like radio buttons.
              SharedPreferences.Editor edit =
                  LivePlayerOptionsFragment.this
                      .getActivity()
                      .getSharedPreferences("liveplayerPreferences1", 0)
                      .edit();
              edit.putString("liveappplayer1", "liveandroidplayer1");
              // commit() writes synchronously, so the choice is on disk before the boxes are
              // updated.
              edit.commit();
              // A click toggles a CheckBox before onClick runs, so clicking the already checked
              // box unchecks it; this line checks it again.
              checkBox.setChecked(true);
              if (checkBox2.isChecked()) {
                checkBox2.setChecked(false);
              }
              if (checkBox3.isChecked()) {
                checkBox3.setChecked(false);
              }
            }
          });
      checkBox2.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
              SharedPreferences.Editor edit =
                  LivePlayerOptionsFragment.this
                      .getActivity()
                      .getSharedPreferences("liveplayerPreferences1", 0)
                      .edit();
              // Same pattern as the Android box: store the Exo value, keep this box checked and
              // uncheck the others.
              edit.putString("liveappplayer1", "liveexoplayer1");
              edit.commit();
              checkBox2.setChecked(true);
              if (checkBox3.isChecked()) {
                checkBox3.setChecked(false);
              }
              if (checkBox.isChecked()) {
                checkBox.setChecked(false);
              }
            }
          });
      checkBox3.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
              SharedPreferences.Editor edit =
                  LivePlayerOptionsFragment.this
                      .getActivity()
                      .getSharedPreferences("liveplayerPreferences1", 0)
                      .edit();
              // Same pattern for VLC: store its value, keep this box checked and uncheck the other
              // two.
              edit.putString("liveappplayer1", "livevlcplayer1");
              edit.commit();
              checkBox3.setChecked(true);
              if (checkBox.isChecked()) {
                checkBox.setChecked(false);
              }
              if (checkBox2.isChecked()) {
                checkBox2.setChecked(false);
              }
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
    return inflate;
  }
}
