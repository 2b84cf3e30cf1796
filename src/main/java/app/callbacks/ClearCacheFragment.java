/*
 * A settings page with one button that wipes the app's stored state, shown in a layout picked for
 * TV, tablet or phone. When clicked, it deletes two databases through the database helpers'
 * contexts and clears a list of named preference files. It then empties the cache directory,
 * removes .apk files from the external download folder and deletes the top-level entries of the
 * files directory. Finally it shows a progress dialog for three seconds, followed by a toast. Most
 * of these steps sit in their own try blocks, so a failure there is printed or ignored and the
 * later steps still run. D-pad left on the button is handed to the hosting settings activity.
 */
package app.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

import java.io.File;

import database.CategoryDatabaseHelper;
import database.ChannelDatabaseHelper;

/** A simple [Fragment] subclass. */
public class ClearCacheFragment extends androidx.fragment.app.Fragment {

  /**
   * The two helpers are created in onCreateView; the click handler uses only their context field,
   * to delete the databases by name.
   */
  public CategoryDatabaseHelper categoryDb;
  public ChannelDatabaseHelper channelDb;
  public Button clearCacheButton;
  public DisplayMetrics displayMetrics;
  /**
   * Read from a boolean resource, so the value comes from the resource qualifiers of the current
   * configuration.
   */
  public boolean isTablet;

  public ClearCacheFragment() {}

