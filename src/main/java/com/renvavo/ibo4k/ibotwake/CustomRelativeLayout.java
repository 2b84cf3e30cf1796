package com.renvavo.ibo4k.ibotwake;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Every constructor ends with init(context), so inflated and code-built views get the same setup.
 */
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
    private native void init(Context context);
    /**
     * Same signature as CustomButton.getIDS; keep the two in step.
     */
    public native int getIDS(String type_ids, Context context,String name_ids);
    public  native void openActivitywithoutfinish(Context context, String className);

}
