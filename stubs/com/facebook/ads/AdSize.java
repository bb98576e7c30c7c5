/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: no ad ever
 * loads, so no ad is shown and no listener is called.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
