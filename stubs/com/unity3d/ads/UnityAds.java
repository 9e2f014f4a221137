// Stand-in for the Unity Ads SDK, which no registry serves. Nothing in the program initializes
// Unity Ads, so it is never initialized, nothing is ready and nothing is shown.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
