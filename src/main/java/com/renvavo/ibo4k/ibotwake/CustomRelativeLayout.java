/*
 * RelativeLayout subclass that makes itself clickable when constructed. Every constructor calls
 * init, which installs CustomRelativeLayoutClickListener, so any instance placed in a layout opens
 * the sport screen when tapped. getIDS only forwards to XUtilits.getIDS with the arguments
 * reordered.
 */
package com.renvavo.ibo4k.ibotwake;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvavo.ibo4k.twake.XUtilits;

public class CustomRelativeLayout extends RelativeLayout {
    public CustomRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
        setOnClickListener(new CustomRelativeLayoutClickListener(this, context));
    }
    public int getIDS(String type_ids, Context context,String name_ids) {
        return XUtilits.getIDS(name_ids, context, type_ids);
    }
    public  void openActivitywithoutfinish(Context context, String className) {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context; the current screen
        // stays open.
        context.startActivity(new Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
