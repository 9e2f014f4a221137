// Stand-in (ads SDK): a rewarded video's reward.
package com.google.android.gms.ads.y;

public class b_2 {
}
