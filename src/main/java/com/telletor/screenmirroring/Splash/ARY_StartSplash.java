/*
 * Entry screen with two buttons, each starting another activity on top of this one, while back
 * replaces this screen with the exit screen.
 */
package com.telletor.screenmirroring.Splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telletor.screenmirroring.GuideActivity;
import com.telletor.screenmirroring.R;
import com.telletor.screenmirroring.StartActivity;

/**
 * Start screen: Start opens the cast screen, Guide the guide, and back the exit screen.
 */
public class ARY_StartSplash extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ary_activity_start);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays in the stack, so back from the cast screen returns here.
                startActivity(new Intent(ARY_StartSplash.this, StartActivity.class));
            }
        });

        findViewById(R.id.btnGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ARY_StartSplash.this, GuideActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish after startActivity takes this screen out of the stack, so it is not left under
        // the exit screen.
        startActivity(new Intent(this, ARY_BackSplash.class));
        finish();
    }
}
