/*
 * Shows a single "Manage Categories" button in a TV, tablet or phone layout, chosen by the TV test
 * first and then the isTablet flag. The layout's parent password field is hidden. The button's
 * click goes to ManageCategoriesClickListener, and a D-pad left press goes through
 * SettingsKeyListener back to the settings list. Both listeners get this fragment, so they can
 * reach its fields and its host activity.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

public class HideCategoriesFragment extends androidx.fragment.app.Fragment {
    public EditText parentPass;
    public Button sendRequestBtn;
    public DisplayMetrics metrics;
    public boolean isTablet;

    public HideCategoriesFragment() {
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
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int fragmentView = 0;
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);

        if (HomeActivity.isTvDevice(uiModeManager,metrics.densityDpi)){
            fragmentView = R.layout.fragment_hide_cat_tv;
        }else {
            if (isTablet){
             fragmentView = R.layout.fragment_hide_cat;}else {
                fragmentView = R.layout.fragment_hide_cat_mobile;
            }
        }

        View v = inflater.inflate(fragmentView,container,false);

        try {
            parentPass = (EditText) v.findViewById(R.id.parent_pass_et);
            // GONE hides the field and removes its space from the layout; it still gets a key
            // listener below.
            parentPass.setVisibility(View.GONE);

            sendRequestBtn = (Button) v.findViewById(R.id.req_send_button);
            // Set in code, so this label replaces whatever text the layout gives the button.
            sendRequestBtn.setText("Manage Categories");

            sendRequestBtn.setOnClickListener(new ManageCategoriesClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try, so a failure wiring the key listeners leaves the click listener in
        // place; if the first block failed before parentPass was assigned, this one throws
        // NullPointerException and catches it.
        try {

            parentPass.setOnKeyListener(new HideCategoriesPassKeyListener(this));
            sendRequestBtn.setOnKeyListener(new SettingsKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }



        return v;



    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

}
