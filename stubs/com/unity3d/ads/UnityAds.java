// Stand-in for the Unity Ads SDK (an ad service is not rebuilt here): no ad is ever ready.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, SHOW_ERROR
    }

    private static boolean initialized;

    public static void addListener(IUnityAdsListener listener) {
    }

    public static void removeListener(IUnityAdsListener listener) {
    }

    public static void initialize(Context context, String gameId) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Nothing fills, so the placement never becomes ready. */
    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** Never reached: no placement is ever ready. */
    public static void show(Activity activity, String placementId) {
    }
}
