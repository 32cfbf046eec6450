/*
 * Checks that GuideActivity leaves its ad container visible with exactly one view inside the
 * native ad layout, and that tapping the back image finishes the activity.
 */
package com.telletor.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Test
    public void showsTheAdInItsContainerAndBackImageFinishes() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFBNativeAds).getVisibility());
        // One child means exactly one ad view was added after the load.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.nl_FB_Native_Ads_Container)).getChildCount());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
