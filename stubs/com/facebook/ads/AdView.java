/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: no ad ever
 * loads, so no ad is shown and no listener is called.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
