/*
 * Holds the attributes of one media file entry (address, type string, delivery, bitrate, pixel
 * size, scaling flags and API framework) and decides through isValid whether it can be used. It
 * also keeps one process-wide CookieManager backed by a PersistentCookieStore. initCookieManager
 * has to run before applyCookies will attach anything, because applyCookies does nothing while
 * that manager is null.
 */
package com.startapp.common.media;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class MediaFile {
    public String url;
    public String mediaId;
    public String delivery;
    public String type;
    public Integer bitrate;
    public Integer width;
    public Integer height;
    public Boolean scalable;
    public Boolean maintainAspectRatio;
    public String apiFramework;

    /**
     * Static, so every MediaFile and every caller of applyCookies share this one manager; it stays
     * null until initCookieManager runs.
     */
    public static CookieManager cookieManager;

    public MediaFile() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMediaId(String id) {
        this.mediaId = id;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return this.height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setScalable(Boolean scalable) {
        this.scalable = scalable;
    }

    public void setMaintainAspectRatio(Boolean maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    @Override
    public String toString() {
        return "MediaFile [url=" + this.url + ", id=" + this.mediaId + ", delivery=" + this.delivery + ", type=" +
                this.type + ", bitrate=" + this.bitrate + ", width=" + this.width + ", height=" + this.height +
                ", scalable=" + this.scalable + ", maintainAspectRatio=" + this.maintainAspectRatio +
                ", apiFramework=" + this.apiFramework + "]";
    }

    public static void initCookieManager(Context context) {
        // ACCEPT_ALL stores cookies from any host; calling this again replaces the manager and its
        // store.
        MediaFile.cookieManager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
    }

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    /**
     * Asks the manager for cookies matching the URL and the connection's current request headers,
     * then joins the "Cookie" values with "; " into one header, so values a=1 and b=2 become "a=1;
     * b=2". A malformed url makes URI.create throw IllegalArgumentException.
     */
    public static void applyCookies(HttpURLConnection urlConnection, String url) throws IOException {
        CookieManager cookieManager = MediaFile.cookieManager;
        // Only if cookieManager was initialized
        if (cookieManager != null) {
            Map<String, List<String>> cookieMap = cookieManager.get(URI.create(url), urlConnection.getRequestProperties());
            if (cookieMap != null && cookieMap.size() > 0 && cookieMap.get("Cookie").size() > 0) {
                urlConnection.addRequestProperty("Cookie", TextUtils.join("; ", cookieMap.get("Cookie")));
            }
        }
    }

    /**
     * Valid only with a non-empty type, a non-empty url, and both width and height present and in
     * isDimensionValid's range; nulls are checked before the Integers are unboxed.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.getType())) {
            return false;
        }

        Integer height = this.getHeight();
        Integer width = this.getWidth();

        if (height == null || width == null || !isDimensionValid(height) || !isDimensionValid(width)) {
            return false;
        }

        return !TextUtils.isEmpty(this.getUrl());
    }

    /**
     * Accepts 1 to 4999 inclusive; 0, negative values and 5000 are all rejected.
     */
    public static boolean isDimensionValid(int dimension) {
        return dimension > 0 && dimension < 5000;
    }
}
