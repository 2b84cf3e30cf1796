/*
 * Click handler for CustomRelativeLayout that opens the RTXSport activity by class name through
 * the layout's helper, whichever view was clicked.
 */
package com.renvavo.ibo4k.ibotwake;

import android.content.Context;
import android.view.View;

class CustomRelativeLayoutClickListener implements View.OnClickListener {
    CustomRelativeLayout customRelativeLayout;
    Context context;
    CustomRelativeLayoutClickListener(CustomRelativeLayout customRelativeLayout,Context context){
        this.customRelativeLayout = customRelativeLayout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        customRelativeLayout.openActivitywithoutfinish(context, "com.renvavo.ibo4k.sport.activity.RTXSport");
    }
}
