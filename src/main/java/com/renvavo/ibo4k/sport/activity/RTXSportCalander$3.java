package com.renvavo.ibo4k.sport.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.renvavo.ibo4k.sport.utilis.ImageLoader;

/**
 * Click handler for one of the calendar screen's lists.
 */
class RTXSportCalander$3 implements AdapterView.OnItemClickListener {
    final /* synthetic */ RTXSportCalander this$0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this$0.sportAdaptercalander.setSelectedPosition(i);
        new ImageLoader(this$0, this$0.commonbg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this$0.sportAdaptercalander.getItem(i).getSportthumb());
        this$0.GrabEvent();
    }

    RTXSportCalander$3(RTXSportCalander this$0) {
        this.this$0 = this$0;
    }
}
