/*
 * Settings page for parental control that inflates a layout suited to the device and wires up the
 * password fields and send button. A button click goes to PasswordSaveClickListener, and each of
 * the three controls gets its own key listener. On D-pad left, the new-password field and the
 * button hand focus back to the settings list.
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

public class ParentalControlFragment extends androidx.fragment.app.Fragment {
    public DisplayMetrics displayMetrics;
    public EditText newPassEdit;
    public EditText parentPassEdit;
    public Button requestButton;
    public boolean isTablet;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.isTablet = this.getResources().getBoolean(R.bool.isTablet);
        this.displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);

        View view;
        // The TV check comes first, so a TV device gets the TV layout even when the tablet flag is
        // set. Tablets get the wide layout and everything else gets the mobile one.
        if (HomeActivity.isTvDevice((UiModeManager) this.getActivity().getSystemService(Context.UI_MODE_SERVICE), this.displayMetrics.densityDpi)) {
            view = inflater.inflate(R.layout.fragment_parental_control_tv, container, false);
        } else if (this.isTablet) {
            view = inflater.inflate(R.layout.fragment_parental_control, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_parental_control_mobile, container, false);
        }

        try {
            this.parentPassEdit = view.findViewById(R.id.parent_pass_et);
            this.newPassEdit = view.findViewById(R.id.new_pass_et);
            this.requestButton = view.findViewById(R.id.req_send_button);

            this.requestButton.setOnClickListener(
                    new PasswordSaveClickListener(this)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a separate try, so a failure above does not stop key listeners from being
        // attached. Errors here are caught and the view is still returned.
        try {
            this.parentPassEdit.setOnKeyListener(new LeftKeyListener(this));
            this.newPassEdit.setOnKeyListener(new ParentalNewPassKeyListener(this));
            this.requestButton.setOnKeyListener(new ParentalSendKeyListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }


}
