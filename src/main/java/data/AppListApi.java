package data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the JSON list of other apps shown on the exit screen.
 */
public class AppListApi {
    /**
     * Where the list is fetched from; by default the app-list stand-in served on this machine.
     */
    public static String url = "http://localhost:8080/exit_apps.json";

    public interface Callback {
        void onSuccess(int code, String body);

        void onFailure(int code, String message);
    }

    /**
     * Blocks until the answer is in, so it must not run on the UI thread. A 2xx answer goes to
     * onSuccess with its body; any other status, or -1 with the message of an IOException, goes
     * to onFailure.
     */
    public static void fetch(Callback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                callback.onFailure(code, connection.getResponseMessage());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            callback.onSuccess(code, body.toString("UTF-8"));
        } catch (IOException e) {
            callback.onFailure(-1, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
