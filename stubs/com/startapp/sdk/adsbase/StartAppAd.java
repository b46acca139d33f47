// Stand-in for the StartApp ad SDK (an ad service is not rebuilt here): no ad ever fills.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    /** Never reached: no ad is ever received to show. */
    public void showAd() {
    }

    /** Never reached: no ad is ever received to show. */
    public void onBackPressed() {
    }
}
