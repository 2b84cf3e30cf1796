package com.lorsato.marglii;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LocaleWrapper;

/**
 * Opened by the home screen when the activation reply says the subscription has expired: shows
 * the device key ("key") to renew it with.
 */
public class SubscriptionActivity extends AppCompatActivity {

    /**
     * The locale wrapper is applied here, before onCreate inflates the layout, so resources are
     * read through the wrapped context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key comes from the intent extra "key". Without it the text is null.
        setContentView(R.layout.activity_subscription);
        ((TextView) findViewById(R.id.device_key)).setText(getIntent().getStringExtra("key"));
    }
}
