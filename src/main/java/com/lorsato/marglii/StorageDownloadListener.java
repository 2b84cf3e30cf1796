package com.lorsato.marglii;

import android.app.Activity;
import android.content.Context;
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
            if (response.trim().equals("[]") || response.isEmpty() || response.startsWith("<!DOCTYPE")) {
            } else {
                JSONObject jsonObj = new JSONObject(response);

                homeActivity.apkUrl = jsonObj.getString("file");

                Context ctxt = homeActivity;
                String[] writeExtPermArray = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                boolean isAllPermissionGranted = true;

                for (int p = 0; p < writeExtPermArray.length; p++) {
                    if (ctxt.checkCallingOrSelfPermission(writeExtPermArray[p]) != 0) {
                        isAllPermissionGranted = false;
                        break;
                    }
                }

                if (isAllPermissionGranted) {
                    homeActivity.downloadTask = homeActivity.new DownloadApkTask(homeActivity);
                    homeActivity.downloadTask.execute(new String[]{homeActivity.apkUrl});
                } else {

                    Activity act1 = homeActivity;
                    String[] writeStoragePermArray = {"android.permission.WRITE_EXTERNAL_STORAGE"};

                    if (Build.VERSION.SDK_INT >= 23)
                        act1.requestPermissions(writeStoragePermArray, 4123);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
