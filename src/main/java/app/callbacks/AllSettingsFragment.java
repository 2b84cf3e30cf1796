/*
 * Picks one of three settings layouts for the device, then wires its single button: a click opens
 * the system Settings screen, and a D-pad left press hands focus back to the hosting
 * SettingActivity's list. The layout choice runs in a fixed order. HomeActivity.isTvDevice is
 * checked first, using the UI mode manager and the screen density. Then the isTablet resource flag
 * decides, and the mobile layout is the fallback. So a device that passes the TV test gets the TV
 * layout even when it is also flagged as a tablet.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

public class AllSettingsFragment extends androidx.fragment.app.Fragment {

    public DisplayMetrics metrics;
    public boolean isTablet;

    public AllSettingsFragment() {
        // Required empty public constructor
    }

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
        // Inflate the layout for this fragment

        isTablet = getResources().getBoolean(R.bool.isTablet);
        metrics = new DisplayMetrics();
        // Fills metrics from the default display; only densityDpi is read afterward, as input to
        // the TV test.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int fragmentView = 0;
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);

        if (HomeActivity.isTvDevice(uiModeManager,metrics.densityDpi)){

            fragmentView = R.layout.fragment_all_settings_tv;
        }else {
            if (isTablet){
            fragmentView = R.layout.fragment_all_settings;}else {
                fragmentView = R.layout.fragment_all_settings_mobile;
            }
        }

        View v = inflater.inflate(fragmentView,container,false);
        Button openAllSettingsBtn = (Button) v.findViewById(R.id.open_all_settings_btn);




        openAllSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the system Settings screen through Settings.ACTION_SETTINGS under
                // request code 0.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });

        openAllSettingsBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
            {
                // Acts only on the key-down half of a D-pad left press, so one press moves focus
                // once; the cast throws ClassCastException if the host activity is not a
                // SettingActivity.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    ((SettingActivity)getActivity()).focusSettingsList();
                }
                // Returning false leaves the key event unconsumed, so the default focus handling
                // still runs after focusSettingsList.
                return false;
            }
        });


        return v;


    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
