/*
 * Shows the current network type and whether any network is connected. The layout is chosen for
 * TV, tablet or phone. The check button hides the labels, shows a progress bar for two seconds,
 * then refreshes through updateNetworkStatus. The open button launches the system Wi-Fi settings.
 * On key-down, D-pad left on either button, or up on the check button, moves focus to the host
 * SettingActivity's settings list.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

public class NetworkFragment extends Fragment {
    public static final int NO_FLAGS = 0;
    public DisplayMetrics displayMetrics;
    public ImageView iconView;
    /**
     * Set on every onCreateView from the isTablet boolean resource, which varies with resource
     * qualifiers.
     */
    public boolean isTablet;
    public Button checkButton, openButton;
    public ProgressBar progressBar;
    /**
     * The type text keeps its last value when the active network is neither Wi-Fi nor Ethernet.
     * Before the first match it is the empty string.
     */
    public String networkType = "", networkStatus = "";
    public TextView statusView, typeView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int layoutId;
        if (getResources().getBoolean(R.bool.isTablet)) {
            isTablet = true;
        } else {
            isTablet = false;
        }
        displayMetrics = new DisplayMetrics();
        // getMetrics fills displayMetrics; only its densityDpi feeds the TV check below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        // The TV check runs first, so a TV gets the TV layout even when isTablet is true.
        if (HomeActivity.isTvDevice((UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE), densityDpi)) {
            layoutId = R.layout.fragment_fragment_wifi_tv;
        } else if (isTablet) {
            layoutId = R.layout.fragment_fragment_wifi;
        } else {
            layoutId = R.layout.fragment_fragment_wifi_mobile;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(layoutId, viewGroup, false);
        // All three layouts must define these ids; a missing button makes the listener calls below
        // throw NullPointerException.
        statusView = (TextView) inflate.findViewById(R.id.net_status);
        typeView = (TextView) inflate.findViewById(R.id.net_type);
        iconView = (ImageView) inflate.findViewById(R.id.net_iv);
        progressBar = (ProgressBar) inflate.findViewById(R.id.main_progress);
        checkButton = (Button) inflate.findViewById(R.id.check_network_btn);
        openButton = (Button) inflate.findViewById(R.id.open_network_btn);
        checkButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // D-pad left or up on key down moves focus to the
                // settings list. The cast fails unless getActivity() returns a SettingActivity. Returning
                // false keeps default key handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    ((SettingActivity) getActivity()).focusSettingsList();
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    ((SettingActivity) NetworkFragment.this.getActivity()).focusSettingsList();
                }
                return false;
            }
        });
        openButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only left is handled here; up on this button keeps the default focus movement.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    ((SettingActivity) getActivity()).focusSettingsList();
                }
                return false;
            }
        });
        // Fills the labels once before the buttons can be used.
        updateNetworkStatus();
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // INVISIBLE, not GONE, so the labels keep their space and the layout does
                    // not jump while the progress bar shows.
                    statusView.setVisibility(View.INVISIBLE);
                    typeView.setVisibility(View.INVISIBLE);
                    iconView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Show the progress for a moment before refreshing the status
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                // new Handler() binds to the UI thread where the click runs, so
                                // these view calls are on that thread. If the fragment has left
                                // its activity by then, getActivity() is null, and
                                // updateNetworkStatus catches the resulting exception itself.
                                updateNetworkStatus();
                                statusView.setVisibility(View.VISIBLE);
                                typeView.setVisibility(View.VISIBLE);
                                iconView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // The action string is the system's Wi-Fi settings action. A device without a
                    // handler throws ActivityNotFoundException, which is caught here.
                    startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Runs in two passes: the type and icon come from the active network, and the status comes
     * from whether any network reports CONNECTED. For example, with mobile data active the type
     * text is unchanged while the status reads connected.
     */
    public final void updateNetworkStatus() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = getResources().getString(R.string.wifi);
                    iconView.setBackgroundResource(R.drawable.wifi_net);
                }
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    networkType = getResources().getString(R.string.ethernet_wire);
                    iconView.setBackgroundResource(R.drawable.ethernet_net);
                }
            }
            Context context = getActivity();
            boolean connected = false;
            try {
                ConnectivityManager connectivityManager2 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager2 != null) {
                    NetworkInfo[] allNetworkInfo = connectivityManager2.getAllNetworkInfo();
                    if (allNetworkInfo != null) {
                        // The scan stops at the first connected network, which need not be the
                        // active one.
                        for (int i = 0; i < allNetworkInfo.length; i++) {
                            if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                                connected = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in this scan leaves connected false, so the status shows not
                // connected.
                e.printStackTrace();
            }
            if (connected) {
                networkStatus = getResources().getString(R.string.connected);
            } else {
                networkStatus = getResources().getString(R.string.not_connected);
            }
            // Both labels are set even when neither type branch matched.
            statusView.setText(networkStatus);
            typeView.setText(networkType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

}
