package settings.fragments;

import com.lorsato.marglii.R;

/**
 * Settings page choosing the live screen style, stored as "Livescreennormal" or "Livescreenmodern" under
 * "Livemainscreen" in "LiveScreenPreferences".
 */
public class LiveScreenFragment extends TwoChoiceFragment {
    public LiveScreenFragment() {
        // With nothing stored, the first choice, "Livescreennormal", is shown checked.
        super(R.layout.fragment_live_screen_tv, R.layout.fragment_live_screen, R.layout.fragment_live_screen_mobile, "LiveScreenPreferences", "Livemainscreen", "Livescreennormal", "Livescreenmodern");
    }
}
