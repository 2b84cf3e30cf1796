/*
 * Completion callback for the request upload: it hides the shared wait dialog that ibo.callreq
 * opened and toasts the panel's reply text unchanged.
 */
package com.renvavo.ibo4k.ibotwake;

import android.content.Context;
import android.widget.Toast;

import com.renvavo.ibo4k.task.SaveAsyncTask;

class DeviceUtilsSaveTaskListener implements SaveAsyncTask.OnTaskCompleted {
    Context activity;
    DeviceUtilsSaveTaskListener(Context activity){
        this.activity = activity;
    }

    @Override
    public void onTaskCompleted(String result) {
        ibo.ProgressDialog(activity, false);
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
    }

}
