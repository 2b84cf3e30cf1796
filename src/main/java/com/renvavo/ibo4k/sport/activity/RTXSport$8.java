package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.task.SportsAsyncTask;

/**
 * Receives a fetched response string for the activity.
 */
class RTXSport$8 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;

    RTXSport$8(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public native void onTaskCompleted(String response);
}
