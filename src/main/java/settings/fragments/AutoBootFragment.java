package settings.fragments;

import com.lorsato.marglii.R;

/**
 * Settings page switching start on boot off or on, stored as "setno" or "setyes" under
 * "currentbootornot" in "setautobootoption".
 */
public class AutoBootFragment extends TwoChoiceFragment {
    public AutoBootFragment() {
        // Layouts for TV, tablet and phone; with nothing stored, "setno" is shown checked.
        super(R.layout.fragment_auto_boot_tv, R.layout.fragment_auto_boot, R.layout.fragment_auto_boot_mobile, "setautobootoption", "currentbootornot", "setno", "setyes");
    }
}
