// Stand-in for the Google Mobile Ads SDK's reward item of a rewarded video.
package com.google.android.gms.ads.y;

public class b_2 {
}
