// Part of the stand-in for the Google Mobile Ads SDK, which no registry serves: what its ads share.
// A load is answered on the main thread: loaded when the device is online, failed with
// ERROR_CODE_NETWORK_ERROR when not.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class StandIn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    /** Answers a load through the listener; onLoaded runs first when the ad loads. */
    static void load(Context context, AdListener listener, Runnable onLoaded) {
        post(() -> {
            if (isOnline(context)) {
                onLoaded.run();
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
