/*
 * Runnable that, when run, calls openMainScreen on the SplashActivity it was given at
 * construction.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.utils;

import com.obmeren.qrscan.barcodescan.reader.generator.free.SplashActivity;

public class SplashActivityLambda implements Runnable{
    /**
     * Strong reference that keeps the activity reachable for as long as this Runnable is held.
     */
    private final SplashActivity splashActivity;

    public SplashActivityLambda(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.openMainScreen();
    }
}
