package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvavo.ibo4k.sport.modle.TVEventPortal;

/**
 * Click handler for one of the activity's lists.
 */
class RTXSport$15 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSport this$0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        TVEventPortal event = this$0.tvEventAdapter.getItem(i);
        this$0.tvEventAdapter.setSelectedPosition(i);
        this$0.Grabchannel(event.getkidEvent(), event.getkstrEvent(), event.getkstrSport(), event.getkdateEvent() + " " + event.getkstrTime(), event.getkstrEventThumb());
    }

    RTXSport$15(RTXSport this$0) {
        this.this$0 = this$0;
    }
}
