// Stand-in for the AppLovin ad SDK (an ad service is not rebuilt here): no ad ever fills.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
