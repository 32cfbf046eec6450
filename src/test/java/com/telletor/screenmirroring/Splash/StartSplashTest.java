/*
 * Checks the start screen's navigation: the Start and Guide buttons each start their own activity,
 * and back starts the exit screen and finishes this one.
 */
package com.telletor.screenmirroring.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telletor.screenmirroring.GuideActivity;
import com.telletor.screenmirroring.R;
import com.telletor.screenmirroring.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {
    @Test
    public void buttonsOpenTheirScreensAndBackOpensTheExitScreen() {
        ARY_StartSplash activity = Robolectric.buildActivity(ARY_StartSplash.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btnStart).performClick();
        // Each click starts one activity and each getNextStartedActivity consumes one recorded
        // intent, so every check sees the intent from the click just before it.
        assertEquals(StartActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnGuide).performClick();
        assertEquals(GuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(ARY_BackSplash.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // finish follows startActivity in onBackPressed, so the start screen is finishing once the
        // exit screen has been started.
        assertTrue(activity.isFinishing());
    }
}
