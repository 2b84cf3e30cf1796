/*
 * Handles a Volley reply that names a file to download. An empty reply, "[]" or an HTML page
 * starting with a DOCTYPE means there is nothing to do. Otherwise the JSON "file" value is stored
 * as the activity's apkUrl. A DownloadApkTask is then started on that URL if the app holds storage
 * write permission; if not, the permission is requested instead.
 */
package com.lorsato.marglii;

import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Response;

import org.json.JSONObject;

public final class StorageDownloadListener implements Response.Listener {

    public final HomeActivity homeActivity;

    public StorageDownloadListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onResponse(Object resp) {

        String response = (String) resp;

        try {
            // A null reply throws on trim and is only printed by the catch. A JSON reply without a
            // "file" key also ends in the catch.
            if (response.trim().equals("[]") || response.isEmpty() || response.startsWith("<!DOCTYPE")) {
            } else {
                JSONObject jsonObj = new JSONObject(response);

                homeActivity.apkUrl = jsonObj.getString("file");

                String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                boolean isAllPermissionGranted = true;

                // Stops at the first permission not granted. With a single entry, the flag simply
                // mirrors that one check.
                for (int p = 0; p < storagePermissions.length; p++) {
                    if (homeActivity.checkCallingOrSelfPermission(storagePermissions[p]) != PackageManager.PERMISSION_GRANTED) {
                        isAllPermissionGranted = false;
                        break;
                    }
                }

                if (isAllPermissionGranted) {
                    homeActivity.downloadTask = homeActivity.new DownloadApkTask(homeActivity);
                    homeActivity.downloadTask.execute(new String[]{homeActivity.apkUrl});
                } else {

                    String[] requestedPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

                    // Runtime permission requests exist only from API 23, so on older devices
                    // nothing is requested and no download starts. Code 4123 marks this request in
                    // the activity's permission callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        homeActivity.requestPermissions(requestedPermissions, 4123);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
