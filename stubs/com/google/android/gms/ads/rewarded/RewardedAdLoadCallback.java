package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for the AdMob SDK (not served by any registry): result of a rewarded ad load.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
