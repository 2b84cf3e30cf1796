/*
 * Base for settings pages that store one of two string values. Subclasses pass three layouts, the
 * preferences file, the key and the two values. On creation it picks the TV, tablet or phone
 * layout and checks the box that matches the stored value. It gives both boxes the same key
 * listener and the same click listener. A click writes the chosen value at once, then sets both
 * boxes to match.
 */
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
 * Settings page of two boxes acting as radio buttons: the checked one's value is stored under key in
 * the preferences file prefs. Built like LiveTvTypeFragment.
 */
abstract class TwoChoiceFragment extends Fragment {
    private final int tvLayout, tabletLayout, mobileLayout;
    private final String prefs, key, first, second;

    TwoChoiceFragment(int tvLayout, int tabletLayout, int mobileLayout, String prefs, String key, String first, String second) {
        this.tvLayout = tvLayout;
        this.tabletLayout = tabletLayout;
        this.mobileLayout = mobileLayout;
        this.prefs = prefs;
        this.key = key;
        this.first = first;
        this.second = second;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        // TV takes priority over tablet. A device judged to be a TV gets tvLayout even when
        // R.bool.isTablet is true.
        View v = inflater.inflate(HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi) ? tvLayout
                : getResources().getBoolean(R.bool.isTablet) ? tabletLayout : mobileLayout, container, false);
        final CheckBox firstChoiceBox = (CheckBox) v.findViewById(R.id.p1_checkbox);
        final CheckBox secondChoiceBox = (CheckBox) v.findViewById(R.id.p2_checkbox);
        // With no stored value, first is the default, so the first box starts checked.
        String current = getActivity().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, first);
        firstChoiceBox.setChecked(current.equals(first));
        // A stored value that matches neither choice leaves both boxes unchecked until the user
        // clicks one.
        secondChoiceBox.setChecked(current.equals(second));
        View.OnKeyListener left = new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                // A LEFT key-down hands focus back to the settings list. The host must be a
                // SettingActivity, or the cast throws.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((SettingActivity) getActivity()).focusSettingsList();
                }
                // The event is never consumed, so the box still gets its normal key handling after
                // the focus call.
                return false;
            }
        };
        firstChoiceBox.setOnKeyListener(left);
        secondChoiceBox.setOnKeyListener(left);
        // Each box stores its own value and clears the other, so they act as radio buttons.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // commit() writes synchronously, so the value is saved before the boxes update.
                // Clicking the box that is already checked stores the same value again and leaves
                // it checked.
                getActivity().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                        .putString(key, view == firstChoiceBox ? first : second).commit();
                firstChoiceBox.setChecked(view == firstChoiceBox);
                secondChoiceBox.setChecked(view == secondChoiceBox);
            }
        };
        firstChoiceBox.setOnClickListener(click);
        secondChoiceBox.setOnClickListener(click);
        return v;
    }
}
