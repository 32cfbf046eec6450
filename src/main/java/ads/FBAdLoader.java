package ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.telletor.screenmirroring.R;

/**
 * Loads one Facebook native banner ad into a screen's ad container.
 */
public class FBAdLoader {
    /**
     * Renders the ad into adView once it loads; on an error the container is hidden.
     */
    public static void loadNativeBannerAds(final Activity activity, final NativeAdLayout adView,
                                           final LinearLayout container) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getString(R.string.fb_native_banner_id));
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adView.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                container.setVisibility(View.GONE);
            }
        };
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
    }
}
