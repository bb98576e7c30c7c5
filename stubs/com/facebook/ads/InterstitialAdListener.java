/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: no ad ever
 * loads, so no ad is shown and no listener is called.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
