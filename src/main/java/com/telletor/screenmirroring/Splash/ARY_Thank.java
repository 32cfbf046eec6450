/*
 * Shows the thank-you layout; after a 2000 ms delay on the main thread it finishes this activity
 * and those below it in the task that share its affinity.
 */
package com.telletor.screenmirroring.Splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.telletor.screenmirroring.R;

/**
 * Thanks the user, then closes the app two seconds later.
 */
public class ARY_Thank extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ary_activity_thank);

        // Handler() binds to the looper of the thread running onCreate, the main one, so the
        // Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
