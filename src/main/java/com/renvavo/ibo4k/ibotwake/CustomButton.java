/*
 * Button subclass that sets up its own click handling when inflated from a layout. Every
 * constructor calls init, which resolves the ids my_id, add_playlist and send_request by name and
 * passes them to CustomButtonClickListener. One class therefore serves three buttons, and the id
 * given in the layout decides the action.
 */
package com.renvavo.ibo4k.ibotwake;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.renvavo.ibo4k.twake.XUtilits;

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
    private void init(Context context) {
        setOnClickListener(new CustomButtonClickListener(this, getIDS(XUtilits.type_ids, context, "my_id"),
                getIDS(XUtilits.type_ids, context, "add_playlist"), context, getIDS(XUtilits.type_ids, context, "send_request")));
    }
    public String type_ids;
    public int getIDS(String type_ids, Context context,String name_ids) {
        return XUtilits.getIDS(name_ids, context, type_ids);
    }
    public  void openActivitywithoutfinish(Context context, String className) {
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from any Context, not only an
        // Activity; the calling screen is not finished.
        context.startActivity(new Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
