/*
 * A settings screen that offers two mutually exclusive display modes as a pair of checkboxes. It
 * chooses a layout by device class and reads the saved choice from a private preference file to
 * check the matching box. It then wires each box so that a click saves that box's value, shows a
 * restart hint and unchecks the other box. A left press on either box returns focus to the
 * settings list.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

public class LiveTvTypeFragment extends Fragment {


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


        // The device class is worked out before inflation; TV detection takes precedence over the
        // tablet flag.
        tablet = getResources().getBoolean(R.bool.isTablet);
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        UiModeManager uiModeManager =
                (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);

        if (HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi)) {
            v = inflater.inflate(R.layout.fragment_live_tv_type_tv, container, false);
        } else {
            if (tablet == true) {
                v = inflater.inflate(R.layout.fragment_live_tv_type, container, false);
            } else {
                v = inflater.inflate(R.layout.fragment_live_tv_typ_mobile, container, false);
            }
        }

        // The lookups and listeners sit inside the try, so a missing view id is logged and the
        // inflated view is still returned, just without its handlers.
        try {
            final CheckBox normalBox = (CheckBox) v.findViewById(R.id.p1_checkbox);
            final CheckBox modernBox = (CheckBox) v.findViewById(R.id.p2_checkbox);


            SharedPreferences prefs
                    = getActivity().getSharedPreferences("ltt_pref_file", Context.MODE_PRIVATE);

            // With nothing saved, the default is the normal value, so a first run shows the first
            // box checked; a stored value matching neither constant leaves both boxes unchecked.
            String liveTvType = prefs.getString("ltt_key", "ltt_set_normal");


            if (liveTvType.equals("ltt_set_normal")) {
                normalBox.setChecked(true);


            }
            if (liveTvType.equals("ltt_set_modern")) {
                modernBox.setChecked(true);

            }


            // Only the key-down event of a left press acts; returning false lets the checkbox
            // still process the key after focus is handed over.
            normalBox.setOnKeyListener(new View.OnKeyListener() {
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

            modernBox.setOnKeyListener(new View.OnKeyListener() {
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

            // Every click stores normal and leaves its box checked. It also clears the other box, so
            // both never show checked together.
            normalBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The hint appears on every click, even when the stored value does not change.
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_restart_your_app_to_apply_changes),
                            Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("ltt_pref_file", Context.MODE_PRIVATE).edit();

                    editor.putString("ltt_key", "ltt_set_normal");
                    // commit writes synchronously, so the value is saved before the boxes are
                    // updated.
                    editor.commit();
                    normalBox.setChecked(true);
                    if (modernBox.isChecked()) {
                        modernBox.setChecked(false);


                    }


                }
            });

            // Follows the same flow as the normal box's handler, but with the modern value.
            modernBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_restart_your_app_to_apply_changes),
                            Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("ltt_pref_file", Context.MODE_PRIVATE).edit();

                    editor.putString("ltt_key", "ltt_set_modern");
                    editor.commit();
                    // A click has already toggled an already-checked box off by the time this
                    // runs; checking it again keeps exactly one choice shown after any click.
                    modernBox.setChecked(true);


                    if (normalBox.isChecked()) normalBox.setChecked(false);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }


}
