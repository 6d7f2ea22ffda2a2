package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the AdMob SDK (not served by any registry): the reward a rewarded ad grants.
 */
public interface RewardItem {
}
