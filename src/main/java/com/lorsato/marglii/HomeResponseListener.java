package com.lorsato.marglii;

import b1.Response;

public final class HomeResponseListener implements Response.Listener<Object> {

    public final HomeActivity homeActivity;

    public HomeResponseListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onResponse(Object resp) {
        String response = (String) resp;
        try {
            homeActivity.new PortalCheckTask().execute(new String[]{response});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
