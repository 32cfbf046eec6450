/*
 * Stand-in for the Facebook Audience Network SDK: just what ads.FBAdLoader uses.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /**
     * A plain box with the word "Ad", 100dp tall.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setHeight((int) (100 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
