package settings.fragments;

import android.app.UiModeManager;
import android.content.Context;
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

/**
 * Settings page switching start on boot off or on, stored as "setno" or "setyes" under
 * "currentbootornot" in "setautobootoption". Built like LiveTvTypeFragment.
 */
public class AutoBootFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        View v = inflater.inflate(HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi) ? R.layout.fragment_auto_boot_tv
                : getResources().getBoolean(R.bool.isTablet) ? R.layout.fragment_auto_boot : R.layout.fragment_auto_boot_mobile, container, false);
        final CheckBox ch1 = (CheckBox) v.findViewById(R.id.p1_checkbox);
        final CheckBox ch2 = (CheckBox) v.findViewById(R.id.p2_checkbox);
        String current = getActivity().getSharedPreferences("setautobootoption", Context.MODE_PRIVATE).getString("currentbootornot", "setno");
        ch1.setChecked(current.equals("setno"));
        ch2.setChecked(current.equals("setyes"));
        View.OnKeyListener left = new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((SettingActivity) getActivity()).focusSettingsList();
                }
                return false;
            }
        };
        ch1.setOnKeyListener(left);
        ch2.setOnKeyListener(left);
        // Each box stores its own value and clears the other, so they act as radio buttons.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getActivity().getSharedPreferences("setautobootoption", Context.MODE_PRIVATE).edit()
                        .putString("currentbootornot", view == ch1 ? "setno" : "setyes").commit();
                ch1.setChecked(view == ch1);
                ch2.setChecked(view == ch2);
            }
        };
        ch1.setOnClickListener(click);
        ch2.setOnClickListener(click);
        return v;
    }
}
