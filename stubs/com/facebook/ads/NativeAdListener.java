/*
 * Stand-in for the Facebook Audience Network SDK: just what ads.FBAdLoader uses.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);
}
