// Stand-in (ads SDK): hands out the rewarded video.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.y.c_2;

public class MobileAds {

    public static c_2 a(Context context) {
        return new c_2(context);
    }
}
