// Stand-in for the AppLovin ad SDK (an ad service is not rebuilt here): no ad ever fills.
package com.applovin.sdk;

public interface AppLovinAd {
}
