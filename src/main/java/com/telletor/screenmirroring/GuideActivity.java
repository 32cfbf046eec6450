/*
 * Shows a full-screen guide page with a native banner ad loaded into its container by FBAdLoader.
 * StartApp ads are initialized with the app id from the startup_ini string resource, with the
 * splash and automatic interstitials turned off. The system back key and the on-screen back view
 * both hand control to StartAppAd.onBackPressed before finishing.
 */
package com.telletor.screenmirroring;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import ads.FBAdLoader;
import base.BaseActivity;

public class GuideActivity extends BaseActivity {
    public StartAppAd startAppAd;

    @Override
    public void onBackPressed() {
        // Gives the ad SDK the back press before the activity closes; the back view's listener
        // repeats the same two steps.
        StartAppAd.onBackPressed(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getResources().getString(R.string.startup_ini), false);
        startAppAd = new StartAppAd(this);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_guide);

        // remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAppAd.onBackPressed(GuideActivity.this);
                finish();
            }
        });

        NativeAdLayout adView = findViewById(R.id.nl_FB_Native_Ads_Container);
        LinearLayout nativeBannerAdContainer = findViewById(R.id.llFBNativeAds);
        // The container is made visible up front, whether or not the ad load later succeeds.
        nativeBannerAdContainer.setVisibility(View.VISIBLE);
        FBAdLoader.loadNativeBannerAds(this, adView, nativeBannerAdContainer);
    }
}
