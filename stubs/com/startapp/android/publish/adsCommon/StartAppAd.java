/*
 * Stand-in for the StartApp ad SDK: the calls the app makes, showing nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void onBackPressed(Context context) {
    }
}
