// Stand-in for the StartApp ad SDK (an ad service is not rebuilt here): no ad ever fills.
package com.startapp.sdk.adsbase;

public class Ad {
}
