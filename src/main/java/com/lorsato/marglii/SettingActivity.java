/*
 * Runs the settings screen: it picks a TV, tablet or phone layout and adapter, fills a list of
 * fifteen menu labels, and shows the page for a label by replacing the fragment in one shared
 * container, with DPAD selection, touch click and DPAD-right key handlers all keyed on the same
 * list positions. The selectionReady flag is state shared between the handlers: it stays false
 * until the first selection callback, so that callback does not replace the network page onCreate
 * already shows. DPAD right moves focus into the inputs of three pages, which it finds by the tags
 * given when those pages were added. onCreate also asks for storage write permission on API 23+
 * and sends one Volley GET whose result goes to other classes. When a result with request code 79
 * arrives, onActivityResult hands app.apk in downloadDir to the system installer, but only if
 * isSignedLikeThisApp finds the same package name and signing certificates as this app.
 */
package com.lorsato.marglii;

import android.app.ActionBar;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import settings.fragments.AutoBootFragment;
import settings.fragments.ContentStrategyFragment;
import settings.fragments.LiveScreenFragment;
import settings.fragments.LanguageFragment;
import settings.fragments.LiveTvTypeFragment;
import settings.fragments.MoreOptionsFragment;

import app.adapter.SettingGridAdapter;
import app.adapter.SettingGridMobileAdapter;
import app.adapter.SettingGridTvAdapter;

import app.callbacks.AllSettingsFragment;
import app.callbacks.AppInfoFragment;
import app.callbacks.HideCategoriesFragment;
import app.callbacks.ClearCacheFragment;
import app.callbacks.LivePlayerOptionsFragment;
import app.callbacks.LocaleWrapper;
import app.callbacks.PlayerSettingsFragment;
import app.callbacks.ParentalControlFragment;
import app.callbacks.UpdateFragment;
import app.callbacks.CipherUtil;
import app.callbacks.NetworkFragment;
import app.callbacks.SettingsBackgroundLoader;
import app.callbacks.StackTraceErrorListener;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

public class SettingActivity extends AppCompatActivity {

    /**
     * Filled by getMetrics in onCreate. Its densityDpi goes to HomeActivity.isTvDevice for both
     * the layout choice and the adapter choice, so both decisions read the same value.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Read from the R.bool.isTablet resource, so it follows whichever resource qualifier matches
     * the device. It selects the tablet layout, the tablet adapter and the fuller full-screen
     * treatment, but only on devices not judged to be a TV.
     */
    public boolean isTablet;
    /**
     * The menu list, assigned in onCreate from R.id.settings_lv. The key listener and
     * focusSettingsList both read it, so both depend on onCreate having run first.
     */
    public ListView settingsList;
    public RelativeLayout topLayout;
    /**
     * Label showing the title of the open page. It is assigned near the end of onCreate and is
     * null when the chosen layout has no R.id.current_option, which is why every write to it is
     * guarded.
     */
    public TextView currentOptionView;
    /**
     * Menu labels in display order. Each label's index is the position that the selection, click
     * and key handlers switch on, so inserting or reordering an entry means renumbering all three.
     * For example, position 7 must stay paired with HideCategoriesFragment and its
     * "HideCatFragment" tag.
     */
    public Vector<String> menuItems = new Vector<String>();
    /**
     * Gate for onItemSelected. onCreate sets it to false, so the first selection callback only
     * flips it to true and opens no page. A touch click sets it to true before acting.
     */
    public boolean selectionReady;
    /**
     * Directory prefix for app.apk in onActivityResult. The API 24+ branches append "app.apk" by
     * string concatenation, so the value must end with a separator for them: "dl/" gives
     * "dl/app.apk". The older branch joins with new File(dir, name), which adds the separator
     * itself. Nothing in this class assigns it beyond its initial value.
     */
    public String downloadDir = "";

