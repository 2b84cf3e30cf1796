/*
 * Copies one bundled asset into the app's private files directory on a background thread and
 * reports the outcome on the main thread. doInBackground creates any folders the asset's relative
 * name implies, overwrites the target and streams the bytes through copyFile. onPostExecute passes
 * the boolean to an optional listener.
 */
package com.renvavo.ibo4k.twake;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "FileCopyTask";
    private Context context;
    private String fileName;
    private FileCopyListener listener;

    public FileCopyTask(Context context, String fileName, FileCopyListener listener) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Stays false unless every step through closing the output completes; an IOException, such
        // as an unknown asset name, is logged and returns false.
        boolean success = false;
        try {
            InputStream is = context.getAssets().open(fileName);
            File outputDirectory = context.getFilesDir();
            if (!outputDirectory.exists()) {
                outputDirectory.mkdirs();
            }

            File outputFile = new File(outputDirectory, fileName);
            // The file name may contain sub folders
            File parentDirectory = outputFile.getParentFile();
            if (parentDirectory != null && !parentDirectory.exists()) {
                parentDirectory.mkdirs();
            }
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            // append=false truncates an earlier copy, so a rerun replaces the file instead of
            // growing it.
            OutputStream os = new FileOutputStream(outputFile, false);
            copyFile(is, os);
            is.close();
            os.flush();
            os.close();
            success = true;
        } catch (IOException e) {
            Log.e(TAG, "doInBackground: " + e.getMessage());
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.onFileCopyComplete(success);
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as 1024,
        // 1024 and 452 bytes.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public interface FileCopyListener {
        void onFileCopyComplete(boolean success);
    }
}
