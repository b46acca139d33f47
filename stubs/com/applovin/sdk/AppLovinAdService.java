// Stand-in for the AppLovin ad SDK (an ad service is not rebuilt here): no ad ever fills.
package com.applovin.sdk;

public class AppLovinAdService {
    /** Error code of a request that no ad fills. */
    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.failedToReceiveAd(NO_FILL);
    }
}
