/*
 * Shows the app-update settings screen and carries out self-update. On view creation it picks a
 * TV, tablet or phone layout and fills in the app version and the wlan0 and eth0 MAC addresses. It
 * then sends a GET to the panel URL with the version appended; the response goes to
 * NetworkUpdateResponseListener. The update button, once the storage permission is held or
 * granted, starts ApkDownloadTask, which streams apkUrl into app.apk under downloadDir behind a
 * progress dialog. A finished download is installed only if its signing certificates equal the
 * installed app's. On O and later, the install may first pass through the unknown-sources settings
 * screen.
 */
package app.callbacks;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorsato.marglii.HomeActivity;
import com.lorsato.marglii.R;
import com.lorsato.marglii.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateFragment extends Fragment {
    public static final int requestCode = 0;
    /**
     * Kept so the progress dialog's cancel button can reach the running download.
     */
    public ApkDownloadTask downloadTask = null;
    /**
     * The URL handed to each new download. It starts empty and is read each time a task is
     * started.
     */
    public String apkUrl = "";
    /**
     * Written by the background download and read later by the install step. Some branches append
     * "app.apk" to it directly, so it must end with a slash.
     */
    public String downloadDir = "";
    public boolean isTablet;
    public DisplayMetrics displayMetrics;
    public Button updateButton;
    public TextView statusText;
    public RelativeLayout loadingLayout;

    /**
     * Downloads one APK in the background. Progress values are percentages from 0 to 100. The
     * result is the directory path on success, "shut" when the server sends no length, and null on
     * failure.
     */
    public final class ApkDownloadTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public Context context;

        public ApkDownloadTask(Context context) {
            this.context = context;

        }

        @Override
        public String doInBackground(String... urls) {
            // Runs on a worker thread but calls getActivity() for the files directory. On N and
            // later, a detached fragment makes that call throw, and the task returns null.
            String downloadPath = null;
            try {
                // Only the first URL argument is used.
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // -1 means the server sent no Content-Length. The percentage needs that length, so
                // the download is refused in that case.
                int fileSize = connection.getContentLength();
                if (fileSize != -1) {
                    // From N the installer reads the file through the FileProvider, so it stays in
                    // the app's own storage; before N it is handed over as a file:// URI.
                    downloadDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getActivity().getFilesDir() : Environment.getExternalStorageDirectory()) + "/download/";
                    Log.d("app Path", downloadDir);
                    File dir = new File(downloadDir);
                    // The return value is ignored. If the directory cannot be made, opening the
                    // output stream throws and the task returns null.
                    dir.mkdirs();
                    File file = new File(dir, "app.apk");

                    // Any earlier app.apk is removed first so a stale or partial file is never
                    // reused.
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream outputStream = new FileOutputStream(file);

                    InputStream inputStream = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    long totalBytesRead = 0;
                    // Cancellation is checked between 1 KB reads. A cancelled task stops early,
                    // but AsyncTask then calls onCancelled instead of onPostExecute, so no install
                    // starts.
                    while ((bytesRead = inputStream.read(buffer)) != -1 && !isCancelled()) {
                        totalBytesRead += bytesRead;
                        // The product is taken in long before dividing, so it does not overflow.
                        // For example, 512000 of 1024000 bytes gives 50.
                        publishProgress("" + (int) ((totalBytesRead * 100) / fileSize));
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.close();
                    inputStream.close();
                    // Set only after the loop completes, so a read that throws leaves the result
                    // null.
                    downloadPath = downloadDir;
                } else {
                    // Marker for a missing content length, recognised in onPostExecute.
                    downloadPath = "shut";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return downloadPath;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Bala", "exception in oncancelled of asynk " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onPostExecute(String downloadPath) {
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Bala", "Exception in on post execute . " + e.getLocalizedMessage());
            }
            // The results null, "null", empty and "shut" all show the can't-download toast; any
            // other value goes on to the install.
            if (downloadPath == null || downloadPath.equalsIgnoreCase("null")
                    || downloadPath.isEmpty()
                    || downloadPath.equals("shut")) {
                Toast.makeText(UpdateFragment.this.getActivity(),
                        UpdateFragment.this.getResources()
                                .getString(
                                        R.string.sorry_app_cannot_download_at_moment),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The install starts an activity, so it runs here on the main thread.
                installDownloadedApk();
            }
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(UpdateFragment.this.getResources().getString(R.string.downloading_application));
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setMax(100);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, UpdateFragment.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Goes through the fragment's field, which holds this task because each start
                    // assigns the field just before execute.
                    UpdateFragment.this.downloadTask.cancel(true);
                }
            });
            try {
                // A failure to show the dialog is ignored, and the download goes on without a
                // visible dialog.
                this.progressDialog.show();
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Progress arrives as a string from publishProgress and is parsed back to an int.
            this.progressDialog.setProgress(Integer.parseInt(progress[0]));
        }
    }

    /**
     * True only when every listed permission is granted to this app or its caller; called with no
     * arguments, it returns true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (getActivity().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;

            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        this.isTablet = getResources().getBoolean(R.bool.isTablet);
        this.displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);

        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);

        // The TV layout takes precedence over the tablet one. The tablet flag is read from a
        // resource, so it follows the device configuration.
        if (HomeActivity.isTvDevice(uiModeManager, this.displayMetrics.densityDpi)) {
            view = inflater.inflate(R.layout.fragment_fragment_update_tv, container, false);
        } else {
            if (this.isTablet) {
                view = inflater.inflate(R.layout.fragment_fragment_update, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_fragment_update_mobile, container, false);
            }
        }
        TextView textView;
        TextView textView2;
        TextView textView3;
        try {
            // If any view lookup or the listener setup throws, the rest of the setup, the update
            // check included, is skipped and the view is returned as it is.
            this.updateButton = (Button) view.findViewById(R.id.getupdate_button);
            this.statusText = (TextView) view.findViewById(R.id.update_checking_text);
            this.loadingLayout = (RelativeLayout) view.findViewById(R.id.update_loadinglayout);
            this.updateButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    try {
                        // With the permission held, the download starts at once. Otherwise
                        // permission is requested, and onRequestPermissionsResult starts the
                        // download if it is granted.
                        if (UpdateFragment.this.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            UpdateFragment.this.downloadTask = new ApkDownloadTask(UpdateFragment.this.getActivity());
                            UpdateFragment.this.downloadTask.execute(new String[]{UpdateFragment.this.apkUrl});

                        } else {
                            UpdateFragment.requestStoragePermission(UpdateFragment.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            textView = (TextView) view.findViewById(R.id.appversioninfo);
            textView2 = (TextView) view.findViewById(R.id.app_mac1);
            textView3 = (TextView) view.findViewById(R.id.app_mac2);
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
        try {
            // Stored in the shared AppSettings so the update check below can append it to the
            // panel URL.
            AppSettings.appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            textView.setText(getResources().getString(R.string.application_version) + AppSettings.appVersion);
            // A missing or empty wlan0 address shows the no-MAC text instead.
            String wifiMacAddress = MacAddressHelper.getInterfaceMacAddress("wlan0");
            if (wifiMacAddress == null || MacAddressHelper.getInterfaceMacAddress("wlan0").isEmpty()) {
                wifiMacAddress = getResources().getString(R.string.no_macid_available);
            } else {
                wifiMacAddress = "" + MacAddressHelper.getInterfaceMacAddress("wlan0");
            }
            textView2.setText(wifiMacAddress);
            // Same rule for eth0; the same variable is reused for its text.
            if (null == MacAddressHelper.getInterfaceMacAddress("eth0") || MacAddressHelper.getInterfaceMacAddress("eth0").isEmpty()) {
                wifiMacAddress = getResources().getString(R.string.no_macid_available);
            } else {
                wifiMacAddress = "" + MacAddressHelper.getInterfaceMacAddress("eth0");
            }
            textView3.setText(wifiMacAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.updateButton.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // DPAD left on key-down sends focus back to the settings list. Returning false
                    // lets the button still handle the key.
                    if (i == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        ((SettingActivity) UpdateFragment.this.getActivity()).focusSettingsList();
                    }
                    return false;
                }
            });
            // The version is appended to the panel URL with nothing between, so panelUrl "P" and
            // version "2.1" give "P2.1".
            String str = AppSettings.panelUrl + AppSettings.appVersion;
            NetworkUpdateResponseListener updateResponseListener = new NetworkUpdateResponseListener(this);
            StackTraceErrorListener updateErrorListener = new StackTraceErrorListener();
            StringRequest request = new StringRequest(Request.Method.GET, str, updateResponseListener, updateErrorListener);
            // A new Volley queue is created each time the view is created.
            Volley.newRequestQueue(getActivity()).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing is requested. 4123 is the
     * code checked in onRequestPermissionsResult.
     */
    public static void requestStoragePermission(UpdateFragment fragment) {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(permissions, 4123);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        // On a grant, a new download starts just as a button press would start it.
        if (requestCode == 4123) {
            if (paramArrayOfInt.length > 0 && paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED) {
                this.downloadTask = new ApkDownloadTask(getActivity());
                this.downloadTask.execute(new String[]{this.apkUrl});
            } else if (Build.VERSION.SDK_INT >= 23) {
                // The denial toast is shown only when the rationale may be shown.
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.oops_you_denied_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each view is null-checked, so this does nothing for views that were not found.
     */
    public void showNoUpdateMessage() {
        try {
            if (this.statusText != null) {
                this.statusText.setText(getResources().getString(R.string.no_update_available));
            }
            if (this.loadingLayout != null) {
                this.loadingLayout.setVisibility(View.GONE);
            }
            if (this.updateButton != null) {
                this.updateButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode2, int resultCode, Intent data) {
        // 79 is the return from the unknown-sources settings screen; the install is retried only
        // if the user allowed it there, so a user who declined is not asked again.
        if (requestCode2 == 79) {
            Log.d("FragmentUpdate", "onActivityResult: called ");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getActivity().getPackageManager().canRequestPackageInstalls())
                installDownloadedApk();
        }
    }

    public void installDownloadedApk() {
        try {
            Log.d("FragmentUpdate", "installApkProgramatically: " + downloadDir);
            File apkFile = new File(downloadDir, "app.apk");
            if (!matchesInstalledSignature(apkFile)) {
                Log.i("FragmentUpdate", "downloaded package signature does not match installed application");
                apkFile.delete();
                return;
            }
            Intent sourceIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", new Object[]{getActivity().getPackageName()}))); // first of all I need to check for unknown sources permission so i have created that intent before
            Intent installIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("FragmentUpdate", "installApkProgramatically: called0");
                if (!getActivity().getPackageManager().canRequestPackageInstalls()) {//here check is it unknown source permission got enable or not if not, so enabling from here
                    Log.d("FragmentUpdate", "installApkProgramatically: called1");
                    startActivityForResult(sourceIntent, 79);
                    return;
                } else {
                    Log.d("FragmentUpdate", "installApkProgramatically: called2");
                    // The authority is the package name plus ".provider", which must match the
                    // app's FileProvider authority. Read access is granted to the installer
                    // through the flag added below.
                    Uri apkURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(downloadDir + "app.apk"));
                    installIntent = new Intent(Intent.ACTION_VIEW, apkURI);
                    installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    installIntent.setDataAndType(apkURI, "application/vnd.android.package-archive");
                    // NEW_TASK together with CLEAR_TASK clears any existing task of the target
                    // activity before it launches.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Here the authority is a fixed string instead of one built from the package name.
                Uri apkURI = FileProvider.getUriForFile(getActivity(), "com.lorsato.marglii.provider", new File(downloadDir + "app.apk"));
                intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 0);
                return;
            } else {
                Uri uri = Uri.fromFile(new File(downloadDir, "app.apk"));
                installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivityForResult(installIntent, 0);
        } catch (Exception e) {
            Log.i("FragmentUpdate", "" + e.getMessage());
        }
    }

    /**
     * Passes only when the file exists, both the archive and the installed app report at least one
     * signature, and the two sets of signatures are equal. A NameNotFoundException propagates to
     * the catch in installDownloadedApk.
     */
    private boolean matchesInstalledSignature(File apkFile) throws PackageManager.NameNotFoundException {
        if (!apkFile.isFile()) {
            return false;
        }
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        PackageInfo installedInfo = packageManager.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
        if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
            return false;
        }
        // The sets are compared without regard to order, using Signature.equals, which compares
        // the certificate bytes. One matching certificate on each side passes; an extra
        // certificate on either side fails.
        return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                .equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
    }

    
}
