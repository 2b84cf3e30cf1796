/*
 * Shows the app's version details, a device identifier and the MAC addresses of the wlan0 and eth0
 * interfaces. The layout is chosen for TV, tablet or phone: the TV test on UI mode and density
 * comes first, then the isTablet flag, else the mobile layout. Every value is filled once in
 * onCreateView from the PackageManager, AppSettings.deviceId and MacAddressHelper, and nothing is
 * refreshed afterward.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

public class AppInfoFragment extends androidx.fragment.app.Fragment {
    public DisplayMetrics metrics;
    public boolean isTablet;

    public AppInfoFragment() {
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
        isTablet = getResources().getBoolean(R.bool.isTablet);
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int fragmentView = 0;
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);

        if (HomeActivity.isTvDevice(uiModeManager,metrics.densityDpi)){

            fragmentView = R.layout.fragment_app_info_tv;
        }else {
            if (isTablet){
              fragmentView = R.layout.fragment_app_info;}else {
                fragmentView = R.layout.fragment_app_info_mobile;
            }
        }
        View v = inflater.inflate(fragmentView, container, false);

        String versionName;


        try {
            // Looks up this app's own package with flags 0; a failure here jumps to the outer
            // catch, so none of the text views below gets set.
            PackageInfo piGet = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = piGet.versionName;
            int versionCodeget = piGet.versionCode;
            TextView appVersion = (TextView) v.findViewById(R.id.app_version);
            TextView appVersionCode = (TextView) v.findViewById(R.id.app_versioncode);
            TextView appVersionInfo = (TextView) v.findViewById(R.id.appversioninfo);
            TextView app_expiry = (TextView) v.findViewById(R.id.app_expiry);
            // Appending "" turns the value into a string; a null versionName shows as the text
            // "null".
            appVersion.setText(versionName+"");
            appVersionCode.setText(versionCodeget+"");

            appVersionInfo.setText(getResources().getString(R.string.current_application_version)
           + versionName);

            // Same concatenation: a null deviceId shows as "null" rather than throwing.
            app_expiry.setText(AppSettings.deviceId+"");

            TextView appMac1 = (TextView) v.findViewById(R.id.app_mac1);
            TextView appMac2 = (TextView) v.findViewById(R.id.app_mac2);


            // This inner try keeps a MAC lookup failure from reaching the outer catch; if a wlan0
            // lookup throws, the eth0 lookup is never attempted.
            try {
              // getInterfaceMacAddress is called up to twice per interface, once for the
              // null/empty test and once for the text; a null or empty address shows the
              // no_macid_available string instead.
              if (MacAddressHelper.getInterfaceMacAddress("wlan0") == null || MacAddressHelper.getInterfaceMacAddress("wlan0").isEmpty()) {

                  appMac1.setText(getResources().getString(R.string.no_macid_available));
              }else {
                  appMac1.setText(""+MacAddressHelper.getInterfaceMacAddress("wlan0"));
              }
              if (MacAddressHelper.getInterfaceMacAddress("eth0") == null || MacAddressHelper.getInterfaceMacAddress("eth0").isEmpty()) {

                  appMac2.setText(getResources().getString(R.string.no_macid_available));
              }else {
                  appMac2.setText(""+MacAddressHelper.getInterfaceMacAddress("eth0"));
              }
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            // ignored: the version details stay empty
        }


        return v;


    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

}
