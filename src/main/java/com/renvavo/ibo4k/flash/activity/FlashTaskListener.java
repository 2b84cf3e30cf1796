package com.renvavo.ibo4k.flash.activity;

import com.renvavo.ibo4k.task.GrabAsyncTask;

/**
 * Holds a strong reference to the activity for as long as this listener is kept.
 */
class FlashTaskListener implements GrabAsyncTask.OnTaskCompleted {
    flash flashActivity;
    FlashTaskListener(flash flashActivity){
        this.flashActivity = flashActivity;
    }

    @Override
    public native void onTaskCompleted(String result);
}
