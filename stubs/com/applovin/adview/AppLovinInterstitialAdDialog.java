// Stand-in for the AppLovin ad SDK (an ad service is not rebuilt here): no ad ever fills.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    /** Never reached: no ad is ever received to show. */
    public void showAndRender(AppLovinAd ad) {
    }
}
