/*
 * Dispatches a CustomButton click on the clicked view's id: add_playlist opens the login screen,
 * send_request shows ibo's request dialog, and my_id toasts the device id. A view whose id matches
 * none of the three does nothing.
 */
package com.renvavo.ibo4k.ibotwake;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CustomButtonClickListener implements View.OnClickListener {
    CustomButton customButton;
    Context context;
    int sendRequest;
    int addPlaylist;
    int myId;
    CustomButtonClickListener(CustomButton customButton,int myid ,int addPlaylist, Context context, int sendRequest){
        this.customButton = customButton;
        this.myId = myid;
        this.addPlaylist = addPlaylist;
        this.context = context;
        this.sendRequest = sendRequest;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == addPlaylist) {
            customButton.openActivitywithoutfinish(context, "com.renvavo.ibo4k.login.activity.login");
        } else if (v.getId() == sendRequest) {
            ibo.sendreq(context);
        } else if (v.getId() == myId) {
            Toast.makeText(context, "Device ID: " + ibo.getmac(context), Toast.LENGTH_LONG).show();
        }
    }
}
