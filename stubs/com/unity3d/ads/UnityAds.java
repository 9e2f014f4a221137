// Stand-in (Unity Ads, which no registry serves): nothing initializes it, so nothing is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }

    /**
     * This never calls the listener, while the real SDK reports failure or completion to it.
     */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
    }
}
