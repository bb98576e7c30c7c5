package com.obmeren.qrscan.barcodescan.reader.generator.free;

import android.app.Application;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the one interstitial ad that every screen shares; the screens ask it whether an ad is
 * ready and have it shown on back.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    public InterstitialAd mInterstitialAdfb;

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        LoadAdsFb();
    }

    public void LoadAdsFb() {
        mInterstitialAdfb = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_ad_unit_id));
        mInterstitialAdfb.loadAd();
    }

    public boolean isLoaded() {
        return mInterstitialAdfb != null && mInterstitialAdfb.isAdLoaded();
    }

    /**
     * Shows the loaded ad and returns true; returns false when none is loaded, so the caller
     * leaves at once.
     */
    public boolean requestNewInterstitialfb() {
        if (isLoaded()) {
            mInterstitialAdfb.show();
            return true;
        }
        return false;
    }
}
