package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvavo.ibo4k.sport.modle.EventPortal;

/**
 * Click handler for one of the activity's lists.
 */
class RTXSport$14 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSport this$0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        EventPortal event = this$0.eventAdapter.getItem(i);
        this$0.eventAdapter.setSelectedPosition(i);
        this$0.Grabchannel(event.getMidEvent(), event.getMstrEvent(), event.getMstrLeague(), event.getMdateEvent(), event.getMstrThumb());
    }

    RTXSport$14(RTXSport this$0) {
        this.this$0 = this$0;
    }
}
