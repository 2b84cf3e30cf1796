package com.renvavo.ibo4k.sport.activity;

import com.renvavo.ibo4k.sport.task.SportsAsyncTask;

/**
 * Fetch callback for channels. It keeps the event details passed to Grabchannel.
 */
class RTXSport$9 implements SportsAsyncTask.OnTaskCompleted {
    final /* synthetic */ RTXSport this$0;
    final /* synthetic */ String val$kDateandtime;
    final /* synthetic */ String val$kEventleague;
    final /* synthetic */ String val$kEventname;
    final /* synthetic */ String val$kThumURL;

    /**
     * The event strings arrive in a different order from Grabchannel's parameters. Each one is
     * stored under its own name so the order here does not matter.
     */
    RTXSport$9(RTXSport rTXSport, String str, String str2, String str3, String str4) {
        this.this$0 = rTXSport;
        this.val$kDateandtime = str;
        this.val$kEventleague = str2;
        this.val$kEventname = str3;
        this.val$kThumURL = str4;
    }

    @Override // com.renvavo.ibo4k.sport.task.SportsAsyncTask.OnTaskCompleted
    public native void onTaskCompleted(String response);
}
