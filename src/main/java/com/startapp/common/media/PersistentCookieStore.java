/*
 * Persists cookies across store instances. add writes each cookie as a JSON record in the
 * "cookies" preferences file, the constructor reads every record back into a fresh in-memory
 * store, and reads go straight to that store. Records are keyed by name, domain and path, so
 * adding a cookie with the same three replaces its earlier record. Removal deletes the saved
 * record first, then the one in memory.
 */
package com.startapp.common.media;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A CookieStore that keeps a copy of every cookie in SharedPreferences, so that a new store made
 * from the same context starts with the cookies an earlier one was given. Matching and expiry are
 * left to the JDK's in-memory store.
 */
public class PersistentCookieStore implements CookieStore {
    /**
     * A fresh CookieManager's store starts empty, so each instance holds only what the constructor
     * loads and what is added later.
     */
    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        // Each value is expected to be a JSON string; a record that fails to parse is skipped and
        // the rest still load.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject((String) entry.getValue());
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                // getLong and getInt throw JSONException when the field is absent, which drops
                // that whole record through the catch below.
                cookie.setMaxAge(json.getLong("maxAge"));
                cookie.setVersion(json.getInt("version"));
                String uri = json.optString("uri", null);
                // With a null uri the JDK store still keeps the cookie but files it under no URI.
                store.add(uri == null ? null : URI.create(uri), cookie);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: cookie a with no domain and no path gives "a;null;null", because string
     * concatenation writes null as that word.
     */
    private static String key(HttpCookie cookie) {
        return cookie.getName() + ";" + cookie.getDomain() + ";" + cookie.getPath();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // Memory is updated first, so a JSON failure below still leaves the cookie usable in this
        // process.
        store.add(uri, cookie);
        try {
            // JSONObject.put with a null value removes the key, so an absent uri, domain or path
            // is not written, and optString with a null fallback reads it back as null.
            JSONObject json = new JSONObject()
                    .put("uri", uri == null ? null : uri.toString())
                    .put("name", cookie.getName())
                    .put("value", cookie.getValue())
                    .put("domain", cookie.getDomain())
                    .put("path", cookie.getPath())
                    .put("maxAge", cookie.getMaxAge())
                    .put("version", cookie.getVersion());
            preferences.edit().putString(key(cookie), json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Deleted by the same name;domain;path key, so the saved record goes even if the in-memory
        // remove returns false.
        preferences.edit().remove(key(cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // Clears every saved record, whatever removeAll then reports for memory.
        preferences.edit().clear().apply();
        return store.removeAll();
    }
}
