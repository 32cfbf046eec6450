/*
 * Robolectric tests for MediaFile. They cover which fields make a file valid and where the
 * dimension limits lie, the exact toString layout, and whether cookies given to the static cookie
 * manager outlive a second init and go out on a connection as one Cookie header. valid() builds a
 * fresh file that passes every check, and each case changes one field of a new copy.
 */
package com.startapp.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MediaFileTest {
    /**
     * Only type, width, height and url are set, and the first assertion shows the remaining
     * defaults still count as valid.
     */
    private static MediaFile valid() {
        MediaFile file = new MediaFile();
        file.setType("video/mp4");
        file.setWidth(640);
        file.setHeight(480);
        file.setUrl("http://ads.example.com/a.mp4");
        return file;
    }

    @Test
    public void validityRules() {
        assertTrue(valid().isValid());
        MediaFile file = valid();
        file.setType("");
        assertFalse(file.isValid());
        file = valid();
        file.setUrl("");
        assertFalse(file.isValid());
        file = valid();
        file.setWidth(null);
        assertFalse(file.isValid());
        file = valid();
        // 5000 is the first height rejected, matching the bounds checked below.
        file.setHeight(5000);
        assertFalse(file.isValid());

        // Bounds are 1 to 4999 inclusive: 0 and 5000 fail, and their neighbours pass.
        assertFalse(MediaFile.isDimensionValid(0));
        assertTrue(MediaFile.isDimensionValid(1));
        assertTrue(MediaFile.isDimensionValid(4999));
        assertFalse(MediaFile.isDimensionValid(5000));
    }

    @Test
    public void toStringListsEveryField() {
        MediaFile file = valid();
        file.setMediaId("m");
        file.setDelivery("progressive");
        file.setBitrate(800);
        file.setScalable(true);
        file.setMaintainAspectRatio(false);
        file.setApiFramework("VPAID");
        // The expected string fixes the field order and labels; mediaId prints as id.
        assertEquals("MediaFile [url=http://ads.example.com/a.mp4, id=m, delivery=progressive, type=video/mp4, "
                + "bitrate=800, width=640, height=480, scalable=true, maintainAspectRatio=false, apiFramework=VPAID]",
                file.toString());
    }

    @Test
    public void cookiesSurviveANewManagerAndGoOutAsOneHeader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        URI uri = URI.create("http://ads.example.com/media/a.mp4");
        MediaFile.initCookieManager(context);
        // Cookies a and b reach the manager as if from a Set-Cookie response header for uri.
        MediaFile.getCookieManager().put(uri, Collections.singletonMap("Set-Cookie", Arrays.asList("a=1", "b=2")));

        // The second init has to bring back the cookies saved under the first for the header check
        // to pass.
        MediaFile.initCookieManager(context);
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        // openConnection does not connect, so applyCookies can only set request properties here;
        // nothing is sent.
        MediaFile.applyCookies(connection, uri.toString());

        String header = connection.getRequestProperty("Cookie");
        // The order within the header is not fixed, so both joins with "; " pass, and the header
        // itself is the failure message.
        assertTrue(header, header.equals("a=1; b=2") || header.equals("b=2; a=1"));
    }
}
