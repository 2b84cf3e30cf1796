/*
 * Shows this device's MAC address as its ID and sends an encrypted, signed device description to a
 * server to fetch playlist information. onCreate picks a TV, tablet or mobile layout, decrypts the
 * two keys and looks up and registers the MAC address. It then builds the payload with
 * buildSignedPayload and queues the first request. Those steps must stay in that order, because
 * the payload reads both keys and macAddress. requestPlaylistInfo and checkConnectivity are
 * static, reuse the queue made in onCreate and pair their requests with their own listeners, while
 * the OK button leaves for HomeActivity.
 */
package com.lorsato.marglii;

import android.app.ActionBar;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.renvavo.ibo4k.ibotwake.ibo;

import app.callbacks.AppSettings;
import app.callbacks.AppJsonPostRequest;
import app.callbacks.CipherUtil;
import app.callbacks.InstructionsErrorListener;
import app.callbacks.InstructionsKeyErrorListener;
import app.callbacks.InstructionsKeyListener;
import app.callbacks.InstructionsResponseListener;
import app.callbacks.InstructionsUrlListener;
import app.callbacks.InstructionsJsonRequest;
import app.callbacks.LocaleWrapper;
import app.callbacks.MacAddressHelper;
import app.callbacks.MacRegistrar;
import app.callbacks.StackTraceErrorListener;

import util.AppUtils;

public class InstructionsActivity extends AppCompatActivity {
    public TextView deviceIdView, deviceKeyView;
    public Button okButton;
    public boolean isTablet;
    public DisplayMetrics displayMetrics;
    /**
     * Stays empty unless the MAC lookup in onCreate succeeds; buildSignedPayload sends whatever it
     * holds.
     */
    public String macAddress = "";
    public RelativeLayout topLayout;
    /**
     * The one queue of this screen's requests and their retries; it is stopped at onDestroy.
     */
    public RequestQueue requestQueue;
    public static final int DEFAULT_FLAG = 0x00000000;

