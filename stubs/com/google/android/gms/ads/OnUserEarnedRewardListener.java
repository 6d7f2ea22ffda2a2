package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the AdMob SDK (not served by any registry): told when a rewarded ad grants its
 * reward.
 */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
