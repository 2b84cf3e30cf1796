package com.renvavo.ibo4k.ibotwake;

import android.app.ProgressDialog;
import android.content.Context;

public class ibo {

    /**
     * One static dialog shared by all callers. Holding it also keeps its context alive.
     */
    public  static ProgressDialog progressDialog;

 /**
  * The boolean parameter is named str, but it is a flag, not text.
  */
 public static native void ProgressDialog(Context context, boolean str);
 public static native String delete();
 public static native String adminlink();

 public static native void sendreq(Context context);
    public static native String fakelink(String mac);

    public static native String iiv(String mac);

    public static native String fakeone();

    public static native String faketow();
    public static native void reqdialog(Context mContext, String mac);
    public static native String getmac(Context mContext);

    public static native String getinfo(String info);

    public static native void callreq(Context mContext, String s, String s1);

}
