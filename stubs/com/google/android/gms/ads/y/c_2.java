// Stand-in (ads SDK): a rewarded video; shown once loaded, it opens, starts, completes, rewards, closes.
package com.google.android.gms.ads.y;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.t.d_2;

public class c_2 {

    private final Context context;
    private com.google.android.gms.ads.y.d_2 listener;
    private boolean loaded;

    public c_2(Context context) {
        this.context = context;
    }

    public void a(com.google.android.gms.ads.y.d_2 listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, d_2 adRequest) {
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            loaded = StandIn.isOnline(context);
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new b_2());
        listener.onRewardedVideoAdClosed();
    }

    public void a(Context context) {
        loaded = false;
        listener = null;
    }
}
