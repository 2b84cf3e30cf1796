package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for one of the calendar screen's lists.
 */
class RTXSportCalander$4 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSportCalander this$0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this$0.calanderDateAdapter.setSelectedPosition(i);
        this$0.GrabEvent();
    }

    RTXSportCalander$4(RTXSportCalander this$0) {
        this.this$0 = this$0;
    }
}
