// Stand-in (Unity Ads): told how a shown ad ended.
package com.unity3d.ads;

/**
 * The real listener also has failure, start and click callbacks.
 */
public interface IUnityAdsShowListener {

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
