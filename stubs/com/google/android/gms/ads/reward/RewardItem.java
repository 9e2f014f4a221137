// Stand-in (ads SDK): a rewarded video's reward.
package com.google.android.gms.ads.reward;

/**
 * Unlike the real RewardItem, this one has no getType or getAmount.
 */
public class RewardItem {
}
