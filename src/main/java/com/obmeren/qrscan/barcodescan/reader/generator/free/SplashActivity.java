/*
 * Launch screen: onCreate posts a runnable built from this activity on the main looper, and
 * SPLASH_DELAY later the app moves on to Main2Activity, which AppStartTest checks by idling two
 * seconds.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obmeren.qrscan.barcodescan.reader.generator.free.utils.SplashActivityLambda;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds; AppStartTest idles for 2 seconds, so the handoff must come before that.
     */
    private static final long SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashActivityLambda(this), SPLASH_DELAY);
    }

    public void openMainScreen() {
        startActivity(new Intent(SplashActivity.this, Main2Activity.class));
        // Finishing takes the splash off the back stack, so back from Main2Activity does not
        // return here.
        finish();
    }
}