  /** Deletes a file, or a directory with all its contents; stops at the first failure. */
  public static boolean deleteRecursively(File file) {
    // Children are deleted depth-first before their directory because File.delete fails on a
    // non-empty directory; for a folder holding a.txt and sub/b.txt, the files and sub go first,
    // then the folder itself.
    if (file != null && file.isDirectory()) {
      String[] children = file.list();
      for (int i = 0; i < children.length; i++) {
        if (!deleteRecursively(new File(file, children[i]))) {
          // The first child that cannot be deleted aborts the walk, so its parent and any siblings
          // not yet visited are left in place.
          return false;
        }
      }
      return file.delete();
    }
    if (file != null && file.isFile()) {
      return file.delete();
    }
    // A null path, a missing path or something that is neither a file nor a directory yields
    // false.
    return false;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle arguments = getArguments();
    if (arguments != null) {
      arguments.getString("param1");
      getArguments().getString("param2");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    this.isTablet = getResources().getBoolean(R.bool.isTablet);
    this.displayMetrics = new DisplayMetrics();
    // The metrics must be filled here before densityDpi is read in the device-type check below.
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    // The TV check wins over the tablet flag, so a device that is both gets the _tv layout;
    // otherwise isTablet picks the tablet layout and false picks the mobile one.
    int i =
        HomeActivity.isTvDevice(
                (UiModeManager) getActivity().getSystemService("uimode"), this.displayMetrics.densityDpi)
            ? R.layout.fragment_clear_cache_tv
            : isTablet ? R.layout.fragment_clear_cache : R.layout.fragment_clear_cache_mobile;
    View inflate = layoutInflater.inflate(i, viewGroup, false);
    this.categoryDb = new CategoryDatabaseHelper(getActivity());
    this.channelDb = new ChannelDatabaseHelper(getActivity());
    InputMethodManager inputMethodManager =
        (InputMethodManager) getActivity().getSystemService("input_method");
    Button button = (Button) inflate.findViewById(R.id.clear_cache_btn);
    this.clearCacheButton = button;
    try {
      // If attaching the key listener throws, the error is printed and the click listener below is
      // still set.
      button.setOnKeyListener(new ClearCacheKeyListener(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.clearCacheButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            try {
              if (categoryDb != null) {
                try {
                  // The database is removed through the helper's own context; a null context
                  // silently skips that deletion.
                  Context context = categoryDb.context;
                  if (context != null) {
                    context.deleteDatabase("LiveTvCatDB11");
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              ChannelDatabaseHelper channelDatabaseHelper = channelDb;
              if (channelDatabaseHelper != null) {
                try {
                  Context context2 = channelDatabaseHelper.context;
                  if (context2 != null) {
                    context2.deleteDatabase("LiveTvChannelsDB11");
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              // If reading or clearing any preference file throws, control jumps to the outer
              // catch and none of the file deletions, the dialog or the toast happen.
              try {
                SharedPreferences sharedPreferences =
                    getActivity().getSharedPreferences("sortContentPreferences", 0);
                SharedPreferences sharedPreferences2 =
                    getActivity().getSharedPreferences("LiveScreenPreferences", 0);
                SharedPreferences sharedPreferences3 =
                    getActivity().getSharedPreferences("Preferences", 0);
                SharedPreferences sharedPreferences4 =
                    getActivity().getSharedPreferences("StbHwPreferences", 0);
                SharedPreferences sharedPreferences5 =
                    getActivity().getSharedPreferences("livetvPreferences", 0);
                SharedPreferences sharedPreferences6 =
                    getActivity().getSharedPreferences("vodPreferences", 0);
                SharedPreferences sharedPreferences7 =
                    getActivity().getSharedPreferences("liveplayerPreferences1", 0);
                SharedPreferences sharedPreferences8 =
                    getActivity().getSharedPreferences("playerPreferences", 0);
                SharedPreferences sharedPreferences9 =
                    getActivity().getSharedPreferences("Preferences", 0);
                SharedPreferences sharedPreferences10 =
                    getActivity().getSharedPreferences("MainScreenPreferences", 0);
                SharedPreferences sharedPreferences11 =
                    getActivity().getSharedPreferences("SortManagementPref", 0);
                SharedPreferences sharedPreferences12 =
                    getActivity().getSharedPreferences("stblanguagepref", 0);
                SharedPreferences sharedPreferences13 =
                    getActivity().getSharedPreferences("loginauthprefs", 0);
                Context requireContext = ClearCacheFragment.this.getActivity();
                int RECORD_REQUEST_CODE = SettingActivity.RECORD_REQUEST_CODE;
                SharedPreferences sharedPreferences14 =
                    requireContext.getSharedPreferences("backgroundPref", 0);
                // apply() empties each in-memory copy at once and writes the file to disk in the
                // background.
                sharedPreferences.edit().clear().apply();
                sharedPreferences2.edit().clear().apply();
                sharedPreferences3.edit().clear().apply();
                sharedPreferences4.edit().clear().apply();
                sharedPreferences5.edit().clear().apply();
                sharedPreferences6.edit().clear().apply();
                sharedPreferences7.edit().clear().apply();
                sharedPreferences8.edit().clear().apply();
                sharedPreferences9.edit().clear().apply();
                sharedPreferences10.edit().clear().apply();
                sharedPreferences11.edit().clear().apply();
                sharedPreferences12.edit().clear().apply();
                sharedPreferences13.edit().clear().apply();
                sharedPreferences14.edit().clear().apply();
                try {
                  // The boolean result is discarded, so a partly deleted cache directory goes
                  // unreported.
                  ClearCacheFragment.deleteRecursively(ClearCacheFragment.this.getActivity().getCacheDir());
                } catch (Exception unused) {
                }
                try {
                  File externalStorageDirectory = Environment.getExternalStorageDirectory();
                  String str = externalStorageDirectory + "/download/";
                  File file2 = new File(str);
                  // A missing download folder is created instead of scanned, so on that run
                  // nothing is deleted there.
                  if (!file2.exists()) {
                    file2.mkdirs();
                  } else {
                    File[] listFiles = file2.listFiles();
                    if (listFiles != null) {
                      for (int i2 = 0; i2 < listFiles.length; i2++) {
                        // The match is case-sensitive: "app.apk" is deleted but "app.APK" is kept,
                        // and failed deletions are ignored.
                        if (listFiles[i2].getName().endsWith(".apk")) {
                          listFiles[i2].delete();
                        }
                      }
                    }
                  }
                } catch (Exception unused2) {
                }
                try {
                  // Only direct children are deleted; File.delete fails on a non-empty
                  // subdirectory, so such folders and their contents stay.
                  File file3 = new File(getActivity().getFilesDir().getAbsolutePath());
                  if (file3.exists()) {
                    File[] listFiles2 = file3.listFiles();
                    if (listFiles2 != null) {
                      for (int i3 = 0; i3 < listFiles2.length; i3++) {
                        listFiles2[i3].delete();
                      }
                    }
                  }
                  // The dialog is cancelable, so the user may close it before the three-second
                  // callback runs.
                  final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                  progressDialog.setMessage(
                      getResources().getString(R.string.refreshing_please_wait));
                  progressDialog.setIndeterminate(false);
                  progressDialog.setCancelable(true);
                  progressDialog.show();
                  new Handler()
                      .postDelayed(
                          new Runnable() {
                            @Override
                            public final void run() {
                              // The dismiss is done only if the dialog is still visible, in case
                              // the user already cancelled it.
                              if (progressDialog.isShowing()) {
                                Dialog dialog2 = progressDialog;
                                if (dialog2 != null) {
                                  dialog2.dismiss();
                                }
                              }
                              // The user may have left this page meanwhile; the page then has no
                              // activity to show the toast in.
                              if (!isAdded()) {
                                return;
                              }
                              // Duration value 1 equals Toast.LENGTH_LONG.
                              Toast.makeText(
                                      ClearCacheFragment.this.getActivity(),
                                      ClearCacheFragment.this
                                          .getResources()
                                          .getString(R.string.all_data_refreshed),
                                      1)
                                  .show();
                            }
                          },
                          3000L);
                } catch (Exception e2) {
                  e2.printStackTrace();
                }
              } catch (Exception e3) {
                e3.printStackTrace();
              }
            } catch (Exception e4) {
              e4.printStackTrace();
            }
          }
        });
    return inflate;
  }

  @Override
  public final void onDetach() {
    // Adds nothing to the base behaviour.
    super.onDetach();
  }
}
