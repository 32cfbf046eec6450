/*
 * A button opens the device's wireless display settings, switching Wi-Fi on first when it is off.
 * StartApp ads are set up here as on the app's other screens. openWifiDisplaySettings tries three
 * targets in turn and shows "Device not supported" if all of them fail. The system back key and
 * the on-screen back view both pass through StartAppAd.onBackPressed before finishing.
 */
package com.telletor.screenmirroring;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import base.BaseActivity;

public class StartActivity extends BaseActivity {
    public WifiManager wifiManager;
    public StartAppAd startAppAd;

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        finish();
    }

    /**
     * Tries the standard wifi display settings action first. If no activity handles it, it tries a
     * launch intent looked up by the package name below, and any exception there moves on to the
     * cast settings action. Only when that also fails is the toast shown.
     */
    public void openWifiDisplaySettings() {
        try {
            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                String ACTION = "com.samsung.wfd.LAUNCH_WFD_PICKER_DLG";
                // getLaunchIntentForPackage treats the string as a package name and returns null
                // when no launchable package has that name; any exception from starting it is
                // caught below.
                Intent intent = getPackageManager().getLaunchIntentForPackage(ACTION);
                startActivity(intent);
            } catch (Exception e1) {
                try {
                    String ACTION = "android.settings.CAST_SETTINGS";
                    Intent intent = new Intent(ACTION);
                    startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getResources().getString(R.string.startup_ini), false);
        startAppAd = new StartAppAd(this);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_start);
        // The WifiManager comes from the application context, not the activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ImageView btnwifi = findViewById(R.id.widiBtn);
        btnwifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiManager.isWifiEnabled()) {
                    openWifiDisplaySettings();
                } else {
                    // Enabling Wi-Fi is not waited on; the settings open right away, while Wi-Fi
                    // may still be starting.
                    wifiManager.setWifiEnabled(true);
                    openWifiDisplaySettings();
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAppAd.onBackPressed(StartActivity.this);
                finish();
            }
        });
    }
}
