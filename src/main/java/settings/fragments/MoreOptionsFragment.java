/*
 * A settings screen with two independent on/off options, stored as "yes" or "no" strings in a
 * shared private preference file. It chooses a layout by device class, restores each checkbox from
 * its saved string, and saves a box's new state whenever that box is clicked. A left press on
 * either box sends focus back to the settings list.
 */
package settings.fragments;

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

import androidx.fragment.app.Fragment;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

public class MoreOptionsFragment extends Fragment {
    public DisplayMetrics metrics;
    public boolean tablet;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View v = null;


        // The layout is chosen as on the other settings screens: TV first, then the tablet flag,
        // otherwise phone.
        tablet = getResources().getBoolean(R.bool.isTablet);
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        UiModeManager uiModeManager =
                (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);

        if (HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi)) {
            v = inflater.inflate(R.layout.fragment_auto_more_tv, container, false);
        } else {
            if (tablet == true) {
                v = inflater.inflate(R.layout.fragment_auto_more, container, false);
            } else {
                v = inflater.inflate(R.layout.fragment_auto_more_mobile, container, false);
            }
        }

        // Setup is wrapped so that a missing view or a preference failure is logged, and the
        // inflated view is still returned.
        try {
            final CheckBox drillBox = (CheckBox) v.findViewById(R.id.drill_checkbox);
            final CheckBox epgBox = (CheckBox) v.findViewById(R.id.epg_checkbox);


            Context context = getActivity();
            int status = SettingActivity.status;
            SharedPreferences prefs
                    = context.getSharedPreferences("backgroundPref", Context.MODE_PRIVATE);

            // A missing key gives the empty string, which is treated like any value other than
            // "yes", so an option starts unchecked until it has been turned on once.
            String drillSetting = prefs.getString("more_options_manage_drill", "");

            if (drillSetting.equals("yes")) {
                drillBox.setChecked(true);
            } else {
                drillBox.setChecked(false);
            }


            String epgSetting = prefs.getString("more_options_manage_epg", "");

            if (epgSetting.equals("yes")) {
                epgBox.setChecked(true);

            } else {
                epgBox.setChecked(false);
            }
            // Only the key-down phase of a left press moves focus; returning false leaves the key
            // for the checkbox to process too.
            drillBox.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                ((SettingActivity) getActivity()).focusSettingsList();
                            }

                    }
                    return false;
                }
            });

            epgBox.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                ((SettingActivity) getActivity()).focusSettingsList();
                            }

                    }
                    return false;
                }
            });

            drillBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context clickContext = getActivity();
                    int clickStatus = SettingActivity.status;
                    SharedPreferences.Editor editor = clickContext.getSharedPreferences("backgroundPref", Context.MODE_PRIVATE).edit();

                    // The click listener runs after the checkbox has toggled itself, so isChecked
                    // already holds the new state that gets saved.
                    editor.putString("more_options_manage_drill", drillBox.isChecked() ? "yes" : "no");
                    // apply queues the write in the background, unlike the commit used on the
                    // other settings screens, so the handler returns without waiting for the disk.
                    editor.apply();
                }
            });

            epgBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context clickContext = getActivity();
                    int clickStatus = SettingActivity.status;
                    SharedPreferences.Editor editor = clickContext.getSharedPreferences("backgroundPref", Context.MODE_PRIVATE).edit();

                    // Saved the same way as the first box; the two options are independent, so
                    // neither handler touches the other box.
                    editor.putString("more_options_manage_epg", epgBox.isChecked() ? "yes" : "no");
                    editor.apply();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }


}
