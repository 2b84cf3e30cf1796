/*
 * A settings screen that lists the selectable interface languages. When its view is created it
 * fills the shared language list, picks a screen layout and a row layout by device class (TV, then
 * tablet, then phone), and binds them through a LanguageAdapter. Choosing a row stores that
 * language's code in a private preference file, shows a restart hint and recreates the host
 * activity. Pressing left on the list hands focus back to the settings list.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.LanguageAdapter;
import app.callbacks.LocaleWrapper;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

import model.Language;

import java.util.Vector;

public class LanguageFragment extends Fragment {

    public boolean tablet;
    public DisplayMetrics metrics;
    public LanguageAdapter adapter;
    /**
     * The backing list shared with the adapter; loadLanguages refills it, and the click handler
     * indexes into it by row position.
     */
    public Vector<Language> languages = new Vector<Language>();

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
        try {

            // The languages are loaded before the adapter is built, so the adapter starts with the
            // full list.
            loadLanguages();
            tablet = getResources().getBoolean(R.bool.isTablet);
            metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            UiModeManager uiModeManager =
                    (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);

            // TV detection is checked first, so a TV that also reports the tablet flag still gets
            // the TV layout; the same order picks the row layout below.
            if (HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi)) {
                v = inflater.inflate(R.layout.fragment_change_language_tv, container, false);
            } else {
                if (tablet == true) {
                    v = inflater.inflate(R.layout.fragment_change_language, container, false);
                } else {
                    v = inflater.inflate(R.layout.fragment_change_language_mobile, container, false);
                }
            }
            ListView listView = (ListView) v.findViewById(R.id.language_list);
            if (HomeActivity.isTvDevice(uiModeManager, metrics.densityDpi)) {
                adapter = new LanguageAdapter(getActivity(),
                        R.layout.multi_language_tv, languages);
            } else {
                if (tablet == true) {
                    adapter = new LanguageAdapter(getActivity(),
                            R.layout.multi_language_box, languages);
                } else {
                    adapter = new LanguageAdapter(getActivity(),
                            R.layout.multi_language_mobile, languages);
                }
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view,
                                              int position, long id) {
                    try {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("stblanguagepref", Context.MODE_PRIVATE).edit();

                        // The clicked position indexes languages directly, so the row order must
                        // match the order set in loadLanguages.
                        editor.putString("stblanguageis", languages.get(position).code);
                        // commit writes synchronously, so the code is stored before the activity
                        // is recreated a few lines later.
                        editor.commit();
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_restart_your_app_to_apply_changes_recommended),
                                Toast.LENGTH_SHORT).show();
                        String languageToLoad = languages.get(position).code;

                        LocaleWrapper.wrapContext(getActivity(), languageToLoad).getResources();
                        getActivity().recreate();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            listView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Only the key-down half of a left press moves focus, so one press
                            // triggers it once; returning false lets the list still handle the key
                            // itself.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                ((SettingActivity) getActivity()).focusSettingsList();
                            }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            // A failure anywhere above is only logged; v then holds whatever was inflated before
            // it, which can be null.
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }


    public final void loadLanguages() {
        // Clearing first keeps repeated view creation from appending duplicate entries; the order
        // added here is both the displayed order and the order that click positions map to.
        languages.clear();

        languages.add(new Language("English", "en"));
        languages.add(new Language("Arabic", "ar"));
        languages.add(new Language("Germany", "de"));


    }
}
