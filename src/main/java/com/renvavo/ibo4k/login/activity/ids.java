/*
 * Resource names for the login screen, the QR dialog and the shared name/request dialog. They are
 * turned into numeric ids at run time through XUtilits.getIDS, not through generated R fields. If
 * a layout, view or drawable is renamed in resources, its string here must change too. Nothing
 * checks these pairs at build time, so a mismatch only appears when the lookup runs.
 */
package com.renvavo.ibo4k.login.activity;

import android.content.Context;

import com.renvavo.ibo4k.twake.XUtilits;

public class ids {

   public static int getIDS(String id_name, Context mContext,String type) {
       return XUtilits.getIDS(id_name, mContext, type);
   }

    /**
     * layout_name_dialog is shared by ibo.reqdialog and login.playlistnamecode, so both dialogs
     * rely on the same view ids.
     */
    public static String
            layout_login = "activity_login_tube",
            layout_name_qr_dialog = "rtx_qr_dialog",
            id_baselayout = "baselayout",
            id_login_btn_login = "btn_login",
            id_login_ed_password = "ed_password",
            id_login_ed_username = "ed_username",
            id_login_passshow = "passshow",
            id_login_loading="loading",
            id_login_or_myqr="myqr",

            id_login_subtext = "subtext",
            id_main_tital_one = "tital_no_one",
            id_main_tital_tow = "tital_no_tow",
            id_login_version = "version",
            id_login_qr_dialogexit = "dialogexit",
            id_login_qr_button = "login_qr",
            id_login_qr_progresstext = "progresstext",
            id_login_qr_customProgress = "customProgress",
            layout_name_dialog = "aaaaaaaaaa_rtx_dialog",
            id_dialog_ed_text="ed_playst",
            id_dialog_dialogButtonNO="dialogButtonNO",
            id_dialog_dialogButtonOK="dialogButtonOK",

    // IMG ID

        drawable_login_eye_on = "eye_on",
            drawable_login_eye_off = "eye_off";

}
