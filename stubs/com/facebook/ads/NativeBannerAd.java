/*
 * Stand-in for the Facebook Audience Network SDK: just what ads.FBAdLoader uses.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    public NativeBannerAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /**
     * Answers at once with this one placeholder ad.
     */
    public void loadAd(LoadConfig config) {
        config.listener.onAdLoaded(this);
    }

    public static class LoadConfig {
        NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
