package com.renvavo.ibo4k.sport.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press handler. Its boolean result tells Android whether the long press was consumed.
 */
class RTXSport$13 implements AdapterView.OnItemLongClickListener {
    final /* synthetic */ RTXSport this$0;

    RTXSport$13(RTXSport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public native boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
