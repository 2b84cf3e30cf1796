package com.renvavo.ibo4k.ibotwake;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Every constructor calls init(context) right after super. Setup is the same whichever constructor
 * the layout inflater picks.
 */
public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
        init(context);
    }
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private native void init(Context context);
    public String type_ids;
    /**
     * The parameter type_ids shadows the public field of the same name.
     */
    public native int getIDS(String type_ids, Context context,String name_ids);
    public  native void openActivitywithoutfinish(Context context, String className);

}
