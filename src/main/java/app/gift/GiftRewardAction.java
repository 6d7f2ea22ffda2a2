package app.gift;

import app.ads.download.RewardAdManager;

import com.dordevex.video.live.wallpaper.w_gift.GiftFragment;

/**
 * The gift tab's rewarded ad: once the ad closes with its reward earned, the locked gift is
 * received early and opened.
 */
public class GiftRewardAction extends RewardAdManager.RewardCallback {
    public final GiftFragment fragment;

    public GiftRewardAction(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        // When the ad closes without the reward earned, the gift stays locked and nothing else
        // happens.
        if (rewarded) {
            GiftFragment.claimGiftFor(fragment);
        }
    }
}
