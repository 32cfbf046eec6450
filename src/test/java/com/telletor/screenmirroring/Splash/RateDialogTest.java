/*
 * Robolectric tests for the exit screen's rating dialog and the thank-you screen. The first test
 * opens the dialog with back and checks that tapping a star fills it and the ones before it, and
 * that tapping the fourth star starts a market intent. It also checks that yes leads to the
 * thank-you screen and no to the start screen. The second test steps the main looper's clock to
 * pin down when the thank-you screen closes.
 */
package com.telletor.screenmirroring.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.telletor.screenmirroring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import data.AppListApi;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Star ids in order, so index i is star i + 1.
     */
    private static final int[] STARS = {R.id.rate_1, R.id.rate_2, R.id.rate_3, R.id.rate_4, R.id.rate_5};

    @Test
    public void starsFillUpToTheTappedOneAndTheButtonsLeave() {
        // Nothing in this test serves this address, so the exit screen's list request fails and
        // only the dialog is exercised.
        AppListApi.url = "http://127.0.0.1:1/";
        ARY_BackSplash activity = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate_2).performClick();
        for (int i = 0; i < STARS.length; i++) {
            ImageView star = dialog.findViewById(STARS[i]);
            // After tapping star 2, indices 0 and 1 show the fill drawable and 2 to 4 the unfill
            // one; getCreatedFromResId tells which resource each drawable came from.
            assertEquals(i < 2 ? R.drawable.ary_rate_dl_fill : R.drawable.ary_rate_dl_unfill,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        dialog.findViewById(R.id.rate_4).performClick();
        // The market link carries the app's own package name.
        assertEquals("market://details?id=com.telletor.screenmirroring", shadow.getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ARY_Thank.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Yes closes the dialog and opens the thank-you screen but leaves the exit screen running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // No, tapped on a freshly shown dialog, returns to the start screen and finishes the exit
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(ARY_StartSplash.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thankYouScreenClosesTheAppAfterTwoSeconds() {
        ARY_Thank activity = Robolectric.buildActivity(ARY_Thank.class).setup().get();
        // 1900 ms of looper time falls short of the 2000 ms delay, so nothing has finished yet;
        // 100 ms more reaches it exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
