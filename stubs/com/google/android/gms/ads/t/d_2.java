// Stand-in (ads SDK): the second interstitial's request and its builder.
package com.google.android.gms.ads.t;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public class d_2 extends AdRequest {

    d_2(Bundle networkExtras) {
        super(networkExtras);
    }

    public static class a_2 extends AdRequest.Builder {

        @Override
        public a_2 a(Class<?> adapterClass, Bundle extras) {
            super.a(adapterClass, extras);
            return this;
        }

        @Override
        public d_2 a() {
            return new d_2(networkExtras);
        }
    }
}