    /**
     * onCreate turns each wrapped value into the plain key field of the same group, using
     * CipherUtil.decrypt with the bytes of its label. The plain key fields stay empty until that
     * succeeds.
     */
    public String wrappedSigningKey = "0oKYDCQ5qAhvukfPbXbcJybTBUe2HtPxTmQ6NXo9kXLvn_2_ezixSBmllW9mQJkG_Ey5i-qEucNKhWLQuy8AAHoXZNwn71At0PbkvbUC9G4=";
    public String signingKeyLabel = "REPLACE_WITH_KEY";
    public String signingKey = "";
    public String wrappedEncryptionKey = "0hdR-WrhOYZ9RDoSfpm-7dr6UanvZ-lwoemCuT9_hZLG3_DtACgqja2bq2RLPz8m";
    public String encryptionKeyLabel = "REPLACE_WITH_KEY";
    public String encryptionKey = "";

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        isTablet = getResources().getBoolean(R.bool.isTablet);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.d("InstructionsActivity", "onCreate: " + isTablet + " " + displayMetrics.densityDpi + " " + displayMetrics.density + " " + displayMetrics.widthPixels + " " + displayMetrics.heightPixels);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // TV devices get their own layout; otherwise the isTablet resource picks the tablet or the
        // mobile one.
        if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
            setContentView(R.layout.activity_instructions_tv);
        } else {
            if (isTablet) {
                setContentView(R.layout.activity_instructions);
            } else {
                setContentView(R.layout.activity_instructions_mobile);
            }
        }


        try {
            // A failed decryption is only logged, and the key field keeps its previous value.
            signingKey = CipherUtil.decrypt(wrappedSigningKey, signingKeyLabel.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptionKey = CipherUtil.decrypt(wrappedEncryptionKey, encryptionKeyLabel.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            topLayout = findViewById(R.id.top_relative_layout);
            topLayout.setBackgroundColor(ContextCompat.getColor(InstructionsActivity.this, R.color.colorBlack));
        } catch (Exception e) {
            topLayout.setBackgroundColor(ContextCompat.getColor(InstructionsActivity.this, R.color.colorSettingBackground));
            e.printStackTrace();
        }

        if (isTablet) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(8);
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            HomeActivity.hideSystemUi(InstructionsActivity.this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        TextView settingsTextView = (TextView) findViewById(R.id.settings_text);
        // Loads the custom font from the app's assets each time the screen is created.
        Typeface tfont = Typeface.createFromAsset(getAssets(), "santor.otf");
        settingsTextView.setTypeface(tfont);


        try {
            // Both branches use the first address. An empty array throws inside this try, leaving
            // macAddress empty and nothing registered.
            String[] list = MacAddressHelper.getMacAddresses(InstructionsActivity.this);
            if (list.length > 1)
            {
                // Colons are percent-encoded before registering, so 00:11:22:33:44:55 becomes
                // 00%3A11%3A22%3A33%3A44%3A55; macAddress keeps the plain form for display and the
                // payload.
                MacRegistrar.register(list[0].replace(":", "%3A"));
                macAddress = list[0];
            } else {
                macAddress = list[0];
                MacRegistrar.register(list[0].replace(":", "%3A"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        deviceIdView = (TextView) findViewById(R.id.device_id);
        deviceKeyView = (TextView) findViewById(R.id.device_key);
        okButton = (Button) findViewById(R.id.ok_button);
        deviceIdView.setText(macAddress);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Intent intent = new Intent(InstructionsActivity.this, HomeActivity.class);
                    intent.putExtra("playlist", "yes");
                    // NEW_TASK with CLEAR_TASK empties the task, so Back from HomeActivity does
                    // not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // Built only here, after the MAC lookup, so the payload carries the address shown on
            // screen.
            org.json.JSONObject requestJson = buildSignedPayload();
            // The queue exists only once this line runs; requestPlaylistInfo and checkConnectivity
            // read it and must not be called before.
            requestQueue = Volley.newRequestQueue(InstructionsActivity.this);
            String endpoint = AppSettings.defaultServerUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            // The request goes to ibo.adminlink(), and its response and errors go to the
            // Instructions listeners, which get the activity.
            InstructionsJsonRequest jsonObjectRequest = new InstructionsJsonRequest(ibo.adminlink(), requestJson, new InstructionsResponseListener(InstructionsActivity.this), new InstructionsErrorListener(InstructionsActivity.this));
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Builds {"data": encrypted, "signature": sig}: the JSON of mac_address, app_type and version
     * is encrypted with encryptionKey, and the encrypted text's UTF-8 bytes are signed with
     * HMAC-SHA256 under signingKey. A signing failure leaves signature as an empty string while
     * data is still sent. Any earlier failure returns the body with whatever fields were already
     * put.
     */
    public final org.json.JSONObject buildSignedPayload() {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            org.json.JSONObject inner = new org.json.JSONObject();
            inner.put("mac_address", macAddress);
            inner.put("app_type", AppSettings.platformName);
            inner.put("version", AppSettings.appVersion);

            String encrypted = AppUtils.encrypt(encryptionKey, inner.toString());
            String signature = "";
            try {
                javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
                mac.init(new javax.crypto.spec.SecretKeySpec(signingKey.getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
                byte[] digest = mac.doFinal(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                // The 32-byte digest becomes 44 Base64 characters, and the DEFAULT flag appends a
                // line break, which is part of the sent value.
                signature = android.util.Base64.encodeToString(digest, android.util.Base64.DEFAULT);
            } catch (Exception sigEx) {
                sigEx.printStackTrace();
            }

            body.put("data", encrypted);
            body.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Second playlist request: rebuilds the payload from the current keys and MAC address and
     * sends it through the activity's queue, with the key listeners instead of the ones used in
     * onCreate.
     */
    public static void requestPlaylistInfo(InstructionsActivity activity) {
        try {
            // This assignment changes the global server URL for every later reader of AppSettings.
            AppSettings.defaultServerUrl = System.getProperty("appconfig.defaultServerUrl", "https://example.com/");
            org.json.JSONObject requestJson = activity.buildSignedPayload();
            RequestQueue requestQueue = activity.requestQueue;
            String endpoint = AppSettings.defaultServerUrl + "/api/MBBPj5UwlCmTstXGb/android/playlist_information";
            AppJsonPostRequest jsonObjectRequest = new AppJsonPostRequest(
                    ibo.adminlink(), requestJson,
                    new InstructionsKeyListener(activity),
                    new InstructionsKeyErrorListener(activity));
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to ibo.fakeone() and passes the text response to InstructionsUrlListener;
     * failures only print a stack trace.
     */
    public static void checkConnectivity(InstructionsActivity activity) {
        try {
            RequestQueue requestQueue = activity.requestQueue;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, ibo.fakeone(),
                    new InstructionsUrlListener(activity), new StackTraceErrorListener());
            // 9 s timeout and one retry; with a backoff multiplier of 1, the retry gets 9000 +
            // 9000 × 1 = 18000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(9000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
