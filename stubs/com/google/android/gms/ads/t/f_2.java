// Stand-in (ads SDK): the second interstitial, an InterstitialAd under other names.
package com.google.android.gms.ads.t;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class f_2 {

    private final InterstitialAd interstitialAd;

    public f_2(Context context) {
        interstitialAd = new InterstitialAd(context);
    }

    public void a(String adUnitId) {
        interstitialAd.setAdUnitId(adUnitId);
    }

    public void a(AdListener adListener) {
        interstitialAd.setAdListener(adListener);
    }

    public void a(d_2 adRequest) {
        interstitialAd.loadAd(adRequest);
    }

    public boolean a() {
        return interstitialAd.b();
    }

    public void b() {
        interstitialAd.c();
    }
}
