/*
 * Shows a full-screen grid of apps, each opening its store page, built from a JSON list cached in
 * Prefs under "exit_json". checkExitTime decides the path: a cache under six hours old, or no
 * network, shows the cached list; otherwise fetchExitJson refetches on a new thread. A successful
 * fetch stores the body and a timestamp and calls checkExitTime again, which now sees a fresh
 * cache and shows the list. Pressing back opens a rating dialog instead of closing the screen.
 */
package com.telletor.screenmirroring.Splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telletor.screenmirroring.R;

import adapter.AppListAdapter;
import data.AppListApi;
import data.Prefs;
import util.ImageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ARY_BackSplash extends Activity {
    /**
     * Whole hours between the stored fetch time and now, truncated; written only by checkExitTime.
     */
    public int hoursSinceExit;
    public Prefs prefs;
    public GridView gridView;
    /**
     * Static, so these three parallel lists are shared by all instances; index i in each describes
     * the same app, and showAppList clears and refills them together.
     */
    public static ArrayList<String> appLogos = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    /**
     * Link of the last app tapped in the grid.
     */
    public Uri selectedUri;
    /**
     * Set once a fetch succeeds. An empty cached list, or an empty cache, triggers a refetch only
     * while this is false, which stops repeated fetches that keep returning nothing.
     */
    public boolean responseReceived = false;

    /**
     * Reads the cached JSON, expects a "user" array, rebuilds the three lists from it and gives
     * them to a new AppListAdapter.
     */
    public final void showAppList() {
        String storedJson = prefs.getString("exit_json");

        if (!TextUtils.isEmpty(storedJson)) {
            try {
                JSONObject jObject = new JSONObject(storedJson);
                JSONArray jdata = jObject.getJSONArray("user");
                // The lists are cleared only when the new array has entries, so an empty array
                // leaves the previous static contents in place.
                if (jdata.length() > 0) {
                    appLogos.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < jdata.length(); i++) {
                        // Every element needs app_name, app_package_name, app_logo and app_banner.
                        // A missing key throws JSONException, which ends the loop with the lists
                        // partly refilled and no adapter set.
                        JSONObject appObject = jdata.getJSONObject(i);
                        final String appName = appObject.getString("app_name");
                        final String appPackage = appObject.getString("app_package_name");
                        final String appLogo = appObject.getString("app_logo");
                        // The banner value is discarded, but reading it still makes the key
                        // mandatory.
                        appObject.getString("app_banner");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appPackage);
                        System.out.println("photo_icon -" + appLogo);
                        appLogos.add(appLogo);
                        appNames.add(appName);
                        // The JSON holds only the package name, so the store page link is built
                        // from it here.
                        appLinks.add("https://play.google.com/store/apps/details?id=" + appPackage);
                    }
                    final AppListAdapter adapter = new AppListAdapter(ARY_BackSplash.this, appLinks, appLogos, appNames);
                    // The adapter is attached on the UI thread because showAppList can also run on
                    // the fetch thread, through onSuccess and checkExitTime.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            gridView.setAdapter(adapter);
                        }
                    });
                } else {
                    if (!responseReceived) {
                        fetchExitJson();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!responseReceived) {
            fetchExitJson();
        }

        // The click listener is set on every call, whether or not new data was loaded.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Maps a position past the end back into range by subtracting whole multiples of
                // the list size, in effect position modulo size. With 4 links, position 9 gives
                // 9/4 = 2, then 9 - 8 = 1.
                if (position / appLinks.size() >= 1) {
                    position = position - appLinks.size() * (position / appLinks.size());
                }
                selectedUri = Uri.parse(appLinks.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, selectedUri);
                try {
                    // If nothing can open the link, a toast is shown instead of the exception
                    // escaping.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ARY_BackSplash.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Runs AppListApi.fetch on a new thread. On success it sets responseReceived and caches the
     * body under "exit_json". It also stores the current time under "time_of_get_app_EXIT" in the
     * same pattern that checkExitTime parses, then runs checkExitTime again. On failure nothing is
     * stored or shown.
     */
    public final void fetchExitJson() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                AppListApi.fetch(new AppListApi.Callback() {
                    @Override
                    public void onSuccess(int code, String body) {
                        responseReceived = true;
                        System.out.println("Response-" + body);
                        System.out.println("Code-" + code);

                        prefs.putString("exit_json", body);

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String strDate = sdf.format(cal.getTime());
                        prefs.putString("time_of_get_app_EXIT", strDate);

                        checkExitTime();
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Formats the current time and parses it back with the same second-precision pattern as the
     * stored time, so both compare on equal terms. Milliseconds are divided by 3,600,000 and
     * truncated: 5 h 59 min gives 5, and 6 h gives 6.
     */
    public final void checkExitTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate_new = sdf.format(cal.getTime());
        String strDate_old = prefs.getString("time_of_get_app_EXIT");

        //Get time difference
        try {
            Date dateNew = sdf.parse(strDate_new);
            // If the stored time is missing or cannot be parsed, the catch below sets the age to
            // 0, so the cached path is taken.
            Date dateOld = sdf.parse(strDate_old);
            long difference = dateNew.getTime() - dateOld.getTime();
            hoursSinceExit = (int) (difference / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        // Ages 0 to 5 show the cache. Ages of 6 or more, and negative ages (a stored time later
        // than now), go to the network check.
        if (hoursSinceExit >= 0 && hoursSinceExit < 6) {
            //dont call exit api else show exit popup
            showAppList();
        } else {
            //Call exit api
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // isConnectedOrConnecting also counts a connection that is still being set up as
            // online.
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

            if (isConnected) {
                // Refetching sends control back here through onSuccess, where the new timestamp
                // gives an age of 0.
                fetchExitJson();
            } else {
                //no network av
                showAppList();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // prefs and gridView have to be set before checkExitTime, which reads both.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ary_activity_back);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = Prefs.getInstance(this);

        gridView = findViewById(R.id.gvAppList);

        checkExitTime();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back keeps this screen open. Instead it shows a
        // rating dialog that a tap outside dismisses.
        final Dialog dialog = new Dialog(ARY_BackSplash.this, R.style.ThemeRateDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.ary_rate_dlg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.RateEffect;

        final ImageView btnYes = dialog.findViewById(R.id.btn_yes);
        final ImageView btnNo = dialog.findViewById(R.id.btn_no);
        final ImageView rate1 = dialog.findViewById(R.id.rate_1);
        final ImageView rate2 = dialog.findViewById(R.id.rate_2);
        final ImageView rate3 = dialog.findViewById(R.id.rate_3);
        final ImageView rate4 = dialog.findViewById(R.id.rate_4);
        final ImageView rate5 = dialog.findViewById(R.id.rate_5);

        // Each star fills itself and every lower star and empties the higher ones.
        rate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate1);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate2);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate3);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate4);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate5);
            }
        });

        rate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate2);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate1);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate3);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate4);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate5);
            }
        });

        rate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate3);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate1);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate2);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate4);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_unfill, rate5);
                // Three stars only thank the user; four and five also open this app's own store
                // page.
                Toast.makeText(ARY_BackSplash.this, "Thank You For given Review..", Toast.LENGTH_LONG).show();
            }
        });

        rate4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate4);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate1);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate2);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate3);
                rate5.setImageDrawable(getResources().getDrawable(R.drawable.ary_rate_dl_unfill));

                // Uses the market scheme with this app's package name; if no app handles it, a
                // toast is shown.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ARY_BackSplash.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        rate5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate5);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate1);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate2);
                ImageHelper.setDrawable(ARY_BackSplash.this, R.drawable.ary_rate_dl_fill, rate4);
                // Together with the lines above, all five stars end up filled.
                rate3.setImageDrawable(getResources().getDrawable(R.drawable.ary_rate_dl_fill));

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ARY_BackSplash.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No goes to ARY_StartSplash and finishes this screen, so back from there does not
                // return here.
                startActivity(new Intent(ARY_BackSplash.this, ARY_StartSplash.class));
                ARY_BackSplash.this.finish();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Yes starts ARY_Thank but leaves this activity running underneath it.
                startActivity(new Intent(ARY_BackSplash.this, ARY_Thank.class));
            }
        });
        dialog.show();
    }
}
