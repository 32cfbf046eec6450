/*
 * Robolectric tests for the exit screen's app list, driven by a local HTTP server that counts
 * requests and answers with the current status and body. Each test points AppListApi.url at that
 * server, resets the Prefs singleton, and can seed the cache with a JSON list and a fetch time set
 * some hours back. The cases cover fetching when nothing is cached, showing the cache while it is
 * fresh or the device is offline, opening a store page on tap, and what happens with a bad entry,
 * an empty list, empty cached text or a failed fetch.
 */
package com.telletor.screenmirroring.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telletor.screenmirroring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import data.AppListApi;
import data.Prefs;

@RunWith(RobolectricTestRunner.class)
public class BackSplashTest {
    /**
     * Three apps in the shape the exit screen reads: a user array of objects with name, package,
     * logo and banner fields.
     */
    private static final String LIST = "{\"user\":[" + app("a.one") + "," + app("b.two") + "," + app("c.three") + "]}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * AtomicInteger because the handler runs on the server's thread while the test reads the count
     * on its own.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private HttpServer server;
    /**
     * status and body are read on each request, so a test can change them between opens to vary
     * the answer.
     */
    private int status = 200;
    private String body = LIST;
    private Prefs prefs;

    private static String app(String pkg) {
        // Name and package are the same string, so both the cell's text and the store link can be
        // checked against pkg; the logo address is not served by this test's server.
        return "{\"app_name\":\"" + pkg + "\",\"app_package_name\":\"" + pkg
                + "\",\"app_logo\":\"http://127.0.0.1:1/logo.png\",\"app_banner\":\"b.png\"}";
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            byte[] bytes = body.getBytes("UTF-8");
            // For an empty body this passes 0, which HttpServer takes as chunked encoding of
            // unknown length; the client still reads an empty body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // AppListApi.url is static, so every fetch in this test goes to the local server.
        AppListApi.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/exit_apps.json";
        // Prefs is one per process; each test has a new application.
        java.lang.reflect.Field instance = Prefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance bind to this test's application.
        instance.set(null, null);
        prefs = Prefs.getInstance(app);
    }

    @After
    public void tearDown() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Example: hoursOld 6 stamps a time 21,600,000 ms before now, formatted as dd-MM-yyyy HH:mm:ss
     * in the default time zone.
     */
    private void cache(String json, int hoursOld) {
        prefs.putString("exit_json", json);
        prefs.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hoursOld * 3600_000L)));
    }

    /** Opens the exit screen and gives its fetch thread time to answer. */
    private GridView open() throws InterruptedException {
        GridView grid = Robolectric.buildActivity(ARY_BackSplash.class).setup().get().findViewById(R.id.gvAppList);
        // Each of 20 rounds sleeps 25 ms of real time for the background fetch and then runs 100
        // ms of main-looper time for posted results, which is 500 ms of wall time in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return grid;
    }

    @Test
    public void fetchesWhenNothingIsCachedAndOpensTheStorePage() throws Exception {
        GridView grid = open();

        // With nothing cached there is exactly one request, and its body is stored verbatim along
        // with a time stamp.
        assertEquals(1, fetches.get());
        assertEquals(LIST, prefs.getString("exit_json"));
        assertNotNull(prefs.getString("time_of_get_app_EXIT"));
        assertEquals(3, grid.getAdapter().getCount());
        // getView at position 1 builds the second app's cell, so its name is b.two.
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvAppName);
        assertEquals("b.two", name.getText().toString());

        // Clicking position 1 must start a view intent for b.two's Google Play page.
        grid.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=b.two",
                shadowOf(app).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the second click takes the error path and shows the toast.
        shadowOf(app).checkActivities(true);
        grid.performItemClick(null, 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cacheIsShownUnlessSixHoursOldWithANetwork() throws Exception {
        String cached = "{\"user\":[" + app("x.cached") + "]}";
        // At 5 hours old the one-app cache is shown and no request is made.
        cache(cached, 5);
        assertEquals(1, open().getAdapter().getCount());
        assertEquals(0, fetches.get());

        // At 6 hours the cache is too old, so the fetched list of three is shown.
        cache(cached, 6);
        assertEquals(3, open().getAdapter().getCount());
        assertEquals(1, fetches.get());

        cache(cached, 6);
        // With no active network the 6-hour-old cache is shown and the count stays at 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1, open().getAdapter().getCount());
        assertEquals(1, fetches.get());
    }

    @Test
    public void badEntriesEmptyListsAndFailedFetchesChangeNothing() throws Exception {
        // The entry lacks app_banner, and the grid ends up with no adapter.
        cache("{\"user\":[{\"app_name\":\"n\",\"app_package_name\":\"p\",\"app_logo\":\"l\"}]}", 0);
        assertNull(open().getAdapter());

        body = "{\"user\":[]}";
        cache(body, 0);
        open();
        // The counter spans the whole test: one request by the end of the first two opens, then
        // one more for each of the next two.
        assertEquals(1, fetches.get());

        body = "";
        cache(body, 0);
        open();
        assertEquals(2, fetches.get());

        // A 500 answer with a 7-hour-old cache: the request is made, but the stored list stays
        // LIST.
        status = 500;
        cache(LIST, 7);
        open();
        assertEquals(3, fetches.get());
        assertEquals(LIST, prefs.getString("exit_json"));
    }
}
