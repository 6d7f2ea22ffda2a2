package app.ads.download;

import b.g.b.b.a.c0.b_2;
import b.g.b.b.a.m;

/**
 * Marks the callback as rewarded when c is invoked; the reward object is ignored.
 */
public final class TargetFlagSetter implements m {
    public final RewardAdManager.RewardCallback target;
    
    public TargetFlagSetter(RewardAdManager.RewardCallback callback) {
        this.target = callback;
    }
    
    @Override
    public final void c(b_2 unusedReward) {
        // Only ever sets true; nothing here resets the flag for a later ad.
        target.rewarded = true;
    }
}
