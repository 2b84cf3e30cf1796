package com.renvavo.ibo4k.sport.activity;

/**
 * Task that works on the owning activity when run.
 */
class RTXSport$16 implements Runnable {
    final /* synthetic */ RTXSport this$0;

    RTXSport$16(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this$0.Grab();
    }
}
