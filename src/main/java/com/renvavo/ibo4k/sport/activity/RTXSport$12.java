package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for one of the activity's lists.
 */
class RTXSport$12 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSport this$0;

    @Override
    public native void onItemClick(AdapterView<?> adapterView, View view, int i, long j);

    RTXSport$12(RTXSport this$0) {
        this.this$0 = this$0;
    }
}
