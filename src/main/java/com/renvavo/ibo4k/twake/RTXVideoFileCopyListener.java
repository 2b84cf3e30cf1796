/*
 * Receives FileCopyTask's result for RTXVideo's splash copy: on success it points the video at the
 * copied file, otherwise it shows a dialog.
 */
package com.renvavo.ibo4k.twake;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.renvavo.ibo4k.R;

class RTXVideoFileCopyListener implements FileCopyTask.FileCopyListener {
    RTXVideo owner;
    Context context;
    RTXVideoFileCopyListener(RTXVideo owner,Context _context) {
        this.owner =owner;
        this.context = _context;
    }
    @Override
    public void onFileCopyComplete(boolean success) {
        if (success) {

            // This path matches the copy target that RTXVideo.copyfile creates, the file
            // images/splash.mp4 inside getFilesDir().
            owner.setVideoPath(context.getFilesDir() + "/images/splash.mp4");
        } else{
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog);
            builder.setMessage("Splash file are safe. Update in future.");
            builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
            AlertDialog myDialog = builder.show();
            // Outside touches do not close the dialog; it stays until OK or the back key is
            // pressed.
            myDialog.setCanceledOnTouchOutside(false);
        }
    }
}
