/*
 * Routes each launch to Feedback_page and lets the static adshown flag decide whether the ad
 * screen also starts.
 */
package com.norberel.lottery_result;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens Feedback_page, shows Advertise_activity over it once, and finishes.
 */
public class MainActivity extends AppCompatActivity {
    // Address of the ad image that Advertise_activity loads into my_image.
    public static String url = "https://firebasestorage.googleapis.com/v0/b/app-bucket.example/o/Advertisement_Files%2Fadvertise_image.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started first so that the ad screen, started next, sits above it in the back stack.
        startActivity(new Intent(this, Feedback_page.class));
        // The flag is static, so it outlives this finished launcher, and a second launch in the
        // same process skips the ad.
        if (!Advertise_activity.adshown) {
            Advertise_activity.adshown = true;
            startActivity(new Intent(this, Advertise_activity.class));
        }
        finish();
    }
}
