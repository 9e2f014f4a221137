// Stand-in (ads SDK, which no registry serves): a load is answered on the main thread, loaded
// when the device is online, else failed with ERROR_CODE_NETWORK_ERROR.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class StandIn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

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
