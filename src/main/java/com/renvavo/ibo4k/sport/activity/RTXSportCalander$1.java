package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.task.SportsAsyncTask;

/**
 * Receives a fetched response string for the calendar screen.
 */
class RTXSportCalander$1 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSportCalander this$0;

    RTXSportCalander$1(RTXSportCalander this$0) {
        this.this$0 = this$0;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public native void onTaskCompleted(String response);
}