    public static final int DEFAULT_CODE = 0;
    /**
     * Read by MoreOptionsFragment and ClearCacheFragment and unused there.
     */
    public static int status, RECORD_REQUEST_CODE;
    /**
     * The context returned by LocaleWrapper.wrap becomes the base context before onCreate runs, so
     * every resource lookup in this activity goes through it, including the menu labels and the
     * page titles.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * Handles request code 79 (install permission or update). On API 26+ it goes on only once
     * package installs are allowed; a user who declined is not asked again.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes end here after super. That includes the code 0 used for
        // the installer launches below, so returning from the installer never starts another
        // install.
        if (requestCode == 79 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls())) {
            Log.d("SettingActivity", "onActivityResult: called ");
            try {
                Log.d("SettingActivity", "installApkProgramatically: "+downloadDir);
                // Intent for the system screen where the user can allow this package to install
                // apps, with package: data built from getPackageName. Only the API 26+ branch
                // launches it, again with code 79, so its result comes back to this method.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName())));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d("SettingActivity", "installApkProgramatically: called0");
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        Log.d("SettingActivity", "installApkProgramatically: called1");
                        startActivityForResult(intent, 79);
                        return;
                    }
                    Log.d("SettingActivity", "installApkProgramatically: called2");
                    // The package and signature check runs before any URI is built. An archive
                    // with another package name or another signing key is therefore logged and
                    // dropped without the installer being launched.
                    if (!isSignedLikeThisApp(new File(downloadDir + "app.apk"))) {
                        Log.i("SettingActivity", "installApkProgramatically: package does not match this app");
                        return;
                    }
                    // The authority getPackageName() + ".provider" must match a FileProvider
                    // declared for the app. getUriForFile throws IllegalArgumentException when no
                    // such provider exists or when the file lies outside its configured paths, and
                    // the catch below only logs that.
                    Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(downloadDir + "app.apk"));
                    Intent apkInstallIntent = new Intent("android.intent.action.VIEW", apkUri);
                    // This key is the value of Intent.EXTRA_NOT_UNKNOWN_SOURCE; the archive is
                    // marked as coming from this app rather than from an unknown source.
                    apkInstallIntent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                    apkInstallIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // setFlags replaces every flag set so far, so the read grant has to be added
                    // after it, as the next line does. The task flags start the installer in a
                    // new, cleared task.
                    apkInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The installer needs it to read the content URI.
                    apkInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Request code 0 matches nothing that onActivityResult handles, so the
                    // installer's result is ignored.
                    startActivityForResult(apkInstallIntent, 0);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // This is the same package and signature gate as in the API 26+ branch.
                    if (!isSignedLikeThisApp(new File(downloadDir + "app.apk"))) {
                        Log.i("SettingActivity", "installApkProgramatically: package does not match this app");
                        return;
                    }
                    Intent apkInstallIntent = new Intent("android.intent.action.VIEW");
                    // The authority here is a fixed string instead of one derived from
                    // getPackageName. The two agree only while the package name is
                    // com.lorsato.marglii.
                    apkInstallIntent.setDataAndType(FileProvider.getUriForFile(this, "com.lorsato.marglii.provider", new File(downloadDir+"app.apk")), "application/vnd.android.package-archive");
                    apkInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Without this grant the installer could not open the content URI handed to
                    // it.
                    apkInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(apkInstallIntent, 0);
                } else {
                    // Here the path is joined with new File(parent, child), so downloadDir needs
                    // no trailing separator in this branch, unlike the two branches above.
                    if (!isSignedLikeThisApp(new File(downloadDir, "app.apk"))) {
                        Log.i("SettingActivity", "installApkProgramatically: package does not match this app");
                        return;
                    }
                    Intent apkInstallIntent = new Intent("android.intent.action.VIEW");
                    apkInstallIntent.setDataAndType(Uri.fromFile(new File(downloadDir, "app.apk")), "application/vnd.android.package-archive");
                    apkInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(apkInstallIntent, 0);
                }
            } catch (Exception e) {
                // Any failure while building or launching the intent is logged with its message
                // and the install is dropped. Examples are a FileProvider error or
                // ActivityNotFoundException when no installer handles the intent.
                Log.i("SettingActivity", new StringBuilder("").append(e.getMessage()).toString());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Setup runs in this order: layout and window flags, the storage permission request, the
        // menu list with its adapter and three listeners, the initial network page, the background
        // request, and finally the title label.
        super.onCreate(savedInstanceState);

        isTablet = getResources().getBoolean(R.bool.isTablet);
        displayMetrics = new DisplayMetrics();
        // getMetrics fills the object in place with the current display's pixel size and density.
        // The values are logged on the next line and used for the TV check.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("SettingActivity", "onCreate: "+isTablet+" "+displayMetrics.densityDpi+" "+displayMetrics.density+" "+displayMetrics.widthPixels+" "+displayMetrics.heightPixels);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // The TV check wins over isTablet, so a device reported as a TV with isTablet true still
        // gets activity_mainsettings_tv. Only non-TV devices choose between the tablet and mobile
        // layouts. The adapter choice further down repeats the same tests in the same order.
        setContentView(HomeActivity.isTvDevice(uiModeManager,displayMetrics.densityDpi) ? R.layout.activity_mainsettings_tv:isTablet ? R.layout.activity_mainsettings : R.layout.activity_mainsettings_mobile);
        if (isTablet) {
            // Phones get the same flags;
            // only tablets also hide the action bar and system UI.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            // getActionBar returns the framework action bar, which is null under themes that have
            // none, hence the null check.
            ActionBar bar = getActionBar();
            if (bar != null) {
                bar.hide();
            }
            HomeActivity.hideSystemUi(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Any missing entry clears the flag.
        boolean granted = true;
        // The array form lets more permissions join the check. The request below builds its own
        // copy of the list, so the two arrays must change together.
        for (String permission : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            // Runtime requests exist only from API 23. Older releases grant the permission at
            // install time, so nothing is requested there. Request code 4123 is not handled
            // anywhere in this class, so the user's answer is not acted on here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 4123);
            }
        }

        try {
            // Black is applied first. If that throws, the catch applies the setting background
            // colour instead.
            topLayout = (RelativeLayout) findViewById(R.id.top_relative_layout);
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        } catch (Exception e2) {
            topLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSettingBackground));
            e2.printStackTrace();
        }
        // This reset is the counterpart of the initial NetworkFragment below. The first
        // onItemSelected call after launch only sets the flag: for example, a first callback for
        // position 3 opens nothing. The next callback, for position 5, replaces the page with
        // AppInfoFragment.
        this.selectionReady = false;
        try {
            // Filling starts from an empty list and adds fifteen labels, at indices 0 to 14. Each
            // index is a case in both switch statements below, and indices 1, 6 and 7 are also
            // used by the key listener.
            this.menuItems.clear();
            this.menuItems.add(getResources().getString(R.string.set_network));
            this.menuItems.add(getResources().getString(R.string.set_parental_control));
            this.menuItems.add(getResources().getString(R.string.set_check_for_updates));
            this.menuItems.add(getResources().getString(R.string.live_screen_options));
            this.menuItems.add(getResources().getString(R.string.set_language_options));
            this.menuItems.add(getResources().getString(R.string.set_app_info));
            this.menuItems.add(getResources().getString(R.string.clear_cache));
            this.menuItems.add(getResources().getString(R.string.set_manage_categories));
            this.menuItems.add(getResources().getString(R.string.set_choose_live_player));
            this.menuItems.add(getResources().getString(R.string.set_choose_vod_player));
            this.menuItems.add(getResources().getString(R.string.set_content_strategy));
            this.menuItems.add(getResources().getString(R.string.live_tv_type));
            this.menuItems.add(getResources().getString(R.string.auto_boot));
            this.menuItems.add(getResources().getString(R.string.more_options));
            this.menuItems.add(getResources().getString(R.string.set_all_settings));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        settingsList = (ListView) findViewById(R.id.settings_lv);
        // This repeats the layout precedence (TV, then tablet, then mobile), so the adapter chosen
        // always belongs to the same device class as the layout set above.
        if (HomeActivity.isTvDevice(uiModeManager,displayMetrics.densityDpi)) {
            this.settingsList.setAdapter(new SettingGridTvAdapter(SettingActivity.this, menuItems));
        } else if (isTablet) {
            this.settingsList.setAdapter(new SettingGridAdapter(SettingActivity.this, menuItems));
        } else {
            this.settingsList.setAdapter(new SettingGridMobileAdapter(SettingActivity.this, menuItems));
        }
        // Called when the list's selection changes, for example on DPAD moves. Each case builds a
        // new fragment and replaces whatever the container holds. Only cases 1, 6 and 7 pass a
        // tag, because the key listener finds exactly those three fragments by tag. Positions
        // outside 0 to 14 open nothing but still set selectionReady.
        this.settingsList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // While the flag is false the switch is skipped entirely, and the assignment
                    // after it arms every later call.
                    if (SettingActivity.this.selectionReady) {
                        switch (position) {
                            case 0:
                                try {
                                    NetworkFragment fragment = new NetworkFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    // replace removes the fragment currently in
                                    // settings_frame_container and adds the new one. commit only
                                    // schedules the change, and it throws IllegalStateException
                                    // after the activity has saved its state; the catch prints
                                    // that exception.
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    // The title follows the page only when the layout has
                                    // current_option. break leaves the switch either way, and
                                    // selectionReady is then set.
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_network));
                                        break;
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    break;
                                }
                                break;
                            case 1:
                                try {
                                    ParentalControlFragment fragment = new ParentalControlFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    // The tag "FragmentParentalControl" must match the
                                    // findFragmentByTag lookup in the key listener and the tag
                                    // used in the click handler, or DPAD right stops reaching this
                                    // page's fields.
                                    transaction.replace(R.id.settings_frame_container, fragment, "FragmentParentalControl");
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_parental_control));
                                        break;
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    break;
                                }
                                break;
                            case 2:
                                try {
                                    UpdateFragment fragment = new UpdateFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_check_for_updates));
                                        break;
                                    }
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                    break;
                                }
                                break;
                            case 3:
                                try {
                                    LiveScreenFragment fragment = new LiveScreenFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.live_screen_options));
                                        break;
                                    }
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                    break;
                                }
                                break;
                            case 4:
                                try {
                                    LanguageFragment fragment = new LanguageFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_language_options));
                                        break;
                                    }
                                } catch (Exception e6) {
                                    e6.printStackTrace();
                                    break;
                                }
                                break;
                            case 5:
                                try {
                                    AppInfoFragment fragment = new AppInfoFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_app_info));
                                        break;
                                    }
                                } catch (Exception e7) {
                                    e7.printStackTrace();
                                    break;
                                }
                                break;
                            case 6:
                                try {
                                    ClearCacheFragment fragment = new ClearCacheFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    // The tag "FragmentClearCache" is what the key listener looks
                                    // up to move focus to the clear-cache button.
                                    transaction.replace(R.id.settings_frame_container, fragment, "FragmentClearCache");
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.clear_cache));
                                        break;
                                    }
                                } catch (Exception e8) {
                                    e8.printStackTrace();
                                    break;
                                }
                                break;
                            case 7:
                                try {
                                    HideCategoriesFragment fragment = new HideCategoriesFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    // The tag "HideCatFragment" is what the key listener looks up
                                    // to reach parentPass and sendRequestBtn.
                                    transaction.replace(R.id.settings_frame_container, fragment, "HideCatFragment");
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_manage_categories));
                                        break;
                                    }
                                } catch (Exception e9) {
                                    e9.printStackTrace();
                                    break;
                                }
                                break;
                            case 8:
                                try {
                                    LivePlayerOptionsFragment fragment = new LivePlayerOptionsFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_choose_live_player));
                                        break;
                                    }
                                } catch (Exception e10) {
                                    e10.printStackTrace();
                                    break;
                                }
                                break;
                            case 9:
                                try {
                                    PlayerSettingsFragment fragment = new PlayerSettingsFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_choose_vod_player));
                                        break;
                                    }
                                } catch (Exception e11) {
                                    e11.printStackTrace();
                                    break;
                                }
                                break;
                            case 10:
                                try {
                                    ContentStrategyFragment fragment = new ContentStrategyFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_content_strategy));
                                        break;
                                    }
                                } catch (Exception e12) {
                                    e12.printStackTrace();
                                    break;
                                }
                                break;
                            case 11:
                                try {
                                    LiveTvTypeFragment fragment = new LiveTvTypeFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.live_tv_type));
                                        break;
                                    }
                                } catch (Exception e13) {
                                    e13.printStackTrace();
                                    break;
                                }
                                break;
                            case 12:
                                try {
                                    AutoBootFragment fragment = new AutoBootFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.auto_boot));
                                        break;
                                    }
                                } catch (Exception e14) {
                                    e14.printStackTrace();
                                    break;
                                }
                                break;
                            case 13:
                                try {
                                    MoreOptionsFragment fragment = new MoreOptionsFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.more_options));
                                        break;
                                    }
                                } catch (Exception e15) {
                                    e15.printStackTrace();
                                    break;
                                }
                                break;
                            case 14:
                                try {
                                    AllSettingsFragment fragment = new AllSettingsFragment();
                                    FragmentManager manager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.settings_frame_container, fragment, null);
                                    transaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_all_settings));
                                        break;
                                    }
                                } catch (Exception e16) {
                                    e16.printStackTrace();
                                    break;
                                }
                                break;
                        }
                    }
                    // Reached after any case, or after none, so every call from the first one on
                    // leaves the flag true.
                    SettingActivity.this.selectionReady = true;
                } catch (Exception e17) {
                    e17.printStackTrace();
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // DPAD right moves focus from the list into the input of the shown fragment
        this.settingsList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                // Key-up and other keys pass through.
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || event.getAction() != KeyEvent.ACTION_DOWN || SettingActivity.this.settingsList == null) {
                    return false;
                }
                // The selected list position decides the target, not the page actually on screen.
                // In touch mode a ListView holds no selection, so after touch use this is
                // INVALID_POSITION and the key passes through.
                int selection = SettingActivity.this.settingsList.getSelectedItemPosition();
                if (selection == AdapterView.INVALID_POSITION) {
                    return false;
                }
                // Focus rules for the two four-character fields: "1234" and "5678" focus
                // requestButton, "12" and "5678" focus parentPassEdit, "1234" and "56" focus
                // newPassEdit, and "12" and "56" focus parentPassEdit. The isEmpty tests add
                // nothing beyond the length tests.
                if (selection == 1) {
                    // Null when no fragment with this tag is in the manager, for example after
                    // another page has replaced the parental page. The key then passes through.
                    ParentalControlFragment fragment = (ParentalControlFragment) SettingActivity.this.getSupportFragmentManager().findFragmentByTag("FragmentParentalControl");
                    if (fragment == null) {
                        return false;
                    }
                    try {
                        // If either field reference is null, the key passes through without any
                        // focus change.
                        if (fragment.parentPassEdit == null || fragment.newPassEdit == null) {
                            return false;
                        }
                        if ((!fragment.parentPassEdit.getText().toString().isEmpty()) && fragment.parentPassEdit.getText().length() == 4 && (!fragment.newPassEdit.getText().toString().isEmpty()) && fragment.newPassEdit.getText().length() == 4) {
                            // Every path returns false even after moving focus, so the event is
                            // never consumed and the list's own handling of the key still runs.
                            fragment.requestButton.requestFocus();
                            return false;
                        } else if (fragment.parentPassEdit.getText().length() != 4 && fragment.newPassEdit.getText().length() == 4) {
                            fragment.parentPassEdit.requestFocus();
                            return false;
                        } else if (fragment.parentPassEdit.getText().length() == 4 && fragment.newPassEdit.getText().length() != 4) {
                            fragment.newPassEdit.requestFocus();
                            return false;
                        } else {
                            fragment.parentPassEdit.requestFocus();
                            return false;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return false;
                    }
                } else if (selection != 6) {
                    if (selection != 7) {
                        return false;
                    }
                    HideCategoriesFragment frag = (HideCategoriesFragment) SettingActivity.this.getSupportFragmentManager().findFragmentByTag("HideCatFragment");
                    if (frag == null) {
                        return false;
                    }
                    try {
                        if (frag.parentPass == null) {
                            return false;
                        }
                        // Exactly four characters in parentPass send focus to sendRequestBtn;
                        // anything else focuses the field itself. For example, "123" keeps focus
                        // on parentPass.
                        if ((!frag.parentPass.getText().toString().isEmpty()) && frag.parentPass.getText().length() == 4) {
                            frag.sendRequestBtn.requestFocus();
                            return false;
                        }
                        frag.parentPass.requestFocus();
                        return false;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return false;
                    }
                } else {
                    // Only the clear-cache button takes focus here. If the fragment exists but the
                    // button reference is null, the exception is printed and the key still passes
                    // through.
                    ClearCacheFragment cacheFragment = (ClearCacheFragment) SettingActivity.this.getSupportFragmentManager().findFragmentByTag("FragmentClearCache");
                    if (cacheFragment != null) {
                        try {
                            cacheFragment.clearCacheButton.requestFocus();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    return false;
                }
            }
        });
        // Mirrors the selection listener so touch clicks open the same fragments. A click is
        // always the user's own, so even a first click right after launch opens its fragment.
        this.settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Setting the flag first also arms onItemSelected, so a later DPAD selection
                    // opens its page without a skipped first callback.
                    SettingActivity.this.selectionReady = true;
                    if (SettingActivity.this.selectionReady) {
                        switch (position) {
                            case 0:
                                try {
                                    NetworkFragment networkFragment = new NetworkFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, networkFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_network));
                                        // Cases 0 to 9 return straight from the listener and skip
                                        // the trailing flag assignment. Cases 10 to 14 break and
                                        // reach it. The flag is already true from the top, so both
                                        // paths end in the same state.
                                        return;
                                    }
                                    return;
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    return;
                                }
                            case 1:
                                try {
                                    ParentalControlFragment parentalControlFragment = new ParentalControlFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    // The same tag as in the selection handler, so the key
                                    // listener finds this fragment whichever way it was opened.
                                    pageTransaction.replace(R.id.settings_frame_container, parentalControlFragment, "FragmentParentalControl");
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_parental_control));
                                        return;
                                    }
                                    return;
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    return;
                                }
                            case 2:
                                try {
                                    UpdateFragment updateFragment = new UpdateFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, updateFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_check_for_updates));
                                        return;
                                    }
                                    return;
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                    return;
                                }
                            case 3:
                                try {
                                    LiveScreenFragment liveScreenFragment = new LiveScreenFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, liveScreenFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.live_screen_options));
                                        return;
                                    }
                                    return;
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                    return;
                                }
                            case 4:
                                try {
                                    LanguageFragment languageFragment = new LanguageFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, languageFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_language_options));
                                        return;
                                    }
                                    return;
                                } catch (Exception e6) {
                                    e6.printStackTrace();
                                    return;
                                }
                            case 5:
                                try {
                                    AppInfoFragment appInfoFragment = new AppInfoFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, appInfoFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_app_info));
                                        return;
                                    }
                                    return;
                                } catch (Exception e7) {
                                    e7.printStackTrace();
                                    return;
                                }
                            case 6:
                                try {
                                    ClearCacheFragment clearCacheFragment = new ClearCacheFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    // The tag matches the key listener's lookup for the
                                    // clear-cache page.
                                    pageTransaction.replace(R.id.settings_frame_container, clearCacheFragment, "FragmentClearCache");
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.clear_cache));
                                        return;
                                    }
                                    return;
                                } catch (Exception e8) {
                                    e8.printStackTrace();
                                    return;
                                }
                            case 7:
                                try {
                                    HideCategoriesFragment hideCategoriesFragment = new HideCategoriesFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    // The tag matches the key listener's lookup for the categories
                                    // page.
                                    pageTransaction.replace(R.id.settings_frame_container, hideCategoriesFragment, "HideCatFragment");
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_manage_categories));
                                        return;
                                    }
                                    return;
                                } catch (Exception e9) {
                                    e9.printStackTrace();
                                    return;
                                }
                            case 8:
                                try {
                                    LivePlayerOptionsFragment livePlayerFragment = new LivePlayerOptionsFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, livePlayerFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_choose_live_player));
                                        return;
                                    }
                                    return;
                                } catch (Exception e10) {
                                    e10.printStackTrace();
                                    return;
                                }
                            case 9:
                                try {
                                    PlayerSettingsFragment playerSettingsFragment = new PlayerSettingsFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, playerSettingsFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_choose_vod_player));
                                        return;
                                    }
                                    return;
                                } catch (Exception e11) {
                                    e11.printStackTrace();
                                    return;
                                }
                            case 10:
                                try {
                                    ContentStrategyFragment contentStrategyFragment = new ContentStrategyFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, contentStrategyFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_content_strategy));
                                        break;
                                    }
                                } catch (Exception e12) {
                                    e12.printStackTrace();
                                    return;
                                }
                                break;
                            case 11:
                                try {
                                    LiveTvTypeFragment liveTvTypeFragment = new LiveTvTypeFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, liveTvTypeFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.live_tv_type));
                                        break;
                                    }
                                } catch (Exception e13) {
                                    e13.printStackTrace();
                                    return;
                                }
                                break;
                            case 12:
                                try {
                                    AutoBootFragment autoBootFragment = new AutoBootFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, autoBootFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.auto_boot));
                                        break;
                                    }
                                } catch (Exception e14) {
                                    e14.printStackTrace();
                                    return;
                                }
                                break;
                            case 13:
                                try {
                                    MoreOptionsFragment moreOptionsFragment = new MoreOptionsFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, moreOptionsFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.more_options));
                                        break;
                                    }
                                } catch (Exception e15) {
                                    e15.printStackTrace();
                                    return;
                                }
                                break;
                            case 14:
                                try {
                                    AllSettingsFragment allSettingsFragment = new AllSettingsFragment();
                                    FragmentManager fragmentManager = SettingActivity.this.getSupportFragmentManager();
                                    FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
                                    pageTransaction.replace(R.id.settings_frame_container, allSettingsFragment, null);
                                    pageTransaction.commit();
                                    if (SettingActivity.this.currentOptionView != null) {
                                        SettingActivity.this.currentOptionView.setText(SettingActivity.this.getResources().getString(R.string.set_all_settings));
                                        break;
                                    }
                                } catch (Exception e16) {
                                    e16.printStackTrace();
                                    return;
                                }
                                break;
                        }
                    }
                    // Only cases 10 to 14 and positions outside 0 to 14 get here; the value is
                    // already true.
                    SettingActivity.this.selectionReady = true;
                } catch (Exception e17) {
                    e17.printStackTrace();
                }
            }
        });
        // The listeners above read this field through the activity when they run, not when they
        // are created, so assigning it after them still reaches them.
        this.currentOptionView = (TextView) findViewById(R.id.current_option);
        Button firebaseButton = (Button) findViewById(R.id.firebase_update_button);
        // The button is looked up only to be hidden. View.GONE also removes the button from the
        // layout's measurement.
        firebaseButton.setVisibility(View.GONE);
        InputMethodManager methodManager1 = (InputMethodManager) getSystemService("input_method");
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView settingsTextView = (TextView) findViewById(R.id.settings_text);
        // Typeface.createFromAsset throws when the asset is missing, and nothing here catches it,
        // so santor.otf must ship in the app's assets or onCreate fails.
        settingsTextView.setTypeface(Typeface.createFromAsset(getAssets(), "santor.otf"));
        // Opens the network page without going through the list listeners. That is why
        // selectionReady starts false: a first selection callback would otherwise replace this
        // page straight away.
        NetworkFragment networkFragment = new NetworkFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction pageTransaction = fragmentManager.beginTransaction();
        pageTransaction.replace(R.id.settings_frame_container, networkFragment, null);
        pageTransaction.commit();
        // A new request queue is created each time the activity is created, so each creation sends
        // the request again. Volley delivers the response and error callbacks on the main thread.
        try {
            // The request URL is decoded at runtime with CipherUtil; results go to
            // SettingsBackgroundLoader and errors to StackTraceErrorListener. A failure while
            // building or queueing the request is only logged.
            Volley.newRequestQueue(SettingActivity.this).add(new StringRequest(Request.Method.GET, CipherUtil.decrypt("JxszjxBR0gOa2ujoRvdjc6384H9e6w2I32BmlgEy-pstugshPfDZsskriLIRa8gQ3QAONvCQX_hAa6iXfH42Pd==", "YOUR_SECRET_KEY_".getBytes()), new SettingsBackgroundLoader(SettingActivity.this), new StackTraceErrorListener()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the title to match the network page shown above; skipped when the layout has no
        // current_option.
        TextView textView = currentOptionView;
        if (textView != null) {
            textView.setText(getResources().getString(R.string.set_network));
        }
    }

    /**
     * Counterpart of the DPAD-right handler: it moves focus back to the menu list. Before onCreate
     * assigns settingsList the call throws NullPointerException, which is caught and printed.
     */
    public final void focusSettingsList() {
        try {
            this.settingsList.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the archive at apk declares this app's package name and carries a
     * non-empty signature list equal to the installed app's. Any failure yields false, so
     * onActivityResult skips the install.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // Returns null for a missing or unreadable archive, which the next test treats as a
            // mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An archive for another package is rejected before its signatures are read; for
            // example, an archive declaring any name other than getPackageName() returns false
            // here.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the lengths and then each Signature in order, so the archive
            // must carry the same certificates as the installed app, in the same order. An
            // unsigned archive has a null or empty list and returns false.
            return archive.signatures != null && archive.signatures.length > 0
                    && own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
        } catch (Exception e) {
            // Any exception, such as NameNotFoundException from getPackageInfo, is treated as a
            // mismatch.
            return false;
        }
    }
}
