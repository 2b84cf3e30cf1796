package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.task.SportsAsyncTask;

/**
 * Fetch callback that also keeps the list index it was started for.
 */
class RTXSport$7 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;
    final /* synthetic */ int val$str;

    RTXSport$7(RTXSport this$0, int i) {
        this.this$0 = this$0;
        // The index is kept so the response can be tied back to the row clicked.
        this.val$str = i;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public native void onTaskCompleted(String response);
}
