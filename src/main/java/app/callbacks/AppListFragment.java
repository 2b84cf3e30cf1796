/*
 * Lists every activity that answers the launcher intent (ACTION_MAIN with CATEGORY_LAUNCHER) in a
 * grid and starts the chosen app. onCreateView fills the shared apps list. The inner
 * AppGridAdapter reads that same list for its count, items, icons and labels, so apps must be set
 * before the adapter is attached. Grid and cell layouts follow one order: the TV test on UI mode
 * and density, then the isTablet flag, else the mobile variant. A click maps the grid position
 * straight back into apps to find the package to launch.
 */
package app.callbacks;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;

import java.util.List;

public class AppListFragment extends androidx.fragment.app.Fragment {
    public boolean isTablet;
    public DisplayMetrics metrics;
    public GridView appsGrid;
    public List<ResolveInfo> apps;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        isTablet = getResources().getBoolean(R.bool.isTablet);
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Debug log of the values behind the layout choice: tablet flag, density dpi, density
        // scale and pixel width and height.
        Log.d("AppListFragment", "onCreate: "+isTablet+" " +  metrics.densityDpi + " " + metrics.density + " " + metrics.widthPixels + " " + metrics.heightPixels);
        int fragmentView = 0;
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        if (HomeActivity.isTvDevice(uiModeManager,metrics.densityDpi)){

            fragmentView = R.layout.system_apps_grid_tv;
        }else {
            if (isTablet){
                fragmentView = R.layout.system_apps_grid;
            }else {
                fragmentView = R.layout.system_apps_grid_mobile;
            }
        }
        View v = inflater.inflate(fragmentView,container,false);


        try {
            // Looks up the title in the activity's view tree, not in the inflated fragment view.
            // If the title is absent or the font asset fails to load, the exception is caught and
            // the title is left unchanged.
            TextView TVApps1 = (TextView) getActivity().findViewById(R.id.myapps1);
            Typeface myapps1 = Typeface.createFromAsset(getActivity().getAssets(), "santor.otf");
            TVApps1.setTypeface(myapps1);

            TVApps1.setText(getResources().getString(R.string.system_apps));
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Here the apps
        apps = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        // Here the current apps grid configuration.
        appsGrid = (GridView) v.findViewById(R.id.apps_grid_id);
        AppGridAdapter gridAdapter = new AppGridAdapter(v.getContext());
        appsGrid.setAdapter(gridAdapter);
        appsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Here we have the application.
                ResolveInfo resolveInfo = apps.get(position);
                // Here the intent required
                Intent intentApp = getActivity().getPackageManager().getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
                // Starts the package's launch intent under request code 9800; the click position
                // indexes apps directly because the adapter shows apps in list order.
                startActivityForResult(intentApp, 9800);

            }
        });
        // Gives the grid focus so D-pad navigation starts inside it.
        appsGrid.requestFocus();
        return v;


    }

    /**
     * Keeps no copy of its own; every method reads the enclosing fragment's apps list at call
     * time.
     */
    public final class AppGridAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;

        public AppGridAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return apps.size();
        }

        @Override
        public final Object getItem(int i) {
            return apps.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The row id is just the position; for example, the fifth app has id 4.
            return (long) i;
        }

        @Override
        public final View getView(int i, View v, ViewGroup viewGroup) {
            View inflate = v;
            // A cell is inflated only when no recycled view is passed in; a recycled view already
            // carries the layout picked for this device.
            if (v == null) {

                int fragmentView = 0;
                UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
                if (HomeActivity.isTvDevice(uiModeManager,metrics.densityDpi)){

                    fragmentView = R.layout.apps_grid_item_tv;
                }else {
                    if (isTablet){
                        fragmentView = R.layout.apps_grid_item;
                    }else {
                        fragmentView = R.layout.apps_grid_item_mobile;
                    }
                }


                // Inflating with a null parent means the cell's root layout params are not
                // resolved against the grid.
                inflate = this.inflater.inflate(fragmentView, null);
            }
            // Icon, content description (the package name) and label are rebound on every call; if
            // a package lookup throws, a recycled cell keeps whatever it showed before.
            try {
                ImageView ImageApps = (ImageView) inflate.findViewById(R.id.app_logo);
                TextView TVApps = (TextView) inflate.findViewById(R.id.app_name);
                ImageApps.setImageDrawable(this.context.getPackageManager().getApplicationIcon(apps.get(i).activityInfo.packageName));
                ImageApps.setContentDescription(apps.get(i).activityInfo.packageName);
                TVApps.setText(this.context.getPackageManager().getApplicationLabel(apps.get(i).activityInfo.applicationInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return inflate;
        }
    }

}
