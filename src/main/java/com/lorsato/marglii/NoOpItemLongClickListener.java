/*
 * Long-click handler that does nothing and returns false, so the long press stays unconsumed.
 */
package com.lorsato.marglii;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

}
