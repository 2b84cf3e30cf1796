package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for one of the activity's lists.
 */
class RTXSport$12 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSport this$0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this$0.leaguesAdapter.setSelectedPosition(i);
        this$0.leaugelook(i);
        this$0.Grabevent(i);
    }

    RTXSport$12(RTXSport this$0) {
        this.this$0 = this$0;
    }
}
