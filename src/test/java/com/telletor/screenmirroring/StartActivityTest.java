/*
 * Robolectric tests for the cast screen's button and back image. With wifi off, a tap should turn
 * wifi on and open the wifi display settings. When activities are checked and nothing resolves, a
 * tap shows a toast, and once a cast settings handler is registered the same tap opens cast
 * settings instead. The back image finishes the screen.
 */
package com.telletor.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void castTurnsWifiOnAndOpensDisplaySettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi starts off, so the assertion below shows that the tap itself turned it on.
        wifi.setWifiEnabled(false);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        activity.findViewById(R.id.widiBtn).performClick();

        assertTrue(wifi.isWifiEnabled());
        // Without checkActivities Robolectric records any intent, so the wifi display settings
        // intent is the one started.
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void fallsBackToCastSettingsThenToast() {
        // From here startActivity throws when no activity resolves the intent, which lets the
        // fallbacks run.
        shadowOf(app).checkActivities(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        activity.findViewById(R.id.widiBtn).performClick();
        // No settings activity is registered yet, so the tap ends in the toast.
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());

        ResolveInfo cast = new ResolveInfo();
        cast.activityInfo = new ActivityInfo();
        cast.activityInfo.packageName = "com.android.settings";
        cast.activityInfo.name = "CastSettings";
        // Only the cast settings action gets a handler, so the next tap opens cast settings.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.CAST_SETTINGS"), cast);
        activity.findViewById(R.id.widiBtn).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backImageFinishes() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
