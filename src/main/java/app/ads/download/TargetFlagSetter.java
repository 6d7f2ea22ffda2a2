package app.ads.download;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Marks the callback as rewarded when the user earns the reward; the reward object is ignored.
 */
public final class TargetFlagSetter implements OnUserEarnedRewardListener {
    public final RewardAdManager.RewardCallback target;
    
    public TargetFlagSetter(RewardAdManager.RewardCallback callback) {
        this.target = callback;
    }
    
    @Override
    public final void onUserEarnedReward(RewardItem unusedReward) {
        // Only ever sets true; nothing here resets the flag for a later ad.
        target.rewarded = true;
    }
}
