package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings, one instance per process over one SharedPreferences file.
 */
public class Prefs {
    private static Prefs instance;
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static synchronized Prefs getInstance(Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
