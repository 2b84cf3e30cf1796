package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for one of the calendar screen's lists.
 */
class RTXSportCalander$5 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSportCalander this$0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this$0.calanderEventAdapter.setSelectedPosition(i);
    }

    RTXSportCalander$5(RTXSportCalander this$0) {
        this.this$0 = this$0;
    }
}
